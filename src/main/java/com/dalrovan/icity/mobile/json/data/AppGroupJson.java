/*
 * Holds a serializable server reply: a total count kept as a string, a list of AppGroup entries
 * and an error object. Each field has a plain getter and setter with no checks, so any of them may
 * be null.
 */
package com.dalrovan.icity.mobile.json.data;

import com.dalrovan.icity.mobile.json.card.AppGroup;

import java.io.Serializable;
import java.util.List;

public class AppGroupJson implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * Kept as text, unlike the int total in the app list reply.
	 */
	private String total;
	private List<AppGroup> result;
	private Errorresponse error_response;
	
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public List<AppGroup> getResult() {
		return result;
	}
	public void setResult(List<AppGroup> result) {
		this.result = result;
	}
	public Errorresponse getError_response() {
		return error_response;
	}
	public void setError_response(Errorresponse error_response) {
		this.error_response = error_response;
	}
}
