/*
 * Paged request for the apps in one app group, optionally limited to recommended apps. User,
 * region and device fields are filled at construction, and toString gives the JSON.
 */
package com.dalrovan.icity.mobile.json;

import com.dalrovan.scity.ICityApplication;

import unnamed.DeviceInfo;
import unnamed.JsonMapper;

/**
 * 应用列表
 * 
 */
public class RequestAppList extends SuperJson {
	private static final long serialVersionUID = -4076955674362166064L;
	private String userAccount; // 用户账号
	private String termType; // 硬件类型 ，PC,PHONE,PAD
	private String termOS; // 终端操作系统及版本号
	private String regionId; // 区域(单位)ID
	private String deviceId; // 设备ID
	private String	appGroupCode;	//App分组编码ID
	private boolean isRecommend; //是否推荐应用
	/**
	 * index and delta are passed through unchanged; there is no range check, so zero or negative
	 * values reach the request as given.
	 */
	private int index;				//开始索引
	private int delta;				//每页条数
	
	/**
	 * Sets eventType to 8 after super(), then copies the user's name and region and the DeviceInfo
	 * values. The request therefore reflects the user and device at the moment it is built.
	 */
	public RequestAppList(String appGroupCode, boolean isRecommend, int index, int delta) {
		super();
		this.eventType = 8;
		this.userAccount = ICityApplication.getOrLoadUser().getName();
		this.termType = DeviceInfo.deviceType;
		this.termOS = DeviceInfo.platform;
		this.regionId = ICityApplication.getOrLoadUser().getRegionId();
		this.isRecommend = isRecommend;
		this.appGroupCode = appGroupCode;
		this.index = index;
		this.delta = delta;
		this.deviceId = DeviceInfo.extraInfo;
	}

	public String getAppGroupCode() {
		return appGroupCode;
	}

	public void setAppGroupCode(String appGroupCode) {
		this.appGroupCode = appGroupCode;
	}
	
	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	
	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getDelta() {
		return delta;
	}

	public void setDelta(int delta) {
		this.delta = delta;
	}

	public String getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public String getTermType() {
		return termType;
	}

	public void setTermType(String termType) {
		this.termType = termType;
	}

	public String getTermOS() {
		return termOS;
	}

	public void setTermOS(String termOS) {
		this.termOS = termOS;
	}

	/**
	 * These accessor names spell Regionid with a lower-case i, unlike the field regionId;
	 * RequestAppGroup uses the same spelling.
	 */
	public String getRegionid() {
		return regionId;
	}

	public void setRegionid(String regionId) {
		this.regionId = regionId;
	}

	public boolean isRecommend() {
		return isRecommend;
	}

	public void setRecommend(boolean isRecommend) {
		this.isRecommend = isRecommend;
	}

	@Override
	public String toString() {
		return new JsonMapper().toJson(this);
	}
}
