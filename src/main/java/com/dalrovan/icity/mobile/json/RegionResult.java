/*
 * Region lookup result extending SuperJson, with a list of fully named communities. Street is a
 * separate record for one street and its district. Both nested classes expose only getters, so
 * their values are filled from outside.
 */
package com.dalrovan.icity.mobile.json;

import java.util.List;

/**
 * 区域查询结果
 */
public class RegionResult extends SuperJson {

	private static final long serialVersionUID = -3378526370290283174L;

	/**
	 * Stays null when the response carries no list, because nothing here initialises it.
	 */
	private List<FullNameCommunity> resultList;

	public List<FullNameCommunity> getResultList() {
		return resultList;
	}

	/**
	 * 街道，读自 assets 的 region/district_&lt;id&gt;.json
	 */
	public static class Street {

		/**
		 * code identifies the street. districtCode ties it to its district, and the district's
		 * name travels alongside, so no second lookup is needed to show it.
		 */
		private String code;
		private String name;
		private String districtCode;
		private String districtName;
		private String groupId;

		public String getCode() {
			return code;
		}

		public String getName() {
			return name;
		}

		public String getDistrictCode() {
			return districtCode;
		}

		public String getDistrictName() {
			return districtName;
		}

		public String getGroupId() {
			return groupId;
		}
	}

	/**
	 * 带全称的小区：区、街道、居委、物业
	 */
	public static class FullNameCommunity {

		/**
		 * Each level from district down to property has a code and a name, plus a group id, all
		 * read-only text.
		 */
		private String groupId;
		private String districtCode;
		private String districtName;
		private String streetCode;
		private String streetName;
		private String committeeCode;
		private String committeeName;
		private String propertyCode;
		private String propertyName;

		public String getGroupId() {
			return groupId;
		}

		public String getDistrictCode() {
			return districtCode;
		}

		public String getDistrictName() {
			return districtName;
		}

		public String getStreetCode() {
			return streetCode;
		}

		public String getStreetName() {
			return streetName;
		}

		public String getCommitteeCode() {
			return committeeCode;
		}

		public String getCommitteeName() {
			return committeeName;
		}

		public String getPropertyCode() {
			return propertyCode;
		}

		public String getPropertyName() {
			return propertyName;
		}
	}
}
