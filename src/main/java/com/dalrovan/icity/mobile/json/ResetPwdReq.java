/*
 * Password reset request carrying the account, the reset password and a user token.
 */
package com.dalrovan.icity.mobile.json;

/**
 * 重置密码请求JSON类。
 * 
 */
public class ResetPwdReq extends SuperJson {

	private static final long serialVersionUID = 8737457156326032772L;
	

	private String userAccount;
	private String resetPwd;
	private String usrToken;
	
	public ResetPwdReq() {
		super();
		// Sets event code 22 after super(), the same value ModifyPwdReq sets, so the two requests
		// carry equal codes.
		eventType = 22;
	}

	public String getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public String getResetPwd() {
		return resetPwd;
	}

	public void setResetPwd(String resetPwd) {
		this.resetPwd = resetPwd;
	}

	public String getUsrToken() {
		return usrToken;
	}

	public void setUsrToken(String usrToken) {
		this.usrToken = usrToken;
	}

	
}
