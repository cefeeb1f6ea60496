/*
 * Assembles one statistics report: lists for app use, info reading and traffic, plus the window
 * bounds as text. Nested classes model each entry kind. AppStatistics counts grow through its add
 * methods and it keeps a list of Operate records, while NIAppStatistics adds version fields.
 */
package com.dalrovan.icity.mobile.json;

import java.util.List;

/**
 * 统计上报请求：应用使用、信息阅读和流量统计，时间窗 tvStart 至 tvEnd
 */
public class RequestStatistics {

	private List<AppStatistics> appStatList;
	private List<InfoStatistics> infoList;
	private List<FluxStatistics> fluxStatList;
	/**
	 * The window bounds are strings, unlike the long times in FluxStatistics, so the caller
	 * decides their format.
	 */
	private String tvStart;
	private String tvEnd;

	public void setAppStatList(List<AppStatistics> appStatList) {
		this.appStatList = appStatList;
	}

	public void setInfoList(List<InfoStatistics> infoList) {
		this.infoList = infoList;
	}

	public void setFluxStatList(List<FluxStatistics> fluxStatList) {
		this.fluxStatList = fluxStatList;
	}

	public void setTvStart(String tvStart) {
		this.tvStart = tvStart;
	}

	public void setTvEnd(String tvEnd) {
		this.tvEnd = tvEnd;
	}

	/**
	 * 一个应用的下载、安装、运行、卸载次数及打开/关闭记录
	 */
	public static class AppStatistics {

		private String appCode;
		private String userAccount;
		private String regionId;
		/**
		 * The four counters start at zero and change only through the add methods. A negative
		 * count is accepted and lowers a counter, and int addition wraps around above 2147483647.
		 */
		private int download;
		private int install;
		private int run;
		private int uninstall;
		private List<Operate> optHist;

		public void setAppCode(String appCode) {
			this.appCode = appCode;
		}

		public void setUserAccount(String userAccount) {
			this.userAccount = userAccount;
		}

		public void setRegionId(String regionId) {
			this.regionId = regionId;
		}

		public void addDownload(int count) {
			// Adds to the running total instead of replacing it, so calling addDownload(1) twice
			// leaves download at 2.
			download += count;
		}

		public void addInstall(int count) {
			install += count;
		}

		public void addRun(int count) {
			run += count;
		}

		public void addUninstall(int count) {
			uninstall += count;
		}

		/**
		 * Returns the stored list itself, so adding to it changes this entry. The list is null
		 * until setOptHist is called.
		 */
		public List<Operate> getOptHist() {
			return optHist;
		}

		public void setOptHist(List<Operate> optHist) {
			this.optHist = optHist;
		}

		/**
		 * 一次操作："open" 或 "close" 及其时间
		 */
		public static class Operate {

			private String type;
			private String time;

			/**
			 * Both values are stored as given, and the class has no getters to read them back.
			 */
			public Operate(String type, String time) {
				this.type = type;
				this.time = time;
			}
		}
	}

	/**
	 * 带版本的应用统计
	 */
	public static class NIAppStatistics extends AppStatistics {

		private String versionCode;
		private String versionName;

		public void setVersionCode(String versionCode) {
			this.versionCode = versionCode;
		}

		public void setVersionName(String versionName) {
			this.versionName = versionName;
		}
	}

	/**
	 * 信息阅读统计
	 */
	public static class InfoStatistics {

		private String userAccount;
		private String regionId;
		/**
		 * intervalTime is a long while readTime is text; both are stored unchecked.
		 */
		private long intervalTime;
		private String filterId;
		private String readTime;

		public void setUserAccount(String userAccount) {
			this.userAccount = userAccount;
		}

		public void setRegionId(String regionId) {
			this.regionId = regionId;
		}

		public void setIntervalTime(long intervalTime) {
			this.intervalTime = intervalTime;
		}

		public void setFilterId(String filterId) {
			this.filterId = filterId;
		}

		public void setReadTime(String readTime) {
			this.readTime = readTime;
		}
	}
}
