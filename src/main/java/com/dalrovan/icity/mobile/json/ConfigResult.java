/*
 * Holds the server configuration reply: a heartbeat interval, two service URLs, an upload period
 * and a version synchronization value. All of them are kept as strings, so any numeric parsing
 * falls to the caller.
 */
package com.dalrovan.icity.mobile.json;

/**
 * 服务器配置返回结果
 * 
 */
public class ConfigResult extends SuperJson {

	private static final long serialVersionUID = 4314098160454406649L;

	/**
	 * 心跳间隔
	 */
	private String heartBeatDelay;
	/**
	 * The two URL fields begin with upper-case letters, so their setters take lower-case parameter
	 * names and assign without this.
	 */
	private String OMSServiceURL;
	private String BMSServiceURL;
	private String uploadPeriod;
	private String versionSynchronization;
	
	public String getHeartBeatDelay() {
		return heartBeatDelay;
	}

	public String getOMSServiceURL() {
		return OMSServiceURL;
	}

	public String getUploadPeriod() {
		return uploadPeriod;
	}

	public String getVersionSynchronization() {
		return versionSynchronization;
	}

	public void setHeartBeatDelay(String heartBeatDelay) {
		this.heartBeatDelay = heartBeatDelay;
	}

	public void setOMSServiceURL(String omsServiceURL) {
		OMSServiceURL = omsServiceURL;
	}

	public void setUploadPeriod(String uploadPeriod) {
		this.uploadPeriod = uploadPeriod;
	}

	public void setVersionSynchronization(String versionSynchronization) {
		this.versionSynchronization = versionSynchronization;
	}

	public String getBMSServiceURL() {
		return BMSServiceURL;
	}

	public void setBMSServiceURL(String bmsServiceURL) {
		BMSServiceURL = bmsServiceURL;
	}

}
