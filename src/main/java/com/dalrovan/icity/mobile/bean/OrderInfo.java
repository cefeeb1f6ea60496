/*
 * Holds an order for the payment page and computes its signature. toMD5String joins nine fields,
 * hashes the UTF-8 bytes with MD5 and renders the digest as hex. The sign field changes only
 * through setSign, so a matching signature needs toMD5String called after the other setters.
 * Changing a field afterwards leaves sign out of step.
 */
package com.dalrovan.icity.mobile.bean;

import java.security.MessageDigest;

/**
 * 提交给支付页面的订单。sign 为 toMD5String 的结果。
 */
public class OrderInfo {

	private String orderAmount;
	private String orderSeq;
	private String orderDate;
	private String productCode;
	private String productAmount;
	private String attachAmount;
	private String deviceNumber;
	private String userAccount;
	private String productName;
	private String sign;

	/**
	 * 除 sign 外各字段按声明次序相连后的 MD5，32位小写十六进制。
	 */
	public String toMD5String() {
		// This order defines what the hash covers; reordering or adding a field changes every
		// signature.
		String[] values = { orderAmount, orderSeq, orderDate, productCode, productAmount,
				attachAmount, deviceNumber, userAccount, productName };
		StringBuilder text = new StringBuilder();
		for (String value : values) {
			// A null field appends the text "null" rather than nothing, so an unset field still
			// affects the hash.
			text.append(value);
		}
		try {
			StringBuilder md5 = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"))) {
				// b & 0xff maps the signed byte to 0..255, so -1 prints as "ff". %02x keeps the
				// leading zero, so the 16 digest bytes always give 32 characters.
				md5.append(String.format("%02x", b & 0xff));
			}
			return md5.toString();
		} catch (Exception e) {
			// Checked exceptions for the algorithm or charset are rethrown unchecked; Java
			// requires both MD5 and UTF-8 to be available.
			throw new IllegalStateException(e);
		}
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public void setOrderSeq(String orderSeq) {
		this.orderSeq = orderSeq;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setProductAmount(String productAmount) {
		this.productAmount = productAmount;
	}

	public void setAttachAmount(String attachAmount) {
		this.attachAmount = attachAmount;
	}

	public String getDeviceNumber() {
		return deviceNumber;
	}

	public void setDeviceNumber(String deviceNumber) {
		this.deviceNumber = deviceNumber;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
