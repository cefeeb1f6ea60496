/*
 * A mutable pair of strings for one ingredient and its amount, with a getter and setter for each.
 */
package com.dalrovan.vegetablesPrice.json;

/**
 * 菜谱中的一样用料及用量
 */
public class MaterialInfoJson {

	private String material_name;
	/**
	 * The amount is free text, not a number.
	 */
	private String material_count;

	public String getMaterial_name() {
		return material_name;
	}

	public void setMaterial_name(String material_name) {
		this.material_name = material_name;
	}

	public String getMaterial_count() {
		return material_count;
	}

	public void setMaterial_count(String material_count) {
		this.material_count = material_count;
	}
}
