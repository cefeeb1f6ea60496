/*
 * Neither field has a setter, so name and foods stay null unless filled reflectively.
 */
package com.dalrovan.vegetablesPrice.json;

import java.util.List;

/**
 * 一个菜品分类(蔬菜、水产、生鲜、其他)及其菜品
 */
public class GoodsSortAndGoodsListPrice {

	private String name;
	private List<GoodsInfoJson> foods;

	public String getName() {
		return name;
	}

	public List<GoodsInfoJson> getFoods() {
		return foods;
	}
}
