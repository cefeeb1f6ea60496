/*
 * Shows up to three of a card's items stacked in a LinearLayout inflated from
 * card_cloudhousekeeping, with plain text items styled as single 15sp lines. The one-argument
 * constructor adds the container first, then the loading view and edit icon, which draw above it.
 */
package com.dalrovan.scity.card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.json.card.CardData;
import com.dalrovan.icity.mobile.json.card.Item;

import java.util.List;

public class LayoutTemplateCloudHouseKeeping extends LayoutTemplate {
	
	/**
	 * Items past the third are ignored: five items add views only for indices 0 to 2.
	 */
	private final int ITEMCOUNT = 3;
	private LinearLayout linearContainer;

	public LayoutTemplateCloudHouseKeeping(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LayoutTemplateCloudHouseKeeping(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public LayoutTemplateCloudHouseKeeping(Context context) {
		super(context);
		setBackgroundColor(context.getResources().getColor(R.color.card_background));
		linearContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.card_cloudhousekeeping, null);
		this.addView(linearContainer);
		this.addView(loadingCardView());
		this.addView(getEditModeView());
	}
	
	@Override
	protected void initItems(Context context, CardData card) {
		List<Item> items = card.getItems();
		if (items != null && items.size() > 0) {
			int size = items.size();
			for(int i = 0; i < size; i++) {
				if(i >= ITEMCOUNT) {
					break;
				}
				Item item = items.get(i);
				View view = generatorItem(item);
				// A view that already has layout params, such as an inflated container, keeps
				// them; other views get the container's defaults.
				if(view.getLayoutParams() != null) {
					linearContainer.addView(view, view.getLayoutParams());
				} else {
					linearContainer.addView(view);
				}
			}
		}
	}
	
	@Override
	protected TextView generatorItemTextView(Context context, Item item) {
		TextView textView = super.generatorItemTextView(context, item);
		textView.setTextSize(15);
		textView.setLineSpacing(10, (float) 1.0);
		textView.setLines(1);
		textView.setPadding(20, 8, 0, 0);
		return textView;
	}

}
