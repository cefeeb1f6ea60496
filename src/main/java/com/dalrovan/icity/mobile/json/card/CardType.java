/*
 * Maps each card layout kind to a fixed numeric code returned by getType. The codes are not
 * contiguous, so ordinal() cannot stand in for them.
 */
package com.dalrovan.icity.mobile.json.card;

public enum CardType {
	
	SingleIconTypeCard(100011),
	
	SingleIconLongTypeCard(100013),
	
	WeatherTypeCard(100113),
	
	YmyyTypeCard(100213),
	
	InfoTypeCard(100023),
	
	ShPriceTypeCard(100123),
	
	CloudHouseKeepingTypeCard(100223),
	
	CloundHoseKeepingDateType(100323),
	
	MapTypeCard(100033);
	
	private int index;
	
	private CardType(int index){
		this.index = index;
	}
	
	public int getType(){
		return index;
	}

}
