/*
 * A getter-only recipe detail; its arrays are returned as held, and Step wraps a single text
 * field.
 */
package com.dalrovan.vegetablesPrice.json;

/**
 * 菜谱详情：materials 与 units 按下标一一对应，steps 为做法步骤
 */
public class MenuDetailData {

	private String icon;
	private String name;
	private String[] materials;
	private String[] units;
	private Step[] steps;

	public String getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	public String[] getMaterials() {
		return materials;
	}

	public String[] getUnits() {
		return units;
	}

	public Step[] getSteps() {
		return steps;
	}

	/**
	 * Each step is an object holding desc rather than a bare string.
	 */
	public static class Step {

		private String desc;

		public String getDesc() {
			return desc;
		}
	}
}
