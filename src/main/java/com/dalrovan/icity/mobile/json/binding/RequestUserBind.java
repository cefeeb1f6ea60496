/*
 * Request bean linking a main user (main_userid, main_account, main_devicetype) to a second user
 * (userid, account, devicetype), with an operation_type string. The fields are protected so that
 * RequestBindUpdate can extend them. There is no constructor or serializer here, and every field
 * stays null until its setter is called.
 */
package com.dalrovan.icity.mobile.json.binding;

public class RequestUserBind {
	protected String main_userid;
	protected String main_account;
	protected String main_devicetype;
	protected String userid;
	protected String account;
	protected String operation_type;
	protected String devicetype;
	
	public String getMain_userid() {
		return main_userid;
	}

	public void setMain_userid(String main_userid) {
		this.main_userid = main_userid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getMain_account() {
		return main_account;
	}

	public void setMain_account(String main_account) {
		this.main_account = main_account;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getMain_devicetype() {
		return main_devicetype;
	}

	public void setMain_devicetype(String main_devicetype) {
		this.main_devicetype = main_devicetype;
	}

	public String getDevicetype() {
		return devicetype;
	}

	public void setDevicetype(String devicetype) {
		this.devicetype = devicetype;
	}

	

	public String getOperation_type() {
		return operation_type;
	}

	public void setOperation_type(String operation_type) {
		this.operation_type = operation_type;
	}

	
}
