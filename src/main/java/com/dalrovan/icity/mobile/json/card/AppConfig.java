/*
 * Describes one app shown on a card and knows how to open it. startApplication records the start
 * with AppStatisticsReporter and then takes one of three paths: it opens an HTML5 app's accessurl
 * in PhoneGapWebUI with a query string from getUrlParams, starts a class of this same package by
 * name, or launches another installed package through the Intent from getIntent. getBundle and
 * getUrlParams both pass each configured param through getValueByKey, which replaces recognised
 * placeholder keys with values for the current user, device or screen.
 */
package com.dalrovan.icity.mobile.json.card;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalrovan.icity.mobile.bean.AppBean;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.card.view.CardLayout;
import com.dalrovan.scity.ui.card.PhoneGapWebUI;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import unnamed.PackageInfoUtil;
import unnamed.AppStatisticsReporter;
import unnamed.DeviceInfo;
import unnamed.JsonMapper;
import unnamed.NetworkUtil;
import unnamed.NetworkUtils;

public class AppConfig implements Serializable {

	private static final long serialVersionUID = -1315166386558576156L;
	/**
	 * startApplication writes a prefixed relative address back into this field, so the change
	 * stays on the object.
	 */
	private String accessurl;
	/**
	 * Compared against AppType codes, where 1 is Native and 4 is HTML5; for any other value
	 * startApplication does nothing.
	 */
	private int apptype;
	private int cardid;
	/**
	 * Card template id that CardLayout turns into width and height factors for sCityCardSize.
	 */
	private int ctid;
	private String description;
	private int downloadnum;
	private String downloadurl;
	private String foucusiconurl;
	private String iconurl;
	private String id;
	/**
	 * Used as a class name for Class.forName when packagename is this app's own package, and as
	 * the component class otherwise.
	 */
	private String launchclass;
	private String md5;
	private String name;
	private String packagename;
	/**
	 * Sent as a query string for HTML5 apps and as intent extras for native ones.
	 */
	private HashMap<String, String> params;
	private String publisher;
	private long pubtime;
	private int score;
	private int state;
	private int versioncode;
	private String versionname;

	/**
	 * Builds an AppBean for statistics, then branches on apptype. An HTML5 app with a null or
	 * empty accessurl is neither recorded nor started. For a native app in this package, the start
	 * is recorded before Class.forName, so a missing class is still counted and only printed. For
	 * another package, the start is recorded even when no activity resolves and nothing launches.
	 */
	public void startApplication(Context context) {
		AppBean bean = new AppBean();
		bean.setPackageName(packagename);
		bean.setSubChannel(id);
		bean.setVersionCode("" + versioncode);
		bean.setAppVersionName(versionname);
		bean.setAppName(name);
		bean.setLaunchableActivity(launchclass);
		if (apptype == AppType.HTML5.getType().intValue()) {
			if (accessurl != null && !accessurl.equals("")) {
				AppStatisticsReporter.recordAppStart(bean);
				// relative addresses are resolved against the portal host
				if (!accessurl.startsWith("http://") && !accessurl.startsWith("https://")) {
					accessurl = "http://mobile.portal.example/" + accessurl;
				}
				// getUrlParams returns either "" or a string that begins with "?", and it is
				// appended directly to the address.
				context.startActivity(new Intent(context, PhoneGapWebUI.class)
						.putExtra("accessUrl", accessurl + getUrlParams()).setFlags(268435456));
			}
		} else if (AppType.Native.getType().intValue() == apptype) {
			if (context.getPackageName().equals(packagename)) {
				try {
					AppStatisticsReporter.recordAppStart(bean);
					context.startActivity(new Intent(context, Class.forName(launchclass)).addFlags(268435456));
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			} else {
				AppStatisticsReporter.recordAppStart(bean);
				Intent intent = getIntent();
				PackageManager packageManager = context.getPackageManager();
				if (intent != null) {
					// Checking that some activity matches before the call avoids the
					// ActivityNotFoundException that startActivity would throw.
					List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
					if (list != null && list.size() > 0) {
						context.startActivity(intent);
					}
				}
			}
		}
	}

	/**
	 * Without params, builds a MAIN/LAUNCHER intent for packagename and launchclass; with params,
	 * builds a plain component intent that carries them as string extras. It returns null when
	 * packagename is null or empty.
	 */
	public Intent getIntent() {
		Intent intent = null;
		Bundle bundle = getBundle();
		if (bundle == null) {
			if (!TextUtils.isEmpty(packagename)) {
				intent = new Intent("android.intent.action.MAIN");
				intent.addCategory("android.intent.category.LAUNCHER");
				intent.setComponent(new ComponentName(packagename, launchclass));
				intent.setFlags(270532608);
			}
		} else if (!TextUtils.isEmpty(packagename)) {
			intent = new Intent().setComponent(new ComponentName(packagename, launchclass)).putExtras(bundle);
		}
		return intent;
	}

	/**
	 * HTML5 apps always count as present. Any other app exists only if getIntent returns an intent
	 * that at least one activity can handle, so a missing packagename gives false.
	 */
	public boolean isExist(Context context) {
		boolean exists = true;
		if (apptype != AppType.HTML5.getType().intValue()) {
			Intent intent = getIntent();
			if (intent == null) {
				exists = false;
			} else {
				List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, 0);
				if (list == null || list.size() == 0) {
					exists = false;
				}
			}
		}
		return exists;
	}

	/**
	 * Returns null when params is null or empty, which getIntent takes as the signal to build a
	 * launcher intent instead.
	 */
	private Bundle getBundle() {
		Bundle bundle = null;
		if (params != null && params != null && !params.isEmpty()) {
			bundle = new Bundle();
			for (String key : params.keySet()) {
				bundle.putString(key, getValueByKey(key, params.get(key)));
			}
		}
		return bundle;
	}

	// builds the query string; some apps, matched by name, get extra parameters
	private String getUrlParams() {
		StringBuffer buffer = new StringBuffer();
		if (params != null && !params.isEmpty()) {
			buffer.append("?");
			for (String key : params.keySet()) {
				buffer.append(key + "=" + getValueByKey(key, params.get(key)) + "&");
			}
		}
		// name is compared with fixed app names and must not be null here.
		if (name.equals("\u6587\u5316\u6d3b\u52a8\u9884\u7ea6")) {
			if (buffer.length() == 0) {
				buffer.append("?");
			}
			buffer.append("mac=" + NetworkUtil.getMacAddress(ICityApplication.getAppContext()) + "&");
			buffer.append("userName=" + ICityApplication.getOrLoadUser().getName() + "&");
			buffer.append("deviceId=" + ICityApplication.getOrLoadUser().getName() + "&");
		}
		if (name.equals("\u540d\u533b\u8fdb\u793e\u533a")) {
			if (buffer.length() == 0) {
				buffer.append("?");
			}
			buffer.append("deviceId=" + NetworkUtil.getMacAddress(ICityApplication.getAppContext()) + "&");
		}
		if (name.equals("\u4e0a\u6d77\u53d1\u5e03") || name.equals("\u793e\u533a\u516c\u544a")) {
			if (buffer.length() == 0) {
				buffer.append("?");
			}
			buffer.append("groupId=" + ICityApplication.getOrLoadUser().getGroupId() + "&cur=0&delta=10&");
		}
		if (name.equals("\u4fbf\u6c11\u5730\u56fe")) {
			if (buffer.length() == 0) {
				buffer.append("?");
			}
			buffer.append("zonecode=" + NetworkUtils.getZoneCode(ICityApplication.getOrLoadUser().getDistrict().getDistrictName()) + "&");
			buffer.append("districtCode=" + ICityApplication.getOrLoadUser().getDistrict().getDistrictId() + "&");
		}
		if (name.equals("\u5e02\u6c11\u95ee\u7b54")) {
			if (buffer.length() == 0) {
				buffer.append("?");
			}
			buffer.append("cmd=getJsonList&");
		}
		if (name.equals("\u7269\u4ef7\u4fe1\u606f")) {
			if (buffer.length() == 0) {
				buffer.append("?");
			}
			buffer.append("marketId=M1001&");
		}
		// This branch only adds a lone "?" when nothing came before it, and the final trim then
		// cuts that back to "".
		if (name.equals("\u6c5f\u6e7e\u83dc\u4ef7") && buffer.length() == 0) {
			buffer.append("?");
		}
		if (name.equals("\u5ef6\u5409\u7269\u4ef7")) {
			if (buffer.length() == 0) {
				buffer.append("?");
			}
			buffer.append("marketId=4213244&");
		}
		// drop the trailing '&' (or a lone '?')
		return buffer.length() > 0 ? buffer.substring(0, buffer.length() - 1) : "";
	}

	// replaces placeholder keys with runtime values; other keys keep the configured value
	private String getValueByKey(String key, String value) {
		// Matching is exact and case-sensitive and is checked in the order below.
		if ("sCityUserName".equals(key)) {
			value = ICityApplication.getOrLoadUser().getName();
		} else if ("sCityDeviceNo".equals(key)) {
			value = DeviceInfo.getUniqueDeviceId();
		} else if ("sCityGroupId".equals(key)) {
			value = ICityApplication.getOrLoadUser().getGroupId();
		} else if ("sCityDistrictId".equals(key)) {
			value = ICityApplication.getOrLoadUser().getDistrict().getDistrictId();
		} else if ("sCityDistrictName".equals(key)) {
			value = ICityApplication.getOrLoadUser().getDistrict().getDistrictName();
		} else if ("sCityStreetId".equals(key)) {
			value = ICityApplication.getOrLoadUser().getDistrict().getStreetId();
		} else if ("sCityStreetName".equals(key)) {
			value = ICityApplication.getOrLoadUser().getDistrict().getStreetName();
		} else if ("sCityRegionId".equals(key)) {
			value = ICityApplication.getOrLoadUser().getRegionId();
		} else if ("sCityRegionName".equals(key)) {
			value = ICityApplication.getOrLoadUser().getRegionName();
		} else if ("sCityDeviceId".equals(key)) {
			value = DeviceInfo.extraInfo;
		} else if ("sCityMac".equals(key)) {
			value = NetworkUtil.getMacAddress(ICityApplication.getAppContext());
		} else if ("sCityDeviceType".equals(key)) {
			value = "android";
		} else if ("sCityCardSize".equals(key)) {
			// Gives "width*height" in pixels. The unit is the screen width divided by 6 on tablets
			// or by 3 on phones, truncated to an int, and it is then multiplied by CardLayout's
			// factors for ctid. On a 1080-wide phone the unit is 360, so factors 2 and 1 give
			// "720*360".
			float screenWidth = NetworkUtil.getScreenWidth(ICityApplication.getAppContext());
			int cardUnit;
			if (ICityApplication.isTablet()) {
				cardUnit = (int) (screenWidth / 6.0);
			} else {
				cardUnit = (int) (screenWidth / 3.0);
			}
			value = CardLayout.getCardWidthType(ctid) * cardUnit + "*" + cardUnit * CardLayout.getCardHeightType(ctid);
		} else if ("sCityCardUnit".equals(key)) {
			float screenWidth = NetworkUtil.getScreenWidth(ICityApplication.getAppContext());
			// The same unit on its own, for example "360" for a 1080-wide phone or "213" for a
			// 1280-wide tablet.
			value = "" + (ICityApplication.isTablet() ? (int) (screenWidth / 6.0) : (int) (screenWidth / 3.0));
		}
		return value;
	}

	public int getLocalVersionCode(Context context) {
		return PackageInfoUtil.getVersionCode(context, packagename);
	}

	public String getId() {
		return id;
	}

	/**
	 * Unlike the other setters, this one returns the id it was given.
	 */
	public String setId(String id) {
		this.id = id;
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIconUrl() {
		return iconurl;
	}

	public void setIconUrl(String iconurl) {
		this.iconurl = iconurl;
	}

	public String getFoucusiconurl() {
		return foucusiconurl;
	}

	public void setFoucusiconurl(String foucusiconurl) {
		this.foucusiconurl = foucusiconurl;
	}

	public int getCtid() {
		return ctid;
	}

	public void setCtid(int ctid) {
		this.ctid = ctid;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getCardid() {
		return cardid;
	}

	public void setCardid(int cardid) {
		this.cardid = cardid;
	}

	public String getAccessUrl() {
		return accessurl;
	}

	public void setAccessUrl(String accessurl) {
		this.accessurl = accessurl;
	}

	public String getDownloadUrl() {
		return downloadurl;
	}

	public void setDownloadUrl(String downloadurl) {
		this.downloadurl = downloadurl;
	}

	public String getPkgName() {
		return packagename;
	}

	public void setPkgName(String packagename) {
		this.packagename = packagename;
	}

	public String getLaunchClass() {
		return launchclass;
	}

	public void setLaunchClass(String launchclass) {
		this.launchclass = launchclass;
	}

	public String getVersionName() {
		return versionname;
	}

	public void setVersionName(String versionname) {
		this.versionname = versionname;
	}

	public int getVersionCode() {
		return versioncode;
	}

	public void setVersionCode(int versioncode) {
		this.versioncode = versioncode;
	}

	public long getPubtime() {
		return pubtime;
	}

	public void setPubtime(long pubtime) {
		this.pubtime = pubtime;
	}

	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public HashMap<String, String> getParams() {
		return params;
	}

	public void setParams(HashMap<String, String> params) {
		this.params = params;
	}

	/**
	 * getType and setType read and write apptype.
	 */
	public int getType() {
		return apptype;
	}

	public void setType(int apptype) {
		this.apptype = apptype;
	}

	public String getMd5() {
		return md5;
	}

	public int getDownloadNum() {
		return downloadnum;
	}

	public void setDownloadNum(int downloadnum) {
		this.downloadnum = downloadnum;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	@Override
	public String toString() {
		return new JsonMapper().toJson(this);
	}
}
