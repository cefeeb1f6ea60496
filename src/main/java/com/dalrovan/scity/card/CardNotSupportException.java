/*
 * Checked exception whose getMessage always returns a fixed text that points to CardType.
 */
package com.dalrovan.scity.card;

public class CardNotSupportException extends Exception {
	private static final long serialVersionUID = 1L;

	@Override
	public String getMessage() {
		return "only support specified card! see @CardType";
	}
}
