/*
 * Base for the JSON message classes here. It holds the event type set by the sender plus the code,
 * result, message and msg fields of a reply, and implements Serializable so that subclasses can be
 * passed whole.
 */
package com.dalrovan.icity.mobile.json;

import java.io.Serializable;

public class SuperJson implements Serializable{

	private static final long serialVersionUID = 7089759414781007287L;
	protected String code;
	protected int eventType;
	protected String result;
	protected String message;
	
	
	
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public SuperJson(){
		
	}
	/**
	 * Used by request subclasses such as SecondAuth; the no-argument constructor leaves eventType
	 * at 0.
	 */
	public SuperJson(int eventType){
		this.eventType = eventType;
	}
	public String getCode() {
		return code;
	}
	public int getEventType() {
		return eventType;
	}
	public String getMsg() {
		return msg;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setEventType(int eventType) {
		this.eventType = eventType;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	protected String msg;
	
}
