/*
 * Maps app kinds to the numeric apptype codes that AppConfig checks: Native is 1 and HTML5 is 4.
 */
package com.dalrovan.icity.mobile.json.card;

public enum AppType {
	Native(1),
	HTML5(4);

	private final Integer index;

	AppType(int index) {
		this.index = index;
	}

	public final Integer getType() {
		return index;
	}
}
