/*
 * Shows the first two items of a card, after sorting, in a vertical container on the card
 * background color. The Context constructor creates the container, then the loading and edit-mode
 * views. initItems sorts the item list and appends one generated view per item, keeping any layout
 * params the generated view already carries.
 */
package com.dalrovan.scity.card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.json.card.CardData;
import com.dalrovan.icity.mobile.json.card.Item;

import java.util.Collections;
import java.util.List;

/**
 * Shprice card template
 */
public class LayoutTemplateShprice extends LayoutTemplate{
	private LinearLayout container;
	private final int ITEMCOUNT = 2;
	public LayoutTemplateShprice(Context context) {
		super(context);
		setBackgroundColor(context.getResources().getColor(R.color.card_background));
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		addView(container);
		addView(loadingCardView());
		addView(getEditModeView());
	}
	public LayoutTemplateShprice(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public LayoutTemplateShprice(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	@Override
	protected void initItems(Context context, CardData data) {
		List<Item> items = data.getItems();
		if (items != null && items.size() > 0) {
			// Sorts the returned list in place by Item's natural order, so the two items shown are
			// the first two in that order.
			Collections.sort(items);
			final int size = items.size();
			for(int i = 0; i < size && i < ITEMCOUNT; i++) {
				View item = generatorItem(items.get(i));
				if (item.getLayoutParams() != null) {
					container.addView(item, item.getLayoutParams());
				} else {
					container.addView(item);
				}
			}
		}
	}
}
