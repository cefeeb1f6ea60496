/*
 * Request body for binding an account to an app user. The constructor fixes accessApp to "udb" and
 * storedInfo to null, and toJsonString turns the current field values into JSON with JsonMapper.
 */
package com.dalrovan.icity.mobile.json.binding;

import unnamed.JsonMapper;

public class RequestAcctBinding {

	String userAccount;
	String appUser;
	String storedInfo;
	boolean isBind;
	String passwordMD5;
	String accessApp;
	
	public String getPasswordMD5() {
		return passwordMD5;
	}
	public void setPasswordMD5(String passwordMD5) {
		this.passwordMD5 = passwordMD5;
	}
	/**
	 * The argument order differs from the field order: passwordMD5 comes second, before appUser,
	 * so the two strings are easy to swap by mistake.
	 */
	public RequestAcctBinding(String userAccount, String passwordMD5,String appUser, boolean isBind) {
		this.userAccount =  userAccount;
		this.appUser =  appUser;
		this.storedInfo =  null;
		this.isBind =  isBind;
		this.passwordMD5 = passwordMD5;
		this.accessApp = "udb";
	}
	public String getUserAccount() {
		return userAccount;
	}
	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}
	public String getAppUser() {
		return appUser;
	}
	public void setAppUser(String appUser) {
		this.appUser = appUser;
	}
	public String getStoredInfo() {
		return storedInfo;
	}
	public void setStoredInfo(String storedInfo) {
		this.storedInfo = storedInfo;
	}
	public boolean isBind() {
		return isBind;
	}
	public void setBind(boolean isBind) {
		this.isBind = isBind;
	}
	public String getAccessApp() {
		return accessApp;
	}
	public void setAccessApp(String accessApp) {
		this.accessApp = accessApp;
	}
	/**
	 * A new JsonMapper is created on each call, and the output reflects any setter changes made
	 * after construction.
	 */
	public String toJsonString(){
		return new JsonMapper().toJson(this);
	}
	
}
