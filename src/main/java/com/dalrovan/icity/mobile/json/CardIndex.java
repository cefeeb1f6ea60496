/*
 * Records where a subscribed card sits: its app id, template id, state and index. The one-argument
 * constructor sets only appid, leaving the three numbers at zero until their setters run.
 */
package com.dalrovan.icity.mobile.json;

import java.io.Serializable;

/**
 * 用户订阅的卡片及其位置
 */
public class CardIndex implements Serializable {

	private static final long serialVersionUID = -7254394893637766093L;

	private String appid;
	/**
	 * ctid is a long here, while CardData keeps it as an int.
	 */
	private long ctid;
	private int state;
	private int index;

	public CardIndex() {
	}

	public CardIndex(String appid) {
		this.appid = appid;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public long getCtid() {
		return ctid;
	}

	public void setCtid(long ctid) {
		this.ctid = ctid;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
