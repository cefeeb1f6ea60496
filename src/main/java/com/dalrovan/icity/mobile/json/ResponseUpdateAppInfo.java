/*
 * Update check result listing one entry per app. Each entry exposes only getters and is
 * Serializable, so it can be handed on whole.
 */
package com.dalrovan.icity.mobile.json;

import java.io.Serializable;
import java.util.List;

/**
 * 应用更新检查结果
 */
public class ResponseUpdateAppInfo extends SuperJson {

	private static final long serialVersionUID = 2286741541218539905L;

	private List<UpdateAppInfoResult> appUpdateList;

	public List<UpdateAppInfoResult> getAppUpdateList() {
		return appUpdateList;
	}

	/**
	 * 一个应用的更新信息。appcode "0" 指本应用。
	 */
	public static class UpdateAppInfoResult implements Serializable {

		private static final long serialVersionUID = -4977206046606357343L;

		/**
		 * appcode is compared as text, so "0" and "00" are different codes.
		 */
		private String appcode;
		/**
		 * versionCode is an int, so comparing it with an installed version is a plain numeric
		 * check.
		 */
		private int versionCode;
		private boolean forceUpdate;	// 是否强制更新
		private String versionDetail;	// 更新说明
		private String downloadAddr;
		/**
		 * md5 is kept as text exactly as received; nothing here computes or checks a digest.
		 */
		private String md5;

		public String getAppcode() {
			return appcode;
		}

		public int getVersionCode() {
			return versionCode;
		}

		public boolean isForceUpdate() {
			return forceUpdate;
		}

		public String getVersionDetail() {
			return versionDetail;
		}

		public String getDownloadAddr() {
			return downloadAddr;
		}

		public String getMd5() {
			return md5;
		}
	}
}
