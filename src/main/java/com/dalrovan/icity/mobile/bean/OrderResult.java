/*
 * Read-only payment result with all five values kept as text. A caller must compare payResult as a
 * string and parse payPrice or payDate itself.
 */
package com.dalrovan.icity.mobile.bean;

/**
 * 支付页面回传的支付结果。payResult "0000" 为付款成功。
 */
public class OrderResult {

	private String payResult;
	private String payPrice;
	private String orderId;
	private String payDate;
	private String payMode;

	public String getPayResult() {
		return payResult;
	}

	public String getPayPrice() {
		return payPrice;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPayDate() {
		return payDate;
	}

	public String getPayMode() {
		return payMode;
	}
}
