/*
 * Shows one item's text beside an image loaded from the item's URL, using card_img_text_layout.
 * initItems is empty, so content comes only from init(Item), which the base class's image-text
 * branch calls.
 */
package com.dalrovan.scity.card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.json.card.CardData;
import com.dalrovan.icity.mobile.json.card.Item;

import unnamed.ImageLoaderView;

public class LayoutTemplateImgText extends LayoutTemplate {
	private TextView tv;
	private ImageView iv;

	public LayoutTemplateImgText(Context context, AttributeSet attrs, int defStyle) {
		super(context,attrs,defStyle);
	}

	public LayoutTemplateImgText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LayoutTemplateImgText(Context context) {
		super(context);
	}

	public void init(Item item) {
		FrameLayout fl = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.card_img_text_layout, null);
		tv = (TextView) fl.findViewById(R.id.activexControlText);
		iv = (ImageView) fl.findViewById(R.id.activexControlImg);

		tv.setText(item.getText());
		Log.i("text",tv.getText().toString());
		ImageLoaderView imgLoader = new ImageLoaderView(iv, R.drawable.app_default_icon);
		imgLoader.load(item.getImgurl());

		// Content is added first, then the loading view and edit icon, so these later children
		// draw on top of it in the FrameLayout.
		addView(fl);
		addView(loadingCardView());
		addView(getEditModeView());
	}

	@Override
	protected void initItems(Context context, CardData card) {
	}
}
