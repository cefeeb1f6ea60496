/*
 * Status block shared by responses such as HeartBeatResult; both fields stay null unless the
 * parsed data supplies them.
 */
package com.dalrovan.icity.mobile.json.data;

import java.io.Serializable;

/**
 * 返回状态 error_response：code "0" 为成功，msg 为提示
 */
public class Errorresponse implements Serializable {

	private static final long serialVersionUID = -1452300985167452254L;

	private String code;
	private String msg;

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
