/*
 * A getter-only reply wrapper; data, and the price list inside it, can be null.
 */
package com.dalrovan.vegetablesPrice.json;

/**
 * 分类菜价查询结果。errorCode "0" 为成功。
 */
public class GoodsSortAndGoodsListResult {

	private String errorCode;
	private Data data;

	public String getErrorCode() {
		return errorCode;
	}

	public Data getData() {
		return data;
	}
}
