/*
 * A getter-only reply wrapper whose data is one MenuDetailData, null unless filled reflectively.
 */
package com.dalrovan.vegetablesPrice.json;

/**
 * 菜谱详情查询结果。errorCode "0" 为成功。
 */
public class MenuDetailResult {

	private String errorCode;
	private MenuDetailData data;

	public String getErrorCode() {
		return errorCode;
	}

	public MenuDetailData getData() {
		return data;
	}
}
