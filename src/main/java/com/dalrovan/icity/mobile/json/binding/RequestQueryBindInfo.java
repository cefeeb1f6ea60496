/*
 * Query for binding information, turned either into a URL path by toPathString or into JSON by
 * toJsonString; type starts at 0.
 */
package com.dalrovan.icity.mobile.json.binding;

import unnamed.JsonMapper;

public class RequestQueryBindInfo {

	String appUserType;
	String userAccount;
	int type = 0;
	String appUser;
	String accessApp;
	
	
	
	public String getAppUser() {
		return appUser;
	}
	public void setAppUser(String appUser) {
		this.appUser = appUser;
	}
	public String getAccessApp() {
		return accessApp;
	}
	public void setAccessApp(String accessApp) {
		this.accessApp = accessApp;
	}
	public String getAppUserType() {
		return appUserType;
	}
	public void setAppUserType(String appUserType) {
		this.appUserType = appUserType;
	}
	public String getUserAccount() {
		return userAccount;
	}
	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	/**
	 * Appends appUserType, appUser, userAccount and accessApp in that order as "/value", skipping
	 * any that is null or empty, and always ends with "/type". With only userAccount "a1" set and
	 * type 0 the result is "/a1/0"; with nothing set it is "/0".
	 */
	public String toPathString() {
		StringBuffer sb = new StringBuffer();
		if(appUserType!=null&&!appUserType.equals("")){
			sb.append("/").append(appUserType);
		}
		if(appUser!=null&&!appUser.equals("")){
			sb.append("/").append(appUser);
		}
		if(userAccount!=null&&!userAccount.equals("")){
			sb.append("/").append(userAccount);
		}
		
		if(accessApp!=null&&!accessApp.equals("")){
			sb.append("/").append(accessApp);
		}
		sb.append("/").append(type);
		return sb.toString();
	}
	public String toJsonString() {
		return new JsonMapper().toJson(this);
	}

}
