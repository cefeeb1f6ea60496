/*
 * Stores a user's area as four nested levels, each with an id and a name, plus a group id. The two
 * getLastValid methods share one helper, which picks the most specific filled level, scanning from
 * property down to district.
 */
package com.dalrovan.icity.mobile.bean;

import java.io.Serializable;

/**
 * 用户所在区域：区、街道、居委、物业及区域组ID
 */
public class DistrictBean implements Serializable {

	private static final long serialVersionUID = -3155640734520262402L;

	private String districtId;
	private String districtName;
	private String streetId;
	private String streetName;
	private String committeeId;
	private String committeeName;
	private String propertyId;
	private String propertyName;
	private String groupId;

	/**
	 * 最细一级的区域ID：物业、居委、街道、区中第一个非空的
	 */
	public String getLastValidId() {
		// An empty string counts as missing, just like null. For example, if propertyId is "" and
		// committeeId is "12", the result is "12".
		return firstValid(propertyId, committeeId, streetId, districtId);
	}

	/**
	 * 最细一级的区域名称，次序同 getLastValidId
	 */
	public String getLastValidName() {
		// Names are checked apart from ids. A level that has an id but an empty name falls through
		// to the next name, so the name can come from a different level than getLastValidId's
		// result.
		return firstValid(propertyName, committeeName, streetName, districtName);
	}

	/**
	 * Returns the first argument that is neither null nor empty, in argument order. Returns null
	 * when every argument is missing or no argument is given.
	 */
	private static String firstValid(String... values) {
		for (String value : values) {
			if (value != null && value.length() > 0) {
				return value;
			}
		}
		return null;
	}

	public String getDistrictId() {
		return districtId;
	}

	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public String getStreetId() {
		return streetId;
	}

	public void setStreetId(String streetId) {
		this.streetId = streetId;
	}

	public String getStreetName() {
		return streetName;
	}

	public void setStreetName(String streetName) {
		this.streetName = streetName;
	}

	public String getCommitteeId() {
		return committeeId;
	}

	public void setCommitteeId(String committeeId) {
		this.committeeId = committeeId;
	}

	public String getCommitteeName() {
		return committeeName;
	}

	public void setCommitteeName(String committeeName) {
		this.committeeName = committeeName;
	}

	public String getPropertyId() {
		return propertyId;
	}

	public void setPropertyId(String propertyId) {
		this.propertyId = propertyId;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
}
