/*
 * Parcelable that carries no state. The Parcel constructor reads nothing and writeToParcel writes
 * nothing, so if a field is ever added, both sides must change together.
 */
package com.dalrovan.icity.mobile.remote;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.AdvInfoCreator;

/**
 * 广告信息。服务端的广告列表总是空的，因此不带字段。
 */
public class AdvInfo implements Parcelable {

	@Override
	public int describeContents() {
		return 0;
	}

	public AdvInfo(Parcel source) {
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public static final Parcelable.Creator<AdvInfo> CREATOR = new AdvInfoCreator();
}
