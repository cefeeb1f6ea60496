/*
 * A getter-only reply wrapper; data is the list that RelationMenuActivity's callback turns into
 * rows.
 */
package com.dalrovan.vegetablesPrice.json;

import java.util.List;

/**
 * 菜谱列表查询结果。errorCode "0" 为成功。
 */
public class MenuListResult {

	private String errorCode;
	private List<MenuInfoJson> data;

	public String getErrorCode() {
		return errorCode;
	}

	public List<MenuInfoJson> getData() {
		return data;
	}
}
