/*
 * Request for one app's details, keyed by app code and filled with device id, terminal type and OS
 * read from DeviceInfo when it is built.
 */
package com.dalrovan.icity.mobile.json;

import unnamed.DeviceInfo;
import unnamed.JsonMapper;

public class RequestAppDetail extends SuperJson{

	private String appCode; // APPCode
	private String deviceId; // 设备ID
	private String termType; // 硬件类型 ，PC,PHONE,PAD
	private String termOS; // 终端操作系统及版本号
	
	/**
	 * Passes 16 to the superclass constructor and copies DeviceInfo's static values at
	 * construction, so later reassignments in DeviceInfo do not reach an existing request.
	 */
	public RequestAppDetail(String appCode) {
		super(16);
		this.appCode = appCode;
		deviceId = DeviceInfo.extraInfo;
		this.termOS = DeviceInfo.platform;
		termType = DeviceInfo.deviceType;
	}

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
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
	
	@Override
	public String toString() {
		return new JsonMapper().toJson(this);
	}

}
