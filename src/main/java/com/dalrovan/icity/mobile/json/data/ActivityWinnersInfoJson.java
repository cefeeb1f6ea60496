/*
 * Holds the single result code of a submission, which only deserialization can set because there
 * is no setter.
 */
package com.dalrovan.icity.mobile.json.data;

import java.io.Serializable;

/**
 * 领奖信息提交结果。code "0" 为成功。
 */
public class ActivityWinnersInfoJson implements Serializable {

	private static final long serialVersionUID = 1L;
	private String code;

	public String getCode() {
		return code;
	}
}
