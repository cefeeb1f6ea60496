/*
 * No setter or constructor sets price, so only reflective binding fills it; otherwise it is null.
 */
package com.dalrovan.vegetablesPrice.json;

import java.util.List;

/**
 * 分类菜价数据：各分类及其菜品
 */
public class Data {

	private List<GoodsSortAndGoodsListPrice> price;

	public List<GoodsSortAndGoodsListPrice> getPrice() {
		return price;
	}
}
