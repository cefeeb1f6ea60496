/*
 * User detail result extending SuperJson. Nickname, email, real name and contact address can be
 * read and changed. Telephone, avatar address and points are read-only, so a local edit can update
 * only the first four.
 */
package com.dalrovan.icity.mobile.json;

/**
 * 用户详细信息查询结果
 */
public class UserInfoResult extends SuperJson {

	private static final long serialVersionUID = -6213086224158913077L;

	private String nickname;
	private String email;
	private String realName;
	private String contactAddress;
	private String telephone;
	private String avatarAddr;	// 头像地址
	/**
	 * An int that defaults to 0 when absent, so zero points and a missing value look the same.
	 */
	private int userIntegral;	// 用户积分

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getContactAddress() {
		return contactAddress;
	}

	public void setContactAddress(String contactAddress) {
		this.contactAddress = contactAddress;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getAvatarAddr() {
		return avatarAddr;
	}

	public int getUserIntegral() {
		return userIntegral;
	}
}
