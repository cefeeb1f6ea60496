/*
 * Mutable card record. items holds the card's contents, which Item.compareTo orders by position,
 * and appConfig supplies what Event needs to start the card's app.
 */
package com.dalrovan.icity.mobile.json.card;

import java.io.Serializable;
import java.util.List;

/**
 * 一张卡片：所属应用、卡片模板(ctid)、状态(0 普通, 1 推荐, 2 置顶)、位置和内容项
 */
public class CardData implements Serializable {

	private static final long serialVersionUID = -3898377617830413622L;
	private String appid;
	/**
	 * ctid is an int here but a long in CardIndex, so copying a value from CardIndex needs a
	 * narrowing cast.
	 */
	private int ctid;
	private int state;
	private int index;
	private AppConfig appConfig;
	/**
	 * The list is stored and returned as is, neither copied nor sorted, so callers sort it when
	 * order matters.
	 */
	private List<Item> items;

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public int getCtid() {
		return ctid;
	}

	public void setCtid(int ctid) {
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

	public AppConfig getAppConfig() {
		return appConfig;
	}

	public void setAppConfig(AppConfig appConfig) {
		this.appConfig = appConfig;
	}

	public List<Item> getItems() {
		return items;
	}

	public void setItems(List<Item> items) {
		this.items = items;
	}
}
