/*
 * Assigns each card event action a numeric code from 1 to 5, read through getType.
 */
package com.dalrovan.icity.mobile.json.card;

public enum EventType {
	
	CallPhone(1),
	
	SendMessage(2),
	
	StartApplication(3),
	
	OpenWebView(4),
	
	PushUrl(5);
	
	private int index;
	
	private EventType(int index){
		this.index = index;
	}
	
	public int getType(){
		return index;
	}

}
