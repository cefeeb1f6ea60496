/*
 * Read-only login result extending SuperJson that holds the session tokens and signing details as
 * strings. Each getter returns its field exactly as received, with no parsing or checks.
 */
package com.dalrovan.icity.mobile.json;

/**
 * 认证/登录返回结果。access_token 等字段组成登录后的会话令牌。
 */
public class AuthResult extends SuperJson {

	private static final long serialVersionUID = 3164822741963820785L;

	private String userToken;
	private String heartBeatToken;
	private String deviceId;
	private String access_token;
	private String token_type;
	/**
	 * expires_in is text, so any expiry arithmetic must parse it first, and a malformed value
	 * fails there rather than here.
	 */
	private String expires_in;
	private String sign_algorithm;
	private String sign_key;
	private String refresh_token;

	public String getUserToken() {
		return userToken;
	}

	public String getHeartBeatToken() {
		return heartBeatToken;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getAccess_token() {
		return access_token;
	}

	public String getToken_type() {
		return token_type;
	}

	public String getExpires_in() {
		return expires_in;
	}

	public String getSign_algorithm() {
		return sign_algorithm;
	}

	public String getSign_key() {
		return sign_key;
	}

	public String getRefresh_token() {
		return refresh_token;
	}
}
