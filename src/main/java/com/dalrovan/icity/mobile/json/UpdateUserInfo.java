/*
 * Write-only request to change a user's profile, with eight setters and no getters. Any field left
 * unset stays null.
 */
package com.dalrovan.icity.mobile.json;

/**
 * 修改用户信息请求
 */
public class UpdateUserInfo {

	private String userAccount;
	private String telephone;
	/**
	 * Stored exactly as given; no hashing happens in this class.
	 */
	private String userPwdMd5;
	private String deviceId;
	private String nickname;
	private String email;
	private String contactAddress;
	private String realName;

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public void setUserPwdMd5(String userPwdMd5) {
		this.userPwdMd5 = userPwdMd5;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setContactAddress(String contactAddress) {
		this.contactAddress = contactAddress;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}
}
