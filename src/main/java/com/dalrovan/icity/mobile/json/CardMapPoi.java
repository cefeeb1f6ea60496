/*
 * Read-only map point with text, phone, description and coordinates. The coordinates are doubles
 * that default to 0.0 when absent, and 0.0 is a real position rather than a missing marker.
 */
package com.dalrovan.icity.mobile.json;

import java.io.Serializable;

/**
 * 地图卡片上的一个兴趣点
 */
public class CardMapPoi implements Serializable {

	private static final long serialVersionUID = 3525096154375006383L;

	private String text;
	private String tel;
	private String description;
	private double latitude;
	private double longitude;

	public String getText() {
		return text;
	}

	public String getTel() {
		return tel;
	}

	public String getDescription() {
		return description;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
