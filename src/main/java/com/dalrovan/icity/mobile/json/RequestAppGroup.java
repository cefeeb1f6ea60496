/*
 * Request for the app group list. At construction it takes the user's region and name from
 * ICityApplication and the device type, platform and id from DeviceInfo; toString gives its JSON
 * form.
 */
package com.dalrovan.icity.mobile.json;

import com.dalrovan.scity.ICityApplication;

import unnamed.DeviceInfo;
import unnamed.JsonMapper;

/**
 * App分组信息查询
 * 
 */
public class RequestAppGroup extends SuperJson {

	private static final long serialVersionUID = 5773625373389567382L;
	private String regionId; // 区域（单位）ID
	private String userAccount; // 用户Id
	private String termType; // 手机类型
	private String termOS; // 终端操作系统及版本号
	private String deviceId; // 设备编码

	/**
	 * Calls getOrLoadUser once per user field and copies both values here, so a user change after
	 * construction is not reflected. Setting eventType to 7 after super() overrides any value the
	 * superclass set.
	 */
	public RequestAppGroup() {
		super();
		eventType = 7;
		regionId = ICityApplication.getOrLoadUser().getRegionId();
		userAccount = ICityApplication.getOrLoadUser().getName();
		termType = DeviceInfo.deviceType;
		termOS = DeviceInfo.platform;
		deviceId = DeviceInfo.extraInfo;
	}

	public String getRegionid() {
		return regionId;
	}

	public void setRegionid(String regionId) {
		this.regionId = regionId;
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

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	
	@Override
	public String toString() {
		return new JsonMapper().toJson(this);
	}

}
