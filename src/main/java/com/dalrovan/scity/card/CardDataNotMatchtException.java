/*
 * Checked exception whose getMessage returns the text given to its constructor, not the superclass
 * message.
 */
package com.dalrovan.scity.card;

public class CardDataNotMatchtException extends Exception {

	private static final long serialVersionUID = 1L;
	private String msg;
	public CardDataNotMatchtException(String msg) {
		this.msg = msg;
	}
	@Override
	public String getMessage() {
		return msg;
	}
}
