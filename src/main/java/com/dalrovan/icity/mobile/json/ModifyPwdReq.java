/*
 * Password change request carrying the account, the new password, an MD5 value of the old password
 * and a user token.
 */
package com.dalrovan.icity.mobile.json;

/**
 * 修改密码请求JSON类。
 * 
 */
public class ModifyPwdReq extends SuperJson {

	private static final long serialVersionUID = 8737457156326032772L;
	

	private String userAccount;
	private String usrNewPwd;
	private String usrOldPwdMd5;
	private String usrToken;
	public ModifyPwdReq() {
		super();
		// Runs after the superclass constructor, so 22 overrides any event type that constructor
		// may have set.
		eventType = 22;
	}

	public String getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public String getUsrNewPwd() {
		return usrNewPwd;
	}

	public void setUsrNewPwd(String usrNewPwd) {
		this.usrNewPwd = usrNewPwd;
	}

	public String getUsrOldPwdMd5() {
		return usrOldPwdMd5;
	}

	public void setUsrOldPwdMd5(String usrOldPwdMd5) {
		this.usrOldPwdMd5 = usrOldPwdMd5;
	}

	public String getUsrToken() {
		return usrToken;
	}

	public void setUsrToken(String usrToken) {
		this.usrToken = usrToken;
	}
}
