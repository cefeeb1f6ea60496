/*
 * Card states with codes 0, 1 and 2. toString returns the ordinal, which matches getType only
 * while the constants keep this order and these values.
 */
package com.dalrovan.icity.mobile.json.card;

public enum CardStateType {
	Card_State_Normal(0),
	Card_State_Recommend(1),
	Card_State_Stickie(2);

	private int index;

	CardStateType(int index) {
		this.index = index;
	}

	public final int getType() {
		return index;
	}

	@Override
	public final String toString() {
		return "" + super.ordinal();
	}
}
