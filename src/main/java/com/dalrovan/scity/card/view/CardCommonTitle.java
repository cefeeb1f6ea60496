/*
 * FrameLayout subclass that adds no behaviour. Its three standard constructors let it be created
 * in code or inflated from XML.
 */
package com.dalrovan.scity.card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardCommonTitle extends FrameLayout {

	public CardCommonTitle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CardCommonTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CardCommonTitle(Context context) {
		super(context);
	}
}
