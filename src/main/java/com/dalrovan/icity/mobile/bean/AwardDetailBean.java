/*
 * Carries one award's details as a read-only object: only getters exist, so the values are filled
 * from outside. Because it is Serializable, the object can be handed on whole.
 */
package com.dalrovan.icity.mobile.bean;

import java.io.Serializable;

/**
 * 中奖详情。winnerType: 0 优惠券, 1 话费, 2/3/4 实物奖品；type "1" 表示已领取。
 */
public class AwardDetailBean implements Serializable {

	private static final long serialVersionUID = 5781263958624097310L;

	/**
	 * winnerType is an int, but the claimed flag type is a String, so any check on type compares
	 * text.
	 */
	private int winnerType;
	private String type;
	private String cardNumber;
	private String secrets;
	private String winnerName;
	private String winnerAddress;
	private String winnerPhone;

	public int getWinnerType() {
		return winnerType;
	}

	public String getType() {
		return type;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public String getSecrets() {
		return secrets;
	}

	public String getWinnerName() {
		return winnerName;
	}

	public String getWinnerAddress() {
		return winnerAddress;
	}

	public String getWinnerPhone() {
		return winnerPhone;
	}
}
