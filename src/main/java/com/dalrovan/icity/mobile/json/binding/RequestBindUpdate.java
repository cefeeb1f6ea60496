/*
 * Extends the user binding request with update_ fields for the account, device type and user id to
 * switch to. It adds only getters and setters, so all the inherited main_ and plain fields are
 * still carried.
 */
package com.dalrovan.icity.mobile.json.binding;

public class RequestBindUpdate extends RequestUserBind {

	
	protected String update_account;
	protected String update_devicetype;
	protected String update_userid;
	
	public String getUpdate_userid() {
		return update_userid;
	}

	public void setUpdate_userid(String update_userid) {
		this.update_userid = update_userid;
	}

	public String getUpdate_devicetype() {
		return update_devicetype;
	}

	public void setUpdate_devicetype(String update_devicetype) {
		this.update_devicetype = update_devicetype;
	}

	public String getUpdate_account() {
		return update_account;
	}

	public void setUpdate_account(String update_account) {
		this.update_account = update_account;
	}


}
