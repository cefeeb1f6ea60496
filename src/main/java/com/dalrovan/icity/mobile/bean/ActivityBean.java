/*
 * Holds one activity's list entry as plain strings that are set and read back as given. No field
 * is checked, converted or derived, so a value that was never set stays null.
 */
package com.dalrovan.icity.mobile.bean;

/**
 * 活动列表中的一项
 */
public class ActivityBean {

	private String activityTitle;
	private String activityTime;
	private String publisher;
	private String joinCount;
	/**
	 * status is stored as raw text; nothing here maps it to a fixed set of values.
	 */
	private String status;
	private String activityImage;

	public String getActivityTitle() {
		return activityTitle;
	}

	public void setActivityTitle(String activityTitle) {
		this.activityTitle = activityTitle;
	}

	public String getActivityTime() {
		return activityTime;
	}

	public void setActivityTime(String activityTime) {
		this.activityTime = activityTime;
	}

	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public void setJoinCount(String joinCount) {
		this.joinCount = joinCount;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getActivityImage() {
		return activityImage;
	}

	public void setActivityImage(String activityImage) {
		this.activityImage = activityImage;
	}
}
