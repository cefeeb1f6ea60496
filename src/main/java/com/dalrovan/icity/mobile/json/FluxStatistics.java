/*
 * Collects one app's traffic figures over a time window: average and peak rates for each
 * direction, plus the window's start and end. Every field has a plain getter and setter with no
 * checks. Nothing ensures that a peak is at least its average or that startTime comes before
 * endTime.
 */
package com.dalrovan.icity.mobile.json;

/**
 * 一段时间的流量统计，速率单位为字节/秒
 */
public class FluxStatistics {

	private int avgDownstream;
	private int avgUpStream;
	private int peakDownStream;
	private int peakUpStream;
	/**
	 * The window ends are stored as longs exactly as given, whereas RequestStatistics keeps its
	 * report window as strings.
	 */
	private long startTime;
	private long endTime;
	private String appCode;
	private String packageName;

	public int getAvgDownstream() {
		return avgDownstream;
	}

	public void setAvgDownstream(int avgDownstream) {
		this.avgDownstream = avgDownstream;
	}

	public int getAvgUpStream() {
		return avgUpStream;
	}

	public void setAvgUpStream(int avgUpStream) {
		this.avgUpStream = avgUpStream;
	}

	public int getPeakDownStream() {
		return peakDownStream;
	}

	public void setPeakDownStream(int peakDownStream) {
		this.peakDownStream = peakDownStream;
	}

	public int getPeakUpStream() {
		return peakUpStream;
	}

	public void setPeakUpStream(int peakUpStream) {
		this.peakUpStream = peakUpStream;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
}
