/*
 * Read-only holder for one page of a carousel card. It has no setters or constructor, so only a
 * deserializer or reflection fills its fields, and each getter returns null until then.
 */
package com.dalrovan.icity.mobile.json.card;

import java.io.Serializable;

/**
 * 轮播卡片中的一页：图片、标题、图片文字和点击事件
 */
public class SlideItem implements Serializable {

	private static final long serialVersionUID = -2230424446426542405L;
	private String text;
	private String imgUrl;
	private String imgText;
	private Event event;

	public String getText() {
		return text;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getImgText() {
		return imgText;
	}

	public Event getEvent() {
		return event;
	}
}
