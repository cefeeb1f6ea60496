/*
 * A nested, getter-only reply tree for one ingredient. MaterialResult holds MaterialData, which
 * holds the picture, a NutritionDesciption with its NutritionContent rows, a Compatibility with
 * good and bad CompatibilityDetail arrays, and Description sections. No class has setters, so
 * every field stays null unless filled reflectively.
 */
package com.dalrovan.vegetablesPrice.json;

/**
 * 食材详情查询结果。errorCode "0" 为成功。
 */
public class MaterialResult {

	private String errorCode;
	private MaterialData data;

	public String getErrorCode() {
		return errorCode;
	}

	public MaterialData getData() {
		return data;
	}

	/**
	 * 食材图片、营养成分、相宜相克和说明
	 */
	public static class MaterialData {

		private String picture;
		private NutritionDesciption nutritionDesciption;
		private Compatibility compatibility;
		private Description[] description;

		public String getPicture() {
			return picture;
		}

		public NutritionDesciption getNutritionDesciption() {
			return nutritionDesciption;
		}

		public Compatibility getCompatibility() {
			return compatibility;
		}

		/**
		 * The getters hand out the arrays themselves, so a caller that changes an element changes
		 * this object.
		 */
		public Description[] getDescription() {
			return description;
		}
	}

	/**
	 * 营养成分表：per 为计量基准(如 100g)
	 */
	public static class NutritionDesciption {

		private String per;
		private NutritionContent[] content;

		public String getPer() {
			return per;
		}

		public NutritionContent[] getContent() {
			return content;
		}
	}

	/**
	 * 一项营养成分：名称、含量、单位和营养素参考值(%)
	 */
	public static class NutritionContent {

		private String key;
		private String value;
		private String unit;
		private String nrv;

		public String getKey() {
			return key;
		}

		public String getValue() {
			return value;
		}

		public String getUnit() {
			return unit;
		}

		public String getNrv() {
			return nrv;
		}
	}

	/**
	 * 相宜(good)与相克(bad)的食材
	 */
	public static class Compatibility {

		/**
		 * good and bad are separate arrays, and either one can be null independently of the other.
		 */
		private CompatibilityDetail[] good;
		private CompatibilityDetail[] bad;

		public CompatibilityDetail[] getGood() {
			return good;
		}

		public CompatibilityDetail[] getBad() {
			return bad;
		}
	}

	/**
	 * One entry of good or bad: a name, a pic and a description, all strings.
	 */
	public static class CompatibilityDetail {

		private String name;
		private String pic;
		private String description;

		public String getName() {
			return name;
		}

		public String getPic() {
			return pic;
		}

		public String getDescription() {
			return description;
		}
	}

	/**
	 * 一段说明：标题和若干段落
	 */
	public static class Description {

		private String title;
		private String[] content;

		public String getTitle() {
			return title;
		}

		public String[] getContent() {
			return content;
		}
	}
}
