/*
 * Update-check request listing apps with their current version codes. It fixes event code 3 and
 * the device details at construction and does not extend SuperJson.
 */
package com.dalrovan.icity.mobile.json;

import java.io.Serializable;
import java.util.List;

import unnamed.DeviceInfo;

/**
 * 检测更新app请求包
 * 
 */
public class RequestUpdateAppInfo implements Serializable {

	private static final long serialVersionUID = -2932420170508734356L;
	private int eventType;
	private String deviceId;	//设备ID
	private String termOS; // 终端操作系统及版本号
	private String termType; // 硬件类型 ，PC,PHONE,PAD,TV
	/**
	 * Only written by the deprecated setter. getUpdateListSize reads the list instead, so this
	 * field is not what the getter reports.
	 */
	private int updateListSize;		//需要更新的APP 个数
	private List<UpdateAppInfo> updateList;
	
	public RequestUpdateAppInfo() {
		super();
		eventType = 3;
		deviceId = DeviceInfo.extraInfo;
		termOS = DeviceInfo.platform;
		termType = DeviceInfo.deviceType;
	}
	
	public String getDeviceId() {
		return deviceId;
	}

	public int getEventType() {
		return eventType;
	}

	public List<UpdateAppInfo> getUpdateList() {
		return updateList;
	}

	/**
	 * Derives the count from updateList on each call, so setUpdateList must be called first; with
	 * no list set, size() is called on null and throws NullPointerException.
	 */
	public int getUpdateListSize() {
		return updateList.size();
	}
	
	/**
	 * The constructor sets the device id and event type. These setters are deprecated but still
	 * overwrite those values.
	 */
	@Deprecated
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	@Deprecated
	public void setEventType(int eventType) {
		this.eventType = eventType;
	}

	public void setUpdateList(List<UpdateAppInfo> updateList) {
		this.updateList = updateList;
	}

	@Deprecated
	public void setUpdateListSize(int updateListSize) {
		this.updateListSize = updateListSize;
	}

	/**
	 * 检测更新app
	 *  
	 * 
	 */
	public static class UpdateAppInfo implements Serializable {

		private static final long serialVersionUID = 8362218247473779125L;
		
		private String appCode;	//应用编码
		private String versionCode;	//当前版本

		public UpdateAppInfo() {
			super();
		}

		public UpdateAppInfo(String appCode, String versionCode) {
			super();
			this.appCode = appCode;
			this.versionCode = versionCode;
		}

		public String getAppCode() {
			return appCode;
		}

		public void setAppCode(String appCode) {
			this.appCode = appCode;
		}

		public String getVersionCode() {
			return versionCode;
		}

		public void setVersionCode(String versionCode) {
			this.versionCode = versionCode;
		}

	}

}
