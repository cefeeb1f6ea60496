/*
 * Carries a reply with a list of apps and a separately stored list size; each entry describes one
 * app's identity, versions, download address, checksum, ratings and counts. Reading the list
 * returns it sorted by the ordering the entries inherit from Index.
 */
package com.dalrovan.icity.mobile.json;

import java.util.Collections;
import java.util.List;

/**
 * 应用列表
 * 
 */
public class AppListResult extends SuperJson{

	private static final long serialVersionUID = -5096934946409547176L;
	private List<AppInfo> appList;
	/**
	 * Set independently of appList; nothing here keeps it equal to the list's actual size.
	 */
	private int appListSize;
	
	/**
	 * Sorts appList in place each time it is read, so after the call the stored order matches the
	 * order the caller sees; null is returned unchanged. Collections.sort compiles here only
	 * because AppInfo is comparable through Index.
	 */
	public List<AppInfo> getAppList() {
		if(appList!=null){
			Collections.sort(appList);
		}
		return appList;
	}
	
	public int getAppListSize() {
		return appListSize;
	}
	
	public void setAppList(List<AppInfo> appList) {
		this.appList = appList;
	}
	
	public void setAppListSize(int appListSize) {
		this.appListSize = appListSize;
	}

	/**
	 * 应用属性
	 * 
	 */
	public static class AppInfo extends Index{

		private static final long serialVersionUID = -7686111009004719017L;
		
		private String appCode;
		private String appClass;
		private String appDesc;
		private String appName;
		private int appraiseNum;
		/**
		 * One of three independent version fields, together with versionCode and versionName; none
		 * of them is derived from another.
		 */
		private String currentVersion;
		private String downloadAddr;
		private String iconAddr;
		/**
		 * Stored as given; nothing in this class computes or checks it.
		 */
		private String md5;
		private int recommendNum;
		private int score;
		private String subChannel;
		private String appSummary;
		/**
		 * Kept as a string; no date parsing happens in this class.
		 */
		private String releaseTime;
		private String versionCode;
		private String versionName;
		private int downloadNum;
		/**
		 * The field name starts with a capital letter, so its accessors are isIsRecommend and
		 * setIsRecommend.
		 */
		private boolean IsRecommend;

		private String systemVersion; // 适配系统
		
		public String getAppCode() {
			return appCode;
		}
		public void setAppCode(String appCode) {
			this.appCode = appCode;
		}
		/**
		 * APP更新描述
		 * @return
		 */
		public String getAppSummary() {
			return appSummary;
		}
		/**
		 * APP更新描述
		 * @param appSummary
		 */
		public void setAppSummary(String appSummary) {
			this.appSummary = appSummary;
		}
		/**
		 * APP版本号
		 * @return
		 */
		public String getVersionCode() {
			return versionCode;
		}
		/**
		 * APP版本号
		 * @param versionCode
		 */
		public void setVersionCode(String versionCode) {
			this.versionCode = versionCode;
		}
		/**
		 *  APP当前版本
		 * @return
		 */
		public String getVersionName() {
			return versionName;
		}
		/**
		 *  APP当前版本
		 * @param versionName
		 */
		public void setVersionName(String versionName) {
			this.versionName = versionName;
		}
		/**
		 *  APP下载数
		 * @return
		 */
		public int getDownloadNum() {
			return downloadNum;
		}
		/**
		 *  APP下载数
		 * @param downloadNum
		 */
		public void setDownloadNum(int downloadNum) {
			this.downloadNum = downloadNum;
		}
		/**
		 * APP是否推荐
		 * @return
		 */
		public boolean isIsRecommend() {
			return IsRecommend;
		}
		/**
		 * APP是否推荐
		 * @param isRecommend
		 */
		public void setIsRecommend(boolean isRecommend) {
			// The parameter is the lower-case isRecommend while the field is IsRecommend, so the
			// assignment needs no this qualifier.
			IsRecommend = isRecommend;
		}
		
		public String getAppClass() {
			return appClass;
		}
		public String getAppDesc() {
			return appDesc;
		}
		public String getAppName() {
			return appName;
		}
		public int getAppraiseNum() {
			return appraiseNum;
		}
		public String getCurrentVersion() {
			return currentVersion;
		}
		public String getDownloadAddr() {
			return downloadAddr;
		}
		public String getIconAddr() {
			return iconAddr;
		}
		public String getMd5() {
			return md5;
		}
		public int getRecommendNum() {
			return recommendNum;
		}
		public int getScore() {
			return score;
		}
		public String getSubChannel() {
			return subChannel;
		}
		public void setAppClass(String appClass) {
			this.appClass = appClass;
		}
		public void setAppDesc(String appDesc) {
			this.appDesc = appDesc;
		}
		public void setAppName(String appName) {
			this.appName = appName;
		}
		public void setAppraiseNum(int appraiseNum) {
			this.appraiseNum = appraiseNum;
		}
		public void setCurrentVersion(String currentVersion) {
			this.currentVersion = currentVersion;
		}
		public void setDownloadAddr(String downloadAddr) {
			this.downloadAddr = downloadAddr;
		}
		public void setIconAddr(String iconAddr) {
			this.iconAddr = iconAddr;
		}
		public void setMd5(String md5) {
			this.md5 = md5;
		}
		public void setRecommendNum(int recommendNum) {
			this.recommendNum = recommendNum;
		}
		public void setScore(int score) {
			this.score = score;
		}
		public void setSubChannel(String subChannel) {
			this.subChannel = subChannel;
		}
		/**
		 * 获取app最后更新
		 * @return
		 */
		public String getReleaseTime() {
			return releaseTime;
		}
		/**
		 * 设置app最后更新
		 *
		 */
		public void setReleaseTime(String releaseTime) {
			this.releaseTime = releaseTime;
		}

		public String getSystemVersion() {
			return systemVersion;
		}

		public void setSystemVersion(String systemVersion) {
			this.systemVersion = systemVersion;
		}
	}

}
