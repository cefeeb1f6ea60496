/*
 * Shows one card item filling the whole card and launches the card's app when the card is tapped.
 * The Context constructor adds a FrameLayout container followed by the loading and edit-mode
 * views. initDefault sets a default icon background and registers this view as its own click
 * listener. initItems puts the first item, after sorting, into the container, and generated text
 * views are centered.
 */
package com.dalrovan.scity.card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.json.card.AppConfig;
import com.dalrovan.icity.mobile.json.card.CardData;
import com.dalrovan.icity.mobile.json.card.Item;

import java.util.Collections;
import java.util.List;

/**
 * Layout template for simple one item
 */
public class LayoutTemplateSingleItem extends LayoutTemplate implements View.OnClickListener {
	private FrameLayout container;
	private final int ITEMCOUNT = 1;

	public LayoutTemplateSingleItem(Context context) {
		super(context);
		container = new FrameLayout(context);
		addView(container);
		addView(loadingCardView());
		addView(getEditModeView());
	}

	public LayoutTemplateSingleItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LayoutTemplateSingleItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initDefault() {
		super.initDefault();
		setBackgroundResource(R.drawable.app_default_icon);
		// The click listener is attached only here, so tapping does nothing unless initDefault has
		// run.
		setOnClickListener(this);
	}

	@Override
	protected void initItems(Context context, CardData data) {
		List<Item> items = data.getItems();
		if (items != null) {
			Collections.sort(items);
		}
		if (items != null && items.size() > 0) {
			// Only the first item in sort order is shown; it is added with MATCH_PARENT in both
			// directions so it covers the container.
			View child = generatorItem(items.get(0));
			if (container != null) {
				container.addView(child, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT));
			}
		}
	}

	@Override
	protected ImageView generatorItemImageView(Context context, com.dalrovan.icity.mobile.json.card.Item item) {
		return super.generatorItemImageView(context, item);
	}

	@Override
	protected TextView generatorItemTextView(Context context, com.dalrovan.icity.mobile.json.card.Item item) {
		TextView itemTextView = super.generatorItemTextView(context, item);
		itemTextView.setGravity(Gravity.CENTER);
		return itemTextView;
	}

	@Override
	public void onClick(View arg0) {
		// With no app config the tap is ignored.
		AppConfig config = data.getAppConfig();
		if (config != null) {
			startApplication(config, getContext());
		}
	}
}
