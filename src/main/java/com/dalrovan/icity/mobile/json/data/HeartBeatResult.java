/*
 * Heartbeat reply: a status block, the interval, the server's highest message id and a list of
 * changed apps, all filled by deserialization. The list may be null when absent.
 */
package com.dalrovan.icity.mobile.json.data;

import java.io.Serializable;
import java.util.List;

/**
 * 心跳返回：下次心跳间隔(分钟)、服务器最大消息ID，及变更的应用
 */
public class HeartBeatResult implements Serializable {

	private static final long serialVersionUID = 8417440327612399781L;

	private Errorresponse error_response;
	private int interval;
	private long maxMsgId;
	private List<ModifyApps> result;

	public Errorresponse getError_response() {
		return error_response;
	}

	public int getInterval() {
		return interval;
	}

	public long getMaxMsgId() {
		return maxMsgId;
	}

	public List<ModifyApps> getResult() {
		return result;
	}

	/**
	 * 一条应用变更及其消息ID
	 */
	public static class ModifyApps implements Serializable {

		private static final long serialVersionUID = -5512004329536838180L;

		/**
		 * This is an int while maxMsgId is a long, so comparing the two widens msgid first.
		 */
		private int msgid;

		public int getMsgid() {
			return msgid;
		}
	}
}
