/*
 * A mutable record for one goods item and its average price, with every field a String that can be
 * set after parsing.
 */
package com.dalrovan.vegetablesPrice.json;

/**
 * 一种菜品及其均价。link 为菜品ID；status("0"/"1"/"2" 涨跌)和 goodsSortId 由客户端填写。
 */
public class GoodsInfoJson {

	/**
	 * id has a setter but no getter, so it cannot be read back through this class.
	 */
	private String id;
	private String name;
	/**
	 * Kept as text; nothing here checks it as a number.
	 */
	private String avgPrice;
	private String link;
	private String status;
	private String goodsSortId;

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvgPrice() {
		return avgPrice;
	}

	public void setAvgPrice(String avgPrice) {
		this.avgPrice = avgPrice;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getGoodsSortId() {
		return goodsSortId;
	}

	public void setGoodsSortId(String goodsSortId) {
		this.goodsSortId = goodsSortId;
	}
}
