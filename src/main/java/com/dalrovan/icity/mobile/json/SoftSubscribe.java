package com.dalrovan.icity.mobile.json;

/**
 * 流量活动订购结果。result_code: "1" 成功, "5" 已参与, "6" 已领完。
 */
public class SoftSubscribe {

	private String result_code;

	public String getResult_code() {
		return result_code;
	}
}
