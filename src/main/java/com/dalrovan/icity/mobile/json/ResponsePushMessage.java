/*
 * Result of a push message query, holding a list of read-only messages. Each message has a post
 * time as text and a lifetime in hours. Judging whether a message has lapsed therefore means
 * parsing postTime and adding liveTime hours to it.
 */
package com.dalrovan.icity.mobile.json;

import java.util.List;

/**
 * 推送消息查询结果
 */
public class ResponsePushMessage extends SuperJson {

	private static final long serialVersionUID = -2571390236514703619L;

	/**
	 * Stays null when the response has no list, because nothing here initialises it.
	 */
	private List<PushMessages> msgList;

	public List<PushMessages> getMsgList() {
		return msgList;
	}

	/**
	 * 一条推送消息。appCode "0" 指本应用。
	 */
	public static class PushMessages {

		private long id;
		private String appCode;
		private String title;
		private String content;
		private String type;
		private String postTime;	// yyyy-MM-dd HH:mm
		private int liveTime;		// 有效时长(小时)

		public long getId() {
			return id;
		}

		public String getAppCode() {
			return appCode;
		}

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}

		public String getType() {
			return type;
		}

		public String getPostTime() {
			return postTime;
		}

		public int getLiveTime() {
			return liveTime;
		}
	}
}
