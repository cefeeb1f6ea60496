/*
 * Holds one launchable app's catalogue data and turns it into an Android launch. It stores names,
 * codes, versions, addresses, district and street, plus a map of extra launch parameters.
 * startActivity builds an explicit launcher intent from packageName and launchableActivity via
 * getActionIntent, adds the extras that getAppInput builds from the parameter map, and starts it.
 * exists and the local version getters look up packageName on the device, so packageName must be
 * set before they are called. SpecialBean subclasses override getActionIntent, exists and the
 * version getters for features that run inside this client.
 */
package com.dalrovan.icity.mobile.bean;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalrovan.scity.ICityApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.PackageInfoUtil;
import unnamed.CityApiClient;
import unnamed.AppStatisticsReporter;
import unnamed.DeviceInfo;
import unnamed.NetworkUtil;
import unnamed.NetworkUtils;

public class AppBean {
	private int iconResId;
	private String appName;
	private String appDesc;
	private String appVersionName;
	private String appVersionCode;
	

	private String districtId;
	private String districtName;
	private String streetCode;
	private String streetName;
	/**
	 * appCode is also read and written through getSubChannel and setSubChannel; equals compares it
	 * first, and it is the code reported on launch.
	 */
	private String appCode;
	/**
	 * Base value that getHandleAppPackName extends with query strings; launching and lookups use
	 * packageName instead.
	 */
	private String appPackName;
	/**
	 * Class name that getActionIntent pairs with packageName to build the explicit component.
	 */
	private String launchableActivity;
	private String size;
	private String path;
	private int groupId;
	
	private String iconAddress;
	public String groupCode;
	public boolean isRecommended;
	public String minSysVersionName;
	public String localVersionCode;
	public String versionName;
	public Drawable icon;
	public int score;
	public int downloadnum;
	public String releaseTime;
	public long storageTime;
	public boolean update;
	
	private String appIcon ;
		
	private String downloadAddr;
	private String groupName;
	
	/**
	 * Used for launching, for exists, for local version lookups and for the payment check in
	 * getAppInput, which calls equals on it and so needs it non-null.
	 */
	private String packageName;
	
	private String Md5;
	
	private String versionCode;
	private String latestVersion;

	/**
	 * Either null, a map given to setParameter, or a LinkedHashMap created by addParmeter;
	 * getAppInput copies every entry into the launch extras.
	 */
	private Map<String,String> parameter;
	
	/**
	 * Returns the _id field declared further down in the class.
	 */
	public int get_id() {
		return _id;
	}

	public String getAppAddress() {
		return downloadAddr;
	}


	public String getAppDesc() {
		return appDesc;
	}

	public String getAppIcon() {
		return appIcon;
	}

	public String getAppName() {
		return appName;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public int getGroupId() {
		return groupId;
	}

	public String getIconAddress() {
		return iconAddress;
	}

	public String getLatestVersion() {
		return latestVersion;
	}

	public String getMd5() {
		return Md5;
	}

	public String getSubChannel() {
		return appCode;
	}

	public void set_id(int id) {
		this._id = id;
	}

	public void setAppAddress(String appAddress) {
		this.downloadAddr = appAddress;
	}

	public void setAppDesc(String appDesc) {
		this.appDesc = appDesc;
	}

	public void setAppIcon(String appIcon) {
		this.appIcon = appIcon;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public void setIconAddress(String iconAddress) {
		this.iconAddress = iconAddress;
	}

	public void setLatestVersion(String latestVersion) {
		this.latestVersion = latestVersion;
	}

	public void setMd5(String md5) {
		Md5 = md5;
	}

	public void setSubChannel(String subChannel) {
		this.appCode = subChannel;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getLaunchableActivity() {
		return launchableActivity;
	}
	
	public void setLaunchableActivity(String launchableActivity) {
		this.launchableActivity = launchableActivity;
	}

	/**
	 * Launches with isShowDetail true, so the start is also recorded.
	 */
	public void startActivity(Context context) {
		startActivity(context, true);
	}
	public Drawable getIcon() {
		return icon;
	}

	/**
	 * Lists catalogue fields only; packageName, launchableActivity and parameter are not part of
	 * the text.
	 */
	public String toString() {
		return "AppBean [appName=" + appName + ", appIcon=" + appIcon
				+ ", groupCode=" + groupCode + ", appDesc=" + appDesc + ", isRecommended=" + isRecommended+
				", groupName="+groupName+", appCode=" + appCode + ", appPackName=" + appPackName + 
				", appVersionName="+appVersionName+", appVersionCode=" + appVersionCode + ", districtId=" + districtId+
				", districtName="+districtName+", streetCode=" + streetCode + ", streetName=" + streetName+
				", streetName="+streetName+", downloadAddr="+downloadAddr+"]";
	}

	public String getStreetName() {
		return streetName;
	}

	public void setStreetName(String streetName) {
		this.streetName = streetName;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	private int _id;
	public String getGroupCode() {
		return groupCode;
	}

	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}

	public boolean isRecommended() {
		return isRecommended;
	}

	public void setRecommended(boolean isRecommended) {
		this.isRecommended = isRecommended;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public String getAppPackName() {
		return appPackName;
	}
	
	/**
	 * 按应用名称为部分应用在appPackName后拼接用户和设备参数
	 */
	public String getHandleAppPackName(){
		// Starts from appPackName and, by an exact match on the app name, appends values built
		// from the current user, device and district; any other name returns appPackName
		// unchanged, and a null app name makes equals throw.
		String appPackageName = appPackName;
		if(this.getAppName().equals("文化活动预约")){
			appPackageName+="?mac="+NetworkUtil.getMacAddress(ICityApplication.getInstance())+
					         "&userName="+ICityApplication.getOrLoadUser().getName()+
					         "&deviceId="+ICityApplication.getOrLoadUser().getName();
		}else if(this.getAppName().equals("名医进社区")){
			appPackageName +="?deviceId="+NetworkUtil.getMacAddress(ICityApplication.getInstance());
		}else if(this.getAppName().equals("社区公告")){
			// The group id is appended directly, with no "?" or key, so a base "x" and group "g1"
			// give "xg1".
			appPackageName +=ICityApplication.getOrLoadUser().getGroupId();
		}else if(this.getAppName().equals("便民地图")){
			// getDistrict on User never returns null, so this reads an empty DistrictBean when the
			// user has no district set.
			appPackageName +="?zonecode="+NetworkUtils.getZoneCode(ICityApplication.getOrLoadUser().getDistrict().getDistrictName())+
					         "&districtCode="+ICityApplication.getOrLoadUser().getDistrict().getDistrictId();
		}else if(this.getAppName().equals("智慧养老")){
			appPackageName+="?sCityUserName="+ICityApplication.getOrLoadUser().getName()+
					         "&sCityRegionName="+ICityApplication.getOrLoadUser().getDistrict().getLastValidName()+
					         "&sCityDeviceNo="+DeviceInfo.getUniqueDeviceId();
		}
		return appPackageName;
	}

	public void setAppPackName(String appPackName) {
		this.appPackName = appPackName;
	}

	public String getAppVersionName() {
		return appVersionName;
	}

	public void setAppVersionName(String appVersionName) {
		this.appVersionName = appVersionName;
	}

	public String getAppVersionCode() {
		return appVersionCode;
	}

	public void setAppVersionCode(String appVersionCode) {
		this.appVersionCode = appVersionCode;
	}

	public String getDistrictId() {
		return districtId;
	}

	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public String getDownloadAddr() {
		return downloadAddr;
	}

	public void setDownloadAddr(String downloadAddr) {
		this.downloadAddr = downloadAddr;
	}
	/**
	 * Starts the caller's intent as given and then reports the launch with appCode and the user
	 * name; unlike the boolean overload it adds no extras and lets exceptions reach the caller.
	 */
	public void startActivity(Context context,Intent intent) {
		context.startActivity(intent);
		CityApiClient.reportAppLaunch(appCode, ICityApplication.getOrLoadUser().getName());
	}

	public void startActivity(Context context,boolean isShowDetail) {
		// Any exception from recording, building the intent or starting it is caught and printed,
		// so callers get no signal that the launch failed.
		try {
			if (isShowDetail) {
				// The start is recorded before the launch, so it is counted even if startActivity
				// then throws.
				AppStatisticsReporter.recordAppStart(this);
			}
			Intent intent = getActionIntent(context);
			Bundle data = getAppInput();
			// Extras are attached only when at least one key exists, so an app with no parameters
			// gets a bare launcher intent.
			if (!data.isEmpty()) {
				intent.putExtras(data);
			}
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Queries PackageInfoUtil with packageName; the in-app beans in SpecialBean override this with
	 * the one-argument overload.
	 */
	public int getLocalVersionCode(){
		return PackageInfoUtil.getVersionCode(ICityApplication.getInstance(), packageName);
	}
	
	public String getLocalVersionName(){
		return PackageInfoUtil.getVersionName(ICityApplication.getInstance(), packageName);
	}

	/**
	 * Returns true when at least one installed activity matches the launcher intent; a null
	 * context is passed because this class's getActionIntent ignores it, and SpecialBean beans
	 * that do use the context also override exists.
	 */
	public boolean exists() {
		Intent intent = getActionIntent(null);
		List<ResolveInfo> list = ICityApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0);
		return list.size() > 0;
	}
	

	/**
	 * Each call builds a new Bundle, so a caller can change the result without touching this
	 * bean's parameter map.
	 */
	public Bundle getAppInput() {
		Bundle data = new Bundle();
		Bundle input = new Bundle();
		
		if(this.getParameter() != null){
			for(Map.Entry<String, String> entry : this.getParameter().entrySet()){
				input.putString(entry.getKey(), entry.getValue());
			}
		}
		// Only the public payment package gets the signed payment fields, which are added to input
		// before it is copied into data.
		if (packageName.equals(SpecialBean.publicPayPkg)||packageName.equals(SpecialBean.publicPayPkg)) {
			putPublicPayExtras(input);
		}
		data.putAll(input);
		return data;
	}

	/**
	 * Adds signed payment fields to input, but only when mobile_num holds a valid phone number;
	 * without one, input is returned as it came.
	 */
	private void putPublicPayExtras(Bundle input) {
		String mobileNum = input.getString("mobile_num");
		// An invalid number is blanked only in the local variable, so the block below is skipped
		// and the original value stays in input.
		if (!TextUtils.isEmpty(mobileNum) && !NetworkUtils.isValidPhone(mobileNum)) {
			mobileNum = "";
		}

		if (!TextUtils.isEmpty(mobileNum)) {
			String orgId = input.getString("source_org");
			String cityCode = input.getString("city_code");
			String timestamp = input.getString("timestamp");
			String callbackUrl = input.getString("callback_url");
			// Missing values get defaults: source_org "icity", city_code "310000", timestamp the
			// current time and callback_url an empty string.
			orgId = TextUtils.isEmpty(orgId) ? "icity" : orgId;
			cityCode = TextUtils.isEmpty(cityCode) ? "310000" : cityCode;
			// SimpleDateFormat uses the device's default time zone and locale.
			timestamp = TextUtils.isEmpty(timestamp) ? new SimpleDateFormat("yyyyMMdd HH:mm:ss").format(new Date())
					: timestamp;
			callbackUrl = TextUtils.isEmpty(callbackUrl) ? "" : callbackUrl;
			input.putString("source_org", orgId);
			input.putString("city_code", cityCode);
			input.putString("mobile_num", mobileNum);
			input.putString("timestamp", timestamp);
			// The four values are joined in this order with no separator, for example "a", "b",
			// "c" and "d" give md5Lower("abcd"); that lowercase hex string is then Base64-encoded
			// into sign_code.
			String signCode = NetworkUtils.md5Lower(orgId + cityCode + mobileNum + timestamp);
			input.putString("sign_code", NetworkUtils.base64Encode(signCode));
			input.putString("callback_url", callbackUrl);
		}
	}
	/**
	 * The context is not used here. NEW_TASK lets the launch start from a non-Activity context,
	 * such as the application instance.
	 */
	public Intent getActionIntent(Context context) {
		ComponentName component = new ComponentName(packageName, launchableActivity);
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setComponent(component);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		return intent;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	
	/**
	 * With a non-null appCode, beans are equal when the other bean's appCode matches, whatever
	 * their packages. Only when this appCode is null is packageName compared.
	 */
	public boolean equals(Object o) {
		if (o instanceof AppBean) {
			String id = ((AppBean)o).getSubChannel();
			if (appCode != null) {
				return appCode.equals(id);
			}
			id = ((AppBean)o).getPackageName();
			return packageName.equals(id);
		}
		return false;
	}

	public int getIconResId() {
		return iconResId;
	}

	public void setIconResId(int iconResId) {
		this.iconResId = iconResId;
	}

	public Map<String, String> getParameter() {
		return parameter;
	}
	
	/**
	 * The map is created lazily as a LinkedHashMap, which keeps insertion order for the extras; a
	 * repeated key replaces its earlier value.
	 */
	public void addParmeter(String key,String value){
		if(this.parameter == null){
			parameter = new LinkedHashMap<String,String>();
		}
		this.parameter.put(key, value);
	}

	public void setParameter(Map<String, String> parameter) {
		this.parameter = parameter;
	}
}
