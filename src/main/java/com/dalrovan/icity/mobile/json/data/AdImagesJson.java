/*
 * Holds a serializable server reply made of a list of image path strings and an error object. The
 * path accessors read and write the field named result.
 */
package com.dalrovan.icity.mobile.json.data;

import java.io.Serializable;
import java.util.List;

public class AdImagesJson implements Serializable{
	
	/**
	 * 通用实体
	 */
	private static final long serialVersionUID = 1L;
	private Errorresponse error_response;
	private List<String> result;
	
	public Errorresponse getError_response() {
		return error_response;
	}
	public void setError_response(Errorresponse errorResponse) {
		this.error_response = errorResponse;
	}
	public List<String> getPath() {
		return result;
	}
	public void setPath(List<String> path) {
		this.result = path;
	}

}
