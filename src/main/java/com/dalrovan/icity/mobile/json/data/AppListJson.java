/*
 * Holds a serializable server reply listing AppConfig entries, with an integer total and an error
 * object. The total stays 0 when never set, while the list and the error object stay null.
 */
package com.dalrovan.icity.mobile.json.data;

import com.dalrovan.icity.mobile.json.card.AppConfig;

import java.io.Serializable;
import java.util.List;

public class AppListJson implements Serializable{

	private static final long serialVersionUID = 1L;
	private int total;
	private List<AppConfig> result;
	private Errorresponse error_response;
	
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public List<AppConfig> getResult() {
		return result;
	}
	public void setResult(List<AppConfig> result) {
		this.result = result;
	}
	public Errorresponse getError_response() {
		return error_response;
	}
	public void setError_response(Errorresponse error_response) {
		this.error_response = error_response;
	}
}
