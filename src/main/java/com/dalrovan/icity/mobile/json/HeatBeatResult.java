/*
 * Holds a heartbeat reply (delay, token, kick-off marker, last login time, server time and the
 * largest message id) and renders itself as JSON text.
 */
package com.dalrovan.icity.mobile.json;

import unnamed.JsonMapper;

/**
 * 心跳结果
 * 
 */
public class HeatBeatResult extends SuperJson {

	private static final long serialVersionUID = -4363247290818473031L;
	/**
	 * 心跳延迟时间间隔
	 */
	private int delay;
	/**
	 * 心跳Token
	 */
	private String heartBeatToken;
	/**
	 * 已被踢下线标识
	 */
	private String kickOff;
	/**
	 * 上次登录时间
	 */
	private long loginTime;
	/**
	 * 系统时间
	 */
	private long serverTime;
	/**
	 * 最大消息ID
	 */
	private long maxMsgId;
	
	public int getDelay() {
		return delay;
	}
	
	public String getHeartBeatToken() {
		return heartBeatToken;
	}
	
	public String getKickOff() {
		return kickOff;
	}
	
	public long getLoginTime() {
		return loginTime;
	}

	public long getServerTime() {
		return serverTime;
	}
	
	public void setDelay(int delay) {
		this.delay = delay;
	}
	
	public void setHeartBeatToken(String heartBeatToken) {
		this.heartBeatToken = heartBeatToken;
	}
	
	public void setKickOff(String kickOff) {
		this.kickOff = kickOff;
	}
	
	public void setLoginTime(long loginTime) {
		this.loginTime = loginTime;
	}
	
	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}

	public long getMaxMsgId() {
		return maxMsgId;
	}

	public void setMaxMsgId(long maxMsgId) {
		this.maxMsgId = maxMsgId;
	}
	
	/**
	 * Builds a new JsonMapper on every call and returns this object's JSON, so logging a reply
	 * shows its fields instead of the default object identity.
	 */
	@Override
	public String toString() {
		return new JsonMapper().toJson(this);
	}
	
}
