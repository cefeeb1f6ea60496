/*
 * Lays out up to two card items stacked vertically. The Context constructor builds the vertical
 * container and then adds the loading and edit-mode views after it. initItems later turns each
 * item into a view through the inherited generatorItem and appends it. The XML-style constructors
 * build no container, so for them initItems adds nothing.
 */
package com.dalrovan.scity.card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dalrovan.icity.mobile.json.card.CardData;
import com.dalrovan.icity.mobile.json.card.Item;

import java.util.List;

public class LayoutTemplateMap extends LayoutTemplate {
	private LinearLayout layoutContainer;
	/**
	 * Cap on the items shown; any further items in the list are ignored.
	 */
	private final int ITEMCOUNT = 2;

	public LayoutTemplateMap(Context context) {
		super(context);
		if (layoutContainer == null) {
			layoutContainer = new LinearLayout(context);
			layoutContainer.setOrientation(LinearLayout.VERTICAL);
			addView(layoutContainer);
			addView(loadingCardView());
			addView(getEditModeView());
		}
	}

	public LayoutTemplateMap(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LayoutTemplateMap(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initItems(Context context, CardData data) {
		List<Item> items = data.getItems();
		if (items != null && items.size() > 0) {
			final int size = items.size();
			// Items are taken in list order without sorting, and a null child is skipped.
			for (int i = 0; i < size && i < ITEMCOUNT; i++) {
				View child = generatorItem(items.get(i));
				if (layoutContainer != null && child != null) {
					if (child.getLayoutParams() != null) {
						layoutContainer.addView(child, child.getLayoutParams());
					} else {
						layoutContainer.addView(child);
					}
				}
			}
		}
	}
}
