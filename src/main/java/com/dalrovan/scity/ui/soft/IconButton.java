/*
 * Compound view that inflates soft_icon_button into itself and keeps references to its text and
 * image views; every constructor runs initView.
 */
package com.dalrovan.scity.ui.soft;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;

public class IconButton extends FrameLayout {

	private View view;
	private TextView textView;
	private ImageView imageView;
	private Context context;
	private boolean initialized;

	public IconButton(Context context) { // Used by IDE
		super(context);
		initView(context);
	}

	public IconButton(Context context, AttributeSet attrs) { // Used by XML
		super(context, attrs);
		initView(context);
	}

	public IconButton(Context context, AttributeSet attrs, int defStyle) { // Used by XML
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) { // 构造初始化
		// Set before inflating, so layout requests caused by adding the inflated children are
		// honoured.
		initialized = true;
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.soft_icon_button, this);
		textView = (TextView)view.findViewById(R.id.textview);
		imageView = (ImageView) view.findViewById(R.id.imageview);
	}

	/**
	 * Any layout request made while the superclass constructor runs sees the flag still false and
	 * is dropped; once initView sets it, requests pass through.
	 */
	@Override
	public void requestLayout() { // 初始化完成后才允许请求布局
		if (initialized) {
			super.requestLayout();
		}
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Logs every draw at error level under the "test" tag.
		Log.e("test", "onDraw");
	}

}
