/*
 * Registration request whose five user fields are fixed by the constructor. userToken is the only
 * value that can change afterwards, and it stays null until its setter runs.
 */
package com.dalrovan.icity.mobile.json;

/**
 * 注册请求。userToken 由先行的令牌请求填入。
 */
public class RequestRegister {

	private String userAccount;
	private String email;
	private String userPassword;
	private String nickname;
	private String telephone;
	private String userToken;

	public RequestRegister(String userAccount, String email, String userPassword, String nickname,
			String telephone) {
		this.userAccount = userAccount;
		this.email = email;
		this.userPassword = userPassword;
		this.nickname = nickname;
		this.telephone = telephone;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}
}
