/*
 * Mutable holder of an award's name and description, with no checks; both stay null until set.
 */
package com.dalrovan.icity.mobile.json;

/**
 * 奖项名称和说明
 */
public class AwardInfo {

	private String awardName;
	private String awardDescribe;

	public String getAwardName() {
		return awardName;
	}

	public void setAwardName(String awardName) {
		this.awardName = awardName;
	}

	public String getAwardDescribe() {
		return awardDescribe;
	}

	public void setAwardDescribe(String awardDescribe) {
		this.awardDescribe = awardDescribe;
	}
}
