/*
 * Plain holder for one day's forecast, with public fields set directly; tempMax and tempMin
 * default to 0.
 */
package com.dalrovan.icity.mobile.json;

public class WeatherInfo {

	public String date;
	public int index;
	public String weather;	// 天气
	public String wind;
	public String windLevel;
	public int tempMax;  // 最大温度
	public int tempMin;	// 最小温度
	public String weatherDay;	// 天气
	public String weatherNight;	// 天气
	public String weekday;	// 星期
}
