/*
 * Plain holder for a weather request's day count and device id, both strings, with no defaults
 * set.
 */
package com.dalrovan.icity.mobile.json;

public class RequestWeather {
	private String days;
	private String deviceId;
	
	
	public String getDays() {
		return days;
	}
	public void setDays(String days) {
		this.days = days;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	
	
	
}
