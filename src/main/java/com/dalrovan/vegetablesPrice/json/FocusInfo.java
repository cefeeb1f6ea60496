/*
 * A mutable holder for one watched goods item, filled and read field by field through plain
 * setters and getters, with every value kept as a String.
 */
package com.dalrovan.vegetablesPrice.json;

/**
 * 关注的菜品(T_WATCH 表的一行)
 */
public class FocusInfo {

	/**
	 * Write-only here: setId exists but there is no getter, so the id cannot be read back through
	 * this class.
	 */
	private String id;
	private String goodsId;
	private String menuSortId;
	private String menuSortName;
	private String name;
	/**
	 * Kept as text; nothing here parses or checks it as a number.
	 */
	private String price;
	private String upOrDown;
	private String focusOn;

	public void setId(String id) {
		this.id = id;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getMenuSortId() {
		return menuSortId;
	}

	public void setMenuSortId(String menuSortId) {
		this.menuSortId = menuSortId;
	}

	public String getMenuSortName() {
		return menuSortName;
	}

	public void setMenuSortName(String menuSortName) {
		this.menuSortName = menuSortName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getUpOrDown() {
		return upOrDown;
	}

	public void setUpOrDown(String upOrDown) {
		this.upOrDown = upOrDown;
	}

	public String getFocusOn() {
		return focusOn;
	}

	public void setFocusOn(String focusOn) {
		this.focusOn = focusOn;
	}
}
