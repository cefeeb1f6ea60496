/*
 * Request for pushed messages that sends the local and largest known message ids, a cap on
 * returned messages, and user, region and device details; toString renders it as JSON.
 */
package com.dalrovan.icity.mobile.json;

import com.dalrovan.scity.ICityApplication;

import unnamed.DeviceInfo;
import unnamed.JsonMapper;

public class RequestPushMessage extends SuperJson {
	private static final long serialVersionUID = -8146421027899971639L;

	/**
	 * These initializers run after super(2) returns and before the constructor body, so deviceCode
	 * and termType are set even though the constructor never assigns them.
	 */
	private String deviceCode = DeviceInfo.extraInfo; // 设备ID
	private String usrId; // 用户ID
	private long localMsgId; // 客户端维护在本地的消息ID
	private long maxMsgId; // 最大消息ID
	private String termType = DeviceInfo.deviceType; // 手机类型
	private String regionId; // 区域ID
	private String termOS; // 终端操作系统及版本号
	private int maxSize; // 最大返回消息条数

	/**
	 * Default request: message ids 0 and 0, and at most 10 messages.
	 */
	public RequestPushMessage() {
		this(0, 0, 10);
	}

	public RequestPushMessage(long localMsgId, long maxMsgId, int maxSize) {
		super(2);
		// usrId takes the user's name, not a separate id.
		this.usrId = ICityApplication.getOrLoadUser().getName();
		this.localMsgId = localMsgId;
		this.maxMsgId = maxMsgId;
		// This default region is kept only when the loaded user has no group id. Any non-null
		// group id replaces it, including an empty one.
		this.regionId = "58301";
		if (ICityApplication.getOrLoadUser().getGroupId() != null) {
			this.regionId = ICityApplication.getOrLoadUser().getGroupId();
		}
		this.termOS = DeviceInfo.platform;
		this.maxSize = maxSize;
	}

	public String getDeviceCode() {
		return deviceCode;
	}

	public void setDeviceCode(String deviceCode) {
		this.deviceCode = deviceCode;
	}

	public String getUsrId() {
		return usrId;
	}

	public void setUsrId(String usrId) {
		this.usrId = usrId;
	}

	public long getLocalMsgId() {
		return localMsgId;
	}

	public void setLocalMsgId(long localMsgId) {
		this.localMsgId = localMsgId;
	}

	public long getMaxMsgId() {
		return maxMsgId;
	}

	public void setMaxMsgId(long maxMsgId) {
		this.maxMsgId = maxMsgId;
	}

	public String getTermType() {
		return termType;
	}

	public void setTermType(String termType) {
		this.termType = termType;
	}

	public String getRegionId() {
		return regionId;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	public String getTermOS() {
		return termOS;
	}

	public void setTermOS(String termOS) {
		this.termOS = termOS;
	}

	public int getMaxSize() {
		return maxSize;
	}

	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}

	@Override
	public String toString() {
		return new JsonMapper().toJson(this);
	}
}
