/*
 * Parcelable record of a version code, an MD5 string and a download address, rebuilt on the other
 * side through CREATOR.
 */
package com.dalrovan.icity.mobile.remote;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.AppInfoCreator;

/**
 * 应用的最新版本：版本号、安装包MD5和下载地址
 */
public class AppInfo implements Parcelable {

	private String versionCode;
	private String md5;
	private String downloadAddr;

	@Override
	public int describeContents() {
		return 0;
	}

	public AppInfo(String versionCode, String md5, String downloadAddr) {
		this.versionCode = versionCode;
		this.md5 = md5;
		this.downloadAddr = downloadAddr;
	}

	/**
	 * The reads must follow the write order in writeToParcel (versionCode, md5, downloadAddr);
	 * swapping two writes would load md5 into versionCode.
	 */
	public AppInfo(Parcel source) {
		versionCode = source.readString();
		md5 = source.readString();
		downloadAddr = source.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(versionCode);
		dest.writeString(md5);
		dest.writeString(downloadAddr);
	}

	public static final Parcelable.Creator<AppInfo> CREATOR = new AppInfoCreator();
}
