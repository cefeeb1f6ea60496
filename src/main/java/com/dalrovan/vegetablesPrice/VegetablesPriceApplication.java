/*
 * Application subclass that stores the created instance in a static field and initializes the
 * ScreenUtils and HttpSession helpers with the application context. Static fields hold the
 * default, current and focused city or district for every screen, and getDomain reads the price
 * service domain from ApiConfig.
 */
package com.dalrovan.vegetablesPrice;

import com.airshiplay.mobile.application.MobileApplication;
import com.baidu.location.BDLocationListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ApiConfig;
import unnamed.HttpSession;
import unnamed.ScreenUtils;

public class VegetablesPriceApplication extends MobileApplication {
	private static VegetablesPriceApplication instance;
	public static String defaultCity = "上海";
	public static String currentCity = null;
	public static String focusDistrict = null;
	boolean locationReady = false;
	private List<BDLocationListener> locationListeners = Collections.synchronizedList(new ArrayList<BDLocationListener>());
	
	public static VegetablesPriceApplication getInstance(){
		return instance;
	}
	
	
	public void addLocationListener(BDLocationListener listener){
		locationListeners.add(listener);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set only here, so getInstance returns null until the application's onCreate has run.
		this.instance = this;
		ScreenUtils.init(getApplicationContext());
		HttpSession.init(getApplicationContext());
	}

	public void reset() {
	}

	public final String getDomain(){
		ApiConfig document = ApiConfig.getInstance(getApplicationContext());
		return document.getString("shprice_domain");
	}
}
