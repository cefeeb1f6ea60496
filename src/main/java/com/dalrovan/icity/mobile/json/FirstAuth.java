/*
 * Request object that adds a user account to SuperJson; the type given to the constructor goes
 * straight to the superclass.
 */
package com.dalrovan.icity.mobile.json;

public class FirstAuth extends SuperJson {
	private static final long serialVersionUID = -330967316394720945L;

	private String userAccount;

	
	public FirstAuth(int type) {
		super(type);
	}

	public String getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}
}
