/*
 * Names one binding by account and app user, with accessApp fixed to "udb" by the constructor; it
 * can be written as JSON or as a path suffix.
 */
package com.dalrovan.icity.mobile.json.binding;

import unnamed.JsonMapper;

public class RequestAcctBindingUserToken {
	String userAccount;
	String appUser;
	String accessApp;

	

	public RequestAcctBindingUserToken(String userAccount, String appUser) {
		this.userAccount =  userAccount;
		this.appUser =  appUser;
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
	
	public String getAccessApp() {
		return accessApp;
	}
	public void setAccessApp(String accessApp) {
		this.accessApp = accessApp;
	}
	public String toJsonString(){
		return new JsonMapper().toJson(this);
	}
	
	/**
	 * For appUser "u1" and userAccount "a1" this gives "/u1/a1/udb"; a null part appears as the
	 * text "null".
	 */
	public String toPathString(){
		return "/"+appUser+"/"+userAccount+"/"+accessApp;
	}
}
