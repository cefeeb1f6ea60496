/*
 * Carries one push message between processes as a Parcelable: an id, a type, the app package and
 * name, content, detail, a timeliness value, extra text and a state flag. The Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them. Adding or reordering a field
 * therefore needs the same change in both places. Only some fields have getters; the others can
 * only be set from outside.
 */
package com.dalrovan.icity.mobile.push;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.MessagesCreator;

public final class Messages implements Parcelable {

	/**
	 * Android looks up this static field by name to rebuild instances from a Parcel.
	 */
	public final static Parcelable.Creator<Messages> CREATOR = new MessagesCreator();
	private int id;
	private String type; // 消息类型
	private String appPackage; // 应用APK包名
	private String appName; // 应用名称
	private String content;
	private String detail;
	private long timeliness;
	private String extra;
	
	/**
	 * 消息对应状态
	 */
	private int flag;
	
	/**
	 * The read order must mirror writeToParcel: an int, five strings, a long, a string, then an
	 * int.
	 */
	public Messages(Parcel source) {
		this.id = source.readInt();
		this.type = source.readString();
		this.appPackage = source.readString();
		this.appName = source.readString();
		this.content = source.readString();
		this.detail = source.readString();
		this.timeliness = source.readLong();
		this.extra = source.readString();
		this.flag = source.readInt();
	}

	public Messages() {
		super();
	}

	/**
	 * No file descriptors are written, so no special content flags are reported.
	 */
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeString(this.type);
		dest.writeString(this.appPackage);
		dest.writeString(appName);
		dest.writeString(this.content);
		dest.writeString(this.detail);
		dest.writeLong(this.timeliness);
		dest.writeString(this.extra);
		dest.writeInt(this.flag);
	}

	public void setTimeliness(long timeliness) {
		this.timeliness = timeliness;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setAppPackage(String appPackage) {
		this.appPackage = appPackage;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Leaves out extra and flag.
	 */
	@Override
	public String toString() {
		return "Messages [mId=" + id + ", mType=" + type + ", mAppPackage="
				+ appPackage + ", mAppName=" + appName + ", mContent="
				+ content + ", mDetail=" + detail + ", mTimeliness="
				+ timeliness + "]";
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getExtra() {
		return extra;

	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

}
