/*
 * Holds app-wide state as the single Application instance, which static getters reach: current
 * user, region, streets, session token, handler and pending app bean. onCreate publishes the
 * instance first, then sets up device info, logging, app setup, a traffic monitor with a repeating
 * reporter, and the HTTP session. The class also receives Baidu location fixes, keeps the latest
 * one and passes it on to registered listeners, and reacts to Baidu map manager network and
 * permission codes. buildRequestParams combines the current user, device data and screen width
 * into request parameters, so a current user must be set before it runs.
 */
package com.dalrovan.scity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.baidu.mapapi.map.LocationData;
import com.dalrovan.icity.mobile.bean.User;
import com.dalrovan.icity.mobile.json.RegionResult.Street;
import com.dalrovan.vegetablesPrice.VegetablesPriceApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import unnamed.HttpSession;
import unnamed.ApiConfig;
import unnamed.AppInitializer;
import unnamed.AuthToken;
import unnamed.DatabaseManager;
import unnamed.DeviceInfo;
import unnamed.LoggerFactory;
import unnamed.NetworkUtil;
import unnamed.ServerUrlBuilder;
import unnamed.TrafficMonitor;
import unnamed.TrafficReporter;

public class ICityApplication extends VegetablesPriceApplication implements BDLocationListener, MKGeneralListener {

	/**
	 * Shared by buildRequestParams: each call clears and refills this one map and returns it, so a
	 * map returned earlier changes on the next call.
	 */
	private Map<String, String> requestParams = new HashMap<String, String>();
	private String currentRegion;
	/**
	 * Static, so it is shared by every caller of the static accessors; getOrLoadUser fills it with
	 * the guest user when it is null.
	 */
	private static User currentUser;
	private AuthToken userSession;
	private boolean initialized = false;
	/**
	 * Starts true; onGetPermissionState sets it false on code 300, and no shown code sets it back.
	 */
	public boolean permissionGranted = true;
	public BMapManager mapManager = null;
	List<Street> streets;
	private com.dalrovan.icity.mobile.bean.AppBean appBean;
	/**
	 * onReceiveLocation also locks this list while copying it, because iterating a synchronized
	 * list needs the caller to hold its lock.
	 */
	private List<BDLocationListener> locationListeners2 = Collections.synchronizedList(new ArrayList<BDLocationListener>());
	LocationData locationData = new LocationData();
	/**
	 * Starts as an empty BDLocation and is only replaced by non-null fixes, so getLastLocation
	 * never returns null; hasLocation tells whether a real fix has arrived.
	 */
	BDLocation lastLocation = new BDLocation();
	boolean hasLocation = false;
	/**
	 * Assigned at the start of onCreate; getAppContext and isTablet dereference it, so calling
	 * them before onCreate throws NullPointerException.
	 */
	private static ICityApplication instance = null;
	public static long sessionStartTime = 0L;
	public final AuthToken getUserSession() {
		return userSession;
	}

	public final void setUserSession(AuthToken userSession) {
		this.userSession = userSession;
	}

	public final boolean isInitialized() {
		return initialized;
	}

	public final void markInitialized() {
		this.initialized = true;
	}

	public final LocationData getLocationData() {
		return locationData;
	}

	public final BDLocation getLastLocation() {
		return lastLocation;
	}

	@Override
	public final void addLocationListener(
			BDLocationListener locationListener) {
		locationListeners2.add(locationListener);
	}

	LocationClient locationClient;
	
	@Override
	public final void reset(){
	    // Builds and configures the client only once; later calls restart it only if it has
	    // stopped, keeping the same options and avoiding a second listener registration.
	    if (locationClient == null) {
	    	//定位服务的客户端
	        locationClient = new LocationClient(this);
	      //注册监听函数
	        locationClient.registerLocationListener(this);
	        //用于配置定位SDK的各种定位参数
	        LocationClientOption option = new LocationClientOption();
	        option.setOpenGps(true);//打开gps
	        option.setCoorType("bd09ll");   //设置坐标类型
	        option.setScanSpan(5000);      //设置定位间隔
	        locationClient.setLocOption(option);
	        //开启定位
	        locationClient.start();
	        } else if (!locationClient.isStarted()) {
	        	//开启定位
	        	locationClient.start();
	        }
	}
	
	
    /**
     * get instance
     */
	public static ICityApplication getInstance(){
		return instance;
	}

	public static Context getAppContext() {
		return instance.getApplicationContext();
	}

	/** Large and extra-large screens get the tablet layouts. */
	public static boolean isTablet() {
		// The mask keeps only the size bits, and the size constants rise from small to
		// extra-large, so for example an extra-large layout (4) passes the test against large (3).
		return (instance.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/** Tablets run in landscape, phones in portrait. */
	public static boolean isLandscape() {
		return isTablet();
	}
	
	@Override
	public void onCreate() {

		// Set before super.onCreate() so that code run from the superclass and the initializers
		// below already gets a non-null getInstance().
		instance = this;
	    super.onCreate();
	    DeviceInfo.init(getApplicationContext());
		LoggerFactory.init(getApplicationContext());
		AppInitializer.init(getApplicationContext());
	    
		TrafficMonitor manager = new TrafficMonitor();
		// Set before start() so the monitor has its preferences when it begins; mode 0 is private
		// mode.
		TrafficMonitor.prefs = getApplicationContext().getSharedPreferences("trafficstats", 0);
		this.trafficManager = manager;
		manager.start();
		// The reporter first runs one interval after scheduling and then once every interval.
		new Timer().schedule(new TrafficReporter(manager), manager.intervalMillis, manager.intervalMillis);
	    HttpSession.init(getApplicationContext());
	}

	/**
	 * Returns the API URL from a new ServerUrlBuilder on each call.
	 */
	public final String getApiUrl() {
		return new ServerUrlBuilder(getApplicationContext()).getApiUrl();
	}

	public final String getAppDomain() {
		// Each domain getter reads its own key from the ApiConfig singleton on every call.
		return ApiConfig.getInstance(getApplicationContext()).getString(
				"app_domain");
	}

	private Handler handler;

	public final Handler getHandler() {
		return handler;
	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	private TrafficMonitor trafficManager;

	public final String getManageDomain() {
		return ApiConfig.getInstance(getApplicationContext()).getString(
				"manage_domain");
	}

	public final String getItransDomain() {
		return ApiConfig.getInstance(getApplicationContext()).getString(
				"itrans_domain");
	}

	public final String getPlantDomain() {
		return ApiConfig.getInstance(getApplicationContext()).getString(
				"plant_domain");
	}


	public final String getCurrentRegion() {
		return currentRegion;
	}

	public static User getCurrentUser() {
		return currentUser;
	}

	/**
	 * Lazily falls back to the guest user from the database; setCurrentUser can still set the
	 * field back to null later.
	 */
	public static User getOrLoadUser() {
		if(null == currentUser) {
			currentUser = DatabaseManager.getGuestUser();
		}
		
		return currentUser;
	}
	public static void setCurrentUser(User user) {
		System.out.println("user change"+user);
		currentUser = user;
	}

	public final void setCurrentRegion(String currentRegion) {
		this.currentRegion = currentRegion;

	}
	
	public final void setStreets(List<Street> streets) {
		this.streets = streets;
	}

	public final List<Street> getStreets() {
		return this.streets;
	}

	public final com.dalrovan.icity.mobile.bean.AppBean getAppBean() {
		return appBean;
	}

	/** The app that CoreService's download action downloads next. */
	public final void setAppBean(com.dalrovan.icity.mobile.bean.AppBean appBean) {
		this.appBean = appBean;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null fix is ignored, so the previous location and locationData stay as they were.
		if (location == null) {
			return;
		}
		lastLocation = location;
		locationData.latitude =  location.getLatitude();
		locationData.longitude = location.getLongitude();
        locationData.accuracy = location.getRadius();
        locationData.direction = location.getDerect();
        // Listeners are called on a copy taken under the lock, so a listener that adds another
        // listener does not change the list being iterated; the new one hears only the next fix.
        List<BDLocationListener> listenersCopy;
        synchronized (locationListeners2) {
            listenersCopy = new ArrayList<BDLocationListener>(locationListeners2);
        }
        for (BDLocationListener locationListener : listenersCopy) {
              locationListener.onReceiveLocation(location);
            }
        // Set only after the listeners run, so during the first dispatch hasLocation is still
        // false.
        hasLocation = true;
	}
	
	@Override
	public void onReceivePoi(BDLocation location) {
	}
	
	@Override
	public void onGetNetworkState(int iError) {
		// Code 2 shows one of two toasts, "no network connection" when NetworkUtil reports none
		// and "network error" otherwise; code 3 asks for valid search conditions; other codes do
		// nothing.
		if (iError == 2) {
			if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
				Toast.makeText(getApplicationContext(), "网络连接不存在，请检查网络连接...！",
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(ICityApplication.getInstance().getApplicationContext(),
						"您的网络出错啦！", Toast.LENGTH_LONG).show();
			}
		} else if (iError == 3) {
			Toast.makeText(ICityApplication.getInstance().getApplicationContext(), "输入正确的检索条件！",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onGetPermissionState(int iError) {
		if (iError == 300) {
			Toast.makeText(ICityApplication.getInstance().getApplicationContext(),"授权无效，请更新版本以更新授权信息！",Toast.LENGTH_LONG).show();
			ICityApplication.getInstance().permissionGranted = false;
		}
	}
	
	public final Map<String, String> buildRequestParams() {
		requestParams.clear();
        // Reads currentUser directly rather than through getOrLoadUser, so it throws
        // NullPointerException when no user is set.
        requestParams.put("sCityUserName", currentUser.getName());
		requestParams.put("sCityGroupId", currentUser.getGroupId());
		requestParams.put("sCityDistrictId", currentUser.getDistrict().getDistrictId());
		requestParams.put("sCityDistrictName", currentUser.getDistrict().getDistrictName());
		requestParams.put("sCityStreetId", currentUser.getDistrict().getStreetId());
		requestParams.put("sCityStreetName", currentUser.getDistrict().getStreetName());
		requestParams.put("sCityRegionId", currentUser.getRegionId());
		requestParams.put("sCityRegionName", currentUser.getRegionName());
		requestParams.put("sCityDeviceId", DeviceInfo.extraInfo);
		requestParams.put("sCityMac", DeviceInfo.getCachedMacAddress());
		requestParams.put("sCityDeviceNo", DeviceInfo.getUniqueDeviceId());
		// The device type uses DeviceInfo.isTablet, while the card unit below uses the
		// screen-layout check isTablet().
		if (DeviceInfo.isTablet) {
			requestParams.put("sCityDeviceType", "gpad");
		} else {
			requestParams.put("sCityDeviceType", "Android");
		}
		// Example: a phone 1080 wide gives 1080 / 3 = 360, and a tablet 1920 wide gives 1920 / 6 =
		// 320; the cast drops any fraction.
		float screenWidth = NetworkUtil.getScreenWidth(instance);
		int unit;
		if (isTablet()) {
			unit = (int) (screenWidth / 6.0);
		} else {
			unit = (int) (screenWidth / 3.0);
		}
		requestParams.put("sCityCardUnit", unit + "");
		return requestParams;
	}
}
