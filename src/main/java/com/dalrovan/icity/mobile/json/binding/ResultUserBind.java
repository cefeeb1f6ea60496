/*
 * Read-only bind result holding a code and a message, both as text.
 */
package com.dalrovan.icity.mobile.json.binding;

/**
 * 绑定或绑定更新结果。result_code 以 "3" 结尾表示已绑定。
 */
public class ResultUserBind {

	private String result_code;
	private String result_msg;

	public String getResult_code() {
		return result_code;
	}

	public String getResult_msg() {
		return result_msg;
	}
}
