/*
 * Shows weather cached in DatabaseManager: today's range and icon from the first of six entries,
 * AQI and PM2.5 when known, and every entry listed through WeatherAdapter. If the list is missing
 * or not exactly six long, the activity finishes and shows a failure toast instead. getAqiLevel
 * maps an AQI number to a Chinese air-quality grade.
 */
package com.dalrovan.scity.ui.home;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.json.WeatherInfo;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.ui.CommonHeadUI;

import java.util.List;

import unnamed.DatabaseManager;
import unnamed.ToastUtil;
import unnamed.WeatherAdapter;
import unnamed.WeatherBackListener;
import unnamed.WeatherUtil;

public class WeatherUI extends CommonHeadUI {

	private TextView rangeText;
	private TextView aqiText;
	private TextView pmText;
	private TextView closeButton;
	private ImageView weatherPic;
	private  TextView cityName;
	
	private ListView weatherList;
	private List<WeatherInfo> weatherInfos;
	private int expectedCount;
	
	private int maxTemp;
	private int minTemp;
	private int maxTemps[] = new int[6];
	private int minTemps[] = new int[6];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_ui);
		actionHead("天气");
		
		if(ICityApplication.isTablet()){
			// Colour 0 is fully transparent, so on tablets what lies behind the window shows
			// through, while phones get a translucent black header instead.
			getWindow().getDecorView().setBackgroundColor(0);
		}else{
			commonHeadView.setBackgroundColor(Color.parseColor("#40000000"));
		}
		weatherInfos = DatabaseManager.getWeatherList();
		
		expectedCount = 6;
		// Exactly six entries are required, so five or seven both take the failure path.
		if(weatherInfos!=null&&weatherInfos.size()==expectedCount){
			closeButton = (TextView) findViewById(R.id.head_close);
			if(closeButton != null){
				closeButton.setVisibility(View.VISIBLE);
				closeButton.setOnClickListener(new WeatherBackListener(this));
			}
			weatherPic = (ImageView) findViewById(R.id.weatherpic);
			weatherList =(ListView)findViewById(R.id.weather_lv_weather);
			String aqi = DatabaseManager.getAqi();
			String pm25 = DatabaseManager.getPm();
			cityName = (TextView) findViewById(R.id.cityname);
			cityName.setText("上海");
			rangeText = (TextView) findViewById(R.id.weather_range);
			maxTemp = weatherInfos.get(0).tempMax;
			minTemp = weatherInfos.get(0).tempMin;
			// For example, tempMax 28 and tempMin 21 display as "28℃-21℃", maximum first.
			rangeText.setText(maxTemp+ "℃-"+minTemp+"℃");
			weatherPic = (ImageView) findViewById(R.id.weatherpic);
			weatherPic.setImageBitmap(WeatherUtil.getWeatherIcon(weatherInfos.get(0).weather, 100));
			// "-1" marks an unknown value, and both must be known before either is shown.
			// Otherwise both views keep what the layout sets.
			if(!"-1".equals(aqi)&& !"-1".equals(pm25)){
				aqiText = (TextView) findViewById(R.id.aqiDes);
				aqiText.setText(getAqiLevel(aqi));
				pmText = (TextView) findViewById(R.id.pmDes);
				pmText.setText("PM2.5  "+pm25);
			}
			List<WeatherInfo> weatherList_ = DatabaseManager.getWeatherList();
			weatherList.setAdapter(new WeatherAdapter(this, weatherList_));
		}else{
			finish();
			// The toast still shows, because finish only schedules the close.
			ToastUtil.makeText(this, "获取天气数据失败！", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Bands include their upper bound. For example, "120" parses to 120, fails the first two tests
	 * and returns 轻度污染 (light pollution). Null, non-numeric or negative input leaves value at -1,
	 * matches no band and returns an empty string.
	 */
	private static String getAqiLevel(String aqiValue){
		String result="";
		int value=-1;
		try{
			value = Integer.parseInt(aqiValue);
		}catch(Exception e){
		}
		if(value>=0&&value<=50){
			result="优";
		}else if(value>50&&value<=100){
			result="良好";
		}else if(value>100&&value<=150){
			result="轻度污染";
		}else if(value>150&&value<=200){
			result="中度污染";
		}else if(value>200&&value<=300){
			result="重度污染";
		}else if(value>300){
			result="严重污染";
		}
		return result;
	}
	
}
