/*
 * Weather result with a per-day array and air quality as text. The getter returns the array
 * itself, so changes to it show here.
 */
package com.dalrovan.icity.mobile.json;

/**
 * 天气查询结果：逐日天气和空气质量
 */
public class WeatherResult extends SuperJson {

	private static final long serialVersionUID = 6551270957353226262L;

	private WeatherInfo[] weatherInfoList;
	private String airQuality;
	private String pm;	// PM2.5

	public WeatherInfo[] getWeatherInfoList() {
		return weatherInfoList;
	}

	public String getAirQuality() {
		return airQuality;
	}

	public String getPm() {
		return pm;
	}
}
