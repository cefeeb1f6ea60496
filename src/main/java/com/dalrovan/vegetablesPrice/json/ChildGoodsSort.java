package com.dalrovan.vegetablesPrice.json;

/**
 * 菜品二级分类
 */
public class ChildGoodsSort {
}
