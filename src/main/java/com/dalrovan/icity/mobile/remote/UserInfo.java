/*
 * Parcelable pair of user name and password, written as two strings. UserInfoCreator builds
 * instances when unparceling.
 */
package com.dalrovan.icity.mobile.remote;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.UserInfoCreator;

public class UserInfo implements Parcelable {

	private String userName;
	private String password;

	@Override
	public int describeContents() {
		return 0;
	}

	public UserInfo() {

	}

	/**
	 * The read order must match writeToParcel: name first, then password.
	 */
	public UserInfo(Parcel source) {
		userName = source.readString();
		password = source.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userName);
		dest.writeString(password);
	}

	public final void setPassword(String password) {
		this.password = password;
	}

	public final void setUserName(String userName) {
		this.userName = userName;
	}

	public static final Parcelable.Creator<UserInfo> CREATOR = new UserInfoCreator();
}
