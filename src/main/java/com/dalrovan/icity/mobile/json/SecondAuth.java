/*
 * Carries an authentication request: the account, password and token passed in, together with
 * terminal details read from DeviceInfo when the four-argument constructor runs. It extends
 * SuperJson, so the event type and the code, result and message fields travel with it, and it is
 * Serializable through that parent. The one-argument constructor leaves every field below at its
 * default (null or 0), for the caller to fill in through the setters.
 */
package com.dalrovan.icity.mobile.json;

import unnamed.DeviceInfo;

public class SecondAuth extends SuperJson {

	private static final long serialVersionUID = 5195028095212653101L;
	private String userAccount;	// 用户账号
	private String userPassword;	// 用户密码
	private String userToken;		// 用户密钥
	private int isCustmised;      //是否已定制
	private String mac;           //MAC     终端MAC
	private String deviceCode;    //设备编码
	private String resolution;   //设备分辨率  终端分辨率
	private String termType;	  // 类别
	private String osType;	  // 平台系统
	private String osVersion;	  // 获取版本
	private String manufacturer;	// 制造商
	
	
	

	public SecondAuth(int eventType) {
		super(eventType);
	}
	/**
	 * Device values are read once, here; later changes in DeviceInfo are not picked up unless a
	 * setter is called.
	 */
	public SecondAuth(int eventType, String userAccount, String userPassword, String userToken){
		super(eventType);
		this.userAccount = userAccount;
		this.userPassword = userPassword;
		this.userToken= userToken;
		this.isCustmised = DeviceInfo.getStatus();
		this.mac =  DeviceInfo.getCachedMacAddress();
		// The model, device id and cached MAC are joined with no separator, so the MAC appears
		// both here and in mac; a null part shows up as the text "null".
		this.deviceCode = DeviceInfo.getModel()+DeviceInfo.getDeviceId()+DeviceInfo.getCachedMacAddress();
		this.resolution = DeviceInfo.getResolution();
		this.termType = DeviceInfo.deviceType;
		this.osType = DeviceInfo.platform;
		this.osVersion = DeviceInfo.osVersion;
		this.manufacturer = DeviceInfo.manufacturer;
		
	}
	public String getTermType() {
		return termType;
	}
	public void setTermType(String termType) {
		this.termType = termType;
	}
	public String getManufacturer() {
		return manufacturer;
	}
	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}
	public String getOsType() {
		return osType;
	}
	public void setOsType(String osType) {
		this.osType = osType;
	}
	public String getOsVersion() {
		return osVersion;
	}
	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}
	
	
	public String getDeviceCode() {
		return deviceCode;
	}
	public int getIsCustmised() {
		return isCustmised;
	}
	public String getMac() {
		return mac;
	}
	public String getUserAccount() {
		return userAccount;
	}
	public String getUserPassword() {
		return userPassword;
	}
	public String getUserToken() {
		return userToken;
	}

	
	public void setDeviceCode(String deviceCode) {
		this.deviceCode = deviceCode;
	}
	public void setIsCustmised(int isCustmised) {
		this.isCustmised = isCustmised;
	}
	public void setMac(String mac) {
		this.mac = mac;
	}
	
	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}
	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}
	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	
}
