/*
 * Terms text and its version; unlike its neighbours, this class is not Serializable.
 */
package com.dalrovan.icity.mobile.json.freeterms;

/**
 * 免责条款：版本号和正文
 */
public class ResultFreeterms {

	private String versionId;
	private String content;

	public String getVersionId() {
		return versionId;
	}

	public String getContent() {
		return content;
	}
}
