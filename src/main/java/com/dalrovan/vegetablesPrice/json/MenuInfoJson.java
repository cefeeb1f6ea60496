/*
 * A getter-only recipe record with all four fields as Strings, so the numeric id must be parsed
 * before use as a number.
 */
package com.dalrovan.vegetablesPrice.json;

/**
 * 一道菜谱：数字ID、名称、图片地址和简介(HTML)
 */
public class MenuInfoJson {

	private String id;
	private String name;
	private String icon;
	private String brief;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public String getBrief() {
		return brief;
	}
}
