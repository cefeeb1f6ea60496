/*
 * Pairs a result code with an optional award detail, both set only by deserialization. When the
 * parsed data lacks "result", getResult returns null.
 */
package com.dalrovan.icity.mobile.json.data;

import com.dalrovan.icity.mobile.bean.AwardDetailBean;

import java.io.Serializable;

/**
 * 中奖查询结果。code "0" 表示中奖，result 为奖品详情。
 */
public class ActivityWinnersJson implements Serializable {

	private static final long serialVersionUID = 1L;
	private String code;
	private AwardDetailBean result;

	public String getCode() {
		return code;
	}

	public AwardDetailBean getResult() {
		return result;
	}
}
