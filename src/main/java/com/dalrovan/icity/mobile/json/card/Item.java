/*
 * One read-only content entry of a card, with fields for text, image URL, hint, click event,
 * slides, a table of rows as maps, and map points.
 */
package com.dalrovan.icity.mobile.json.card;

import com.dalrovan.icity.mobile.json.CardMapPoi;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 卡片上的一项内容，itemtype 取 ItemType 的值。按 position 升序排列。
 */
public class Item implements Serializable, Comparable<Item> {

	private static final long serialVersionUID = 6385613962497313571L;
	private int itemtype;
	private int position;
	private String text;
	private String imgurl;
	private String hint;
	private Event event;
	private List<SlideItem> slides;
	private List<Map<String, String>> table;
	private List<CardMapPoi> poi;

	public int getItemtype() {
		return itemtype;
	}

	public int getPosition() {
		return position;
	}

	public String getText() {
		return text;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getHint() {
		return hint;
	}

	public Event getEvent() {
		return event;
	}

	public List<SlideItem> getSlides() {
		return slides;
	}

	public List<Map<String, String>> getTable() {
		return table;
	}

	public List<CardMapPoi> getPoi() {
		return poi;
	}

	@Override
	public int compareTo(Item another) {
		// Compares explicitly, so position 1 sorts before 2. Equal positions compare as 0, which
		// lets a stable sort such as Collections.sort keep their existing order.
		return position < another.position ? -1 : (position == another.position ? 0 : 1);
	}
}
