/*
 * Gives each card item widget kind a numeric code through getType. The codes skip values, for
 * example 6 to 9 and 10 to 20.
 */
package com.dalrovan.icity.mobile.json.card;

public enum ItemType {
	
	TextView(1),
	
	RichTextView(2),
	
	ImageView(3),
	
	EditView(4),
	
	Button(5),
	
	ImgTextView(6),
	
	Map(9),
	
	CommonTitle(10),
	
	Slide(20),
	
	HorizontalListItem(21),
	
	CloudHousekeepingItem(30),
	
	Time(40);
	
	private int index;
	
	private ItemType(int index){
		this.index = index;
	}
	
	public int getType(){
		return index;
	}
	
	/**
	 * Returns the position in declaration order, not the code: Map yields "6" while getType gives
	 * 9.
	 */
	@Override
	public String toString(){
		return "" + ordinal();
	}

}
