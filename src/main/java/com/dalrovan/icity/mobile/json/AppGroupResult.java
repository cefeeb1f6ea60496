/*
 * Holds a server reply with a status code, a message and a list of app groups, where each group
 * gives its code, name, app count and icon address. Whenever the group list is read, it comes back
 * sorted.
 */
package com.dalrovan.icity.mobile.json;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * APP分组信息结果
 * 
 */
public class AppGroupResult implements Serializable {

	private static final long serialVersionUID = -1185038879315285161L;

	private List<AppGroupList> appGroupList;
	private int code;
	private String msg;

	/**
	 * Sorts the stored list in place on every call, using the ordering AppGroupList inherits from
	 * Index, so the caller and this object share the reordered list. A null list is returned as
	 * null without sorting.
	 */
	public List<AppGroupList> getAppGroupList() {
		if(appGroupList!=null){
			Collections.sort(appGroupList);
		}
		return appGroupList;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public void setAppGroupList(List<AppGroupList> appGroupList) {
		this.appGroupList = appGroupList;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * APP分组属性
	 * 
	 */
	public static class AppGroupList extends Index {

		private static final long serialVersionUID = 7501013621810137482L;
		
		private String appGroupCode;
		private String appGroupName;
		private String appNum;
		private String iconAddr;
		
		public String getAppGroupCode() {
			return appGroupCode;
		}
		
		public String getAppGroupName() {
			return appGroupName;
		}

		public String getAppNum() {
			return appNum;
		}
		
		public void setAppGroupCode(String appGroupCode) {
			this.appGroupCode = appGroupCode;
		}
		
		public void setAppGroupName(String appGroupName) {
			this.appGroupName = appGroupName;
		}
		
		public void setAppNum(String appNum) {
			this.appNum = appNum;
		}

		public String getIconAddr() {
			return iconAddr;
		}

		public void setIconAddr(String iconAddr) {
			this.iconAddr = iconAddr;
		}


	}

}
