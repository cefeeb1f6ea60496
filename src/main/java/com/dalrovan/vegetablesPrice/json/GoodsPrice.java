/*
 * Only a getter exists, so name stays null unless filled reflectively.
 */
package com.dalrovan.vegetablesPrice.json;

/**
 * 涨价或降价的菜品
 */
public class GoodsPrice {

	private String name;

	public String getName() {
		return name;
	}
}
