/*
 * Reply to a usage-record upload that tells the client the upload period and whether uploading is
 * enabled; toString gives the JSON form.
 */
package com.dalrovan.icity.mobile.json;

import unnamed.JsonMapper;

/**
 * 上传使用记录返回结果。
 * 
 */
public class ResponseStatistics extends SuperJson {

	private static final long serialVersionUID = 8489496683130783545L;

	private int uploadPeriod;
	/**
	 * Defaults to false until set.
	 */
	private boolean enableUpload;

	public int getUploadPeriod() {
		return uploadPeriod;
	}

	public void setUploadPeriod(int uploadPeriod) {
		this.uploadPeriod = uploadPeriod;
	}

	public boolean isEnableUpload() {
		return enableUpload;
	}

	public void setEnableUpload(boolean enableUpload) {
		this.enableUpload = enableUpload;
	}

	@Override
	public String toString() {
		return new JsonMapper().toJson(this);
	}

}
