/*
 * Holds the logged-in user's account data, settings and residence district. Several getters hide
 * nulls: getName and getHicdmaUserName return an empty string, getDistrict returns a new empty
 * DistrictBean, and the region and group getters return null when no district is set. Both service
 * URL getters ignore their stored fields and build the base URL from ServerUrlBuilder on every
 * call. The head-picture paths are derived from getName, and AppBean.getHandleAppPackName reads
 * the name, district and group id from this user.
 */
package com.dalrovan.icity.mobile.bean;

import com.dalrovan.icity.mobile.json.UserInfoResult;
import com.dalrovan.scity.ICityApplication;

import java.io.File;

import unnamed.ServerUrlBuilder;
import unnamed.NetworkUtils;

public class User {

	private String name;

	private String passwd;
	
	/**
	 * Defaults to 0; getShowName treats type 2 in a special way.
	 */
	private int userType = 0;
	
	private String defaultRegionId;

	private String defaultRegionName;
	
	/**
	 * The setters store these two URLs, but their getters never read them.
	 */
	private String OMSServiceURL;

	private String BMSServiceRUL;
	private int versionSynchronization;
	private int uploadPeriod;   // 信息上报周期
	private int heartBeatDelay; // 心跳延迟时间
	
	private boolean enable;
	private boolean login;
	private boolean rememberPWD; // 是否记住密码
	
	private String nickName;
	private int userIntegral;
	private DistrictBean district ;// 居住地地址
	private String hicdmaUserName ;
	
	private UserInfoResult userInfoDetail;

	public String getDefaultRegionId() {
		return defaultRegionId;
	}

	public String getDefaultRegionName() {
		return defaultRegionName;
	}

	public int getHeartBeatDelay() {
		return heartBeatDelay;
	}

	/**
	 * Never returns null, so callers can put it straight into paths and query strings.
	 */
	public String getName() {
		return name==null?"":name;
	}

	/**
	 * For type 2, a name such as "smartpad_abc" shows as "abc"; 9 is the length of the "smartpad_"
	 * prefix. Any other type or name is shown whole.
	 */
	public String getShowName() {
		if(userType==2
				&&name!=null&&name.startsWith("smartpad_")){
			String shouName=name.substring(9, name.length());
			return shouName;
		}else {
			return name==null?"":name;
		}
	}

	/**
	 * Builds a new ServerUrlBuilder over the application instance on each call and returns the
	 * same base URL as getBMSServiceRUL.
	 */
	public String getOMSServiceURL() {
		ServerUrlBuilder surl=new ServerUrlBuilder(ICityApplication.getInstance());
		return surl.getBaseUrl();
	}

	public int getUserIntegral() {
		return userIntegral;
	}

	public void setUserIntegral(int userIntegral) {
		this.userIntegral = userIntegral;
	}

	public String getPassword() {
		return passwd;
	}

	
	/**
	 * Unlike getDistrict, this returns null rather than an empty value when no district is stored.
	 */
	public String getRegionId() {
		return (district==null)?null:district.getLastValidId();
	}


	public String getRegionName() {
		return (district==null)?null:district.getLastValidName();

	}

	public int getUploadPeriod() {
		return uploadPeriod;
	}

	public int getVersionSynchronization() {
		return versionSynchronization;
	}

	public void setDefaultRegionId(String defaultRegionId) {
		this.defaultRegionId = defaultRegionId;
	}

	public void setDefaultRegionName(String defaultRegionName) {
		this.defaultRegionName = defaultRegionName;
	}

	public void setHeartBeatDelay(int heartBeatDelay) {
		this.heartBeatDelay = heartBeatDelay;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOMSServiceURL(String oMSServiceURL) {
		OMSServiceURL = oMSServiceURL;
	}

	public void setPassword(String password) {
		this.passwd = password;
	}

	public void setUploadPeriod(int uploadPeriod) {
		this.uploadPeriod = uploadPeriod;
	}

	public void setVersionSynchronization(int versionSynchronization) {
		this.versionSynchronization = versionSynchronization;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}
	
	/**
	 * This is the value that AppBean.getHandleAppPackName appends for its group-based app.
	 */
	public String getGroupId() {
		return (district==null)?null:district.getGroupId();
	}

	public boolean isLogin() {
		return login;
	}

	public void setLogin(boolean login) {
		this.login = login;
	}

	public UserInfoResult getUserInfo() {
		return userInfoDetail;
	}

	public void setUserInfo(UserInfoResult userInfo) {
		this.userInfoDetail = userInfo;
	}

	public String getBMSServiceRUL() {
		ServerUrlBuilder surl=new ServerUrlBuilder(ICityApplication.getInstance());
		return surl.getBaseUrl();
	}

	public void setBMSServiceRUL(String bMSServiceRUL) {
		BMSServiceRUL = bMSServiceRUL;
		
	}


	/**
	 * Makes a folder named after getName under the user directory if it is missing, then returns
	 * the path of user_head_<name>.jpg inside it; for name "u1" that is
	 * <userDir>/u1/user_head_u1.jpg.
	 */
	public String getPicFileFullName() {
		File f = new File(NetworkUtils.getUserDir(),getName());
		if(!f.exists()){
			f.mkdirs();
		}
		
		return f.getAbsolutePath()+"/user_head_"+getName()+".jpg";
		
	}

	/**
	 * Matches the last part of the path that getPicFileFullName returns.
	 */
	public String getPicFileName() {
		return "user_head_"+getName()+".jpg";
	}

	/**
	 * Once userInfoDetail is set, its nickname wins even if it is null, and the stored nickName is
	 * no longer returned.
	 */
	public String getNickName() {
		if(userInfoDetail!=null){
			return userInfoDetail.getNickname();
		}
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public boolean isRememberPWD() {
		return rememberPWD;
	}

	public void setRememberPWD(boolean rememberPWD) {
		this.rememberPWD = rememberPWD;
	}

	public User(String name, String passwd) {
		super();
		this.name = name;
		this.passwd = passwd;
	}
	
	public User() {
		super();
	}

	/**
	 * When no district is stored, each call returns a new empty DistrictBean whose changes are not
	 * kept; call setDistrict to store one.
	 */
	public DistrictBean getDistrict() {
		return district==null?new DistrictBean():district;
	}

	public void setDistrict(DistrictBean district) {
		this.district = district;
	}

	public String getHicdmaUserName() {
		return hicdmaUserName==null?"":hicdmaUserName;
	}

	public void setHicdmaUserName(String hicdmaUserName) {
		this.hicdmaUserName = hicdmaUserName;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	private boolean isBindding;

	public boolean isBindding() {
		return isBindding;
		
	}
	
	public void setBindding(boolean isBindding){
		this.isBindding = isBindding;
	}
	
}
