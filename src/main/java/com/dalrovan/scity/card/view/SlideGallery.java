/*
 * A horizontal gallery that advances exactly one item per fling and centres its children using the
 * first child's measured width. onInterceptTouchEvent decides whether a drag belongs to the
 * gallery or to a child. onFling turns any fling into a single left or right key step.
 * onSizeChanged and getChildStaticTransformation pass the view width and the first child's
 * geometry through shared fields and a flag, so the shift is recomputed only after a size change.
 * Item clicks run the event carried by a SlideItem.
 */
package com.dalrovan.scity.card.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.dalrovan.icity.mobile.json.card.SlideItem;

public class SlideGallery extends Gallery implements
		android.widget.AdapterView.OnItemClickListener {

	/**
	 * These are per instance, so each SlideGallery keeps its own first child's captured width and
	 * padding.
	 */
	private int firstChildWidth;
	/**
	 * Captured once, after each size change, from child 0 and then reused for every child's shift.
	 */
	private int firstChildPaddingLeft;
	private Camera mCamera;
	/**
	 * Set by onSizeChanged and cleared by the next getChildStaticTransformation once it has read
	 * child 0's width and padding.
	 */
	private boolean flag;
	private int mPaddingLeft;
	private int mWidth;
	/**
	 * Scaled touch slop in pixels; drags at or below this are never intercepted.
	 */
	private final int slop;
	
	private float initialX;
	private float initialY;

	public SlideGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ViewConfiguration vconf = ViewConfiguration.get(context);
		slop = vconf.getScaledTouchSlop();
		setSpacing(0);
		setStaticTransformationsEnabled(true);
		mCamera = new Camera();
	}

	public SlideGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewConfiguration vconf = ViewConfiguration.get(context);
		slop = vconf.getScaledTouchSlop();
		setSpacing(0);
		setStaticTransformationsEnabled(true);
		mCamera = new Camera();
	}

	public SlideGallery(Context context) {
		super(context);
		ViewConfiguration vconf = ViewConfiguration.get(context);
		slop = vconf.getScaledTouchSlop();
		setStaticTransformationsEnabled(true);
		mCamera = new Camera();
		// Only this constructor calls init, so only here is the gallery its own item-click
		// listener and only here is spacing set after the camera is created.
		init();
	}

	private void init() {
		setSpacing(0);
		setOnItemClickListener(this);
	}

	private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
		// True when the finger moved right, which maps to the left key and so steps to the
		// previous item.
		return e2.getX() > e1.getX();
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float x, float y) {
		int keyCode = 0;
		if (isScrollingLeft(e1, e2)) {
			keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
		} else {
			keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
		}
		// A key step moves the selection by one item however fast the fling was, and returning
		// true stops Gallery's own momentum scroll.
		onKeyDown(keyCode, null);
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Passing the down event to onTouchEvent lets Gallery start tracking the gesture even
			// if a child later takes the rest of it.
			this.onTouchEvent(event);
			this.initialX = event.getX();
			this.initialY = event.getY();
			return false;
		case MotionEvent.ACTION_MOVE:
			final float xDiff = Math.abs(event.getX() - this.initialX);
			final float yDiff = Math.abs(event.getY() - this.initialY);
			// intercept horizontal drags beyond the touch slop
			if (yDiff <= xDiff || yDiff <= this.slop) {
				if (xDiff > this.slop) {
					return true;
				}
			}
			return false;
		}
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		Object obj = adapterView.getItemAtPosition(position);
		if (null != obj && obj instanceof SlideItem) {
			SlideItem slideItem = (SlideItem) obj;
			if (null != slideItem.getEvent()) {
				slideItem.getEvent().handleEvent(getContext());
			}
		}
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);

		mPaddingLeft = getPaddingLeft();

		mCamera.save();

		Matrix matrix = t.getMatrix();

		if (flag) {
			firstChildWidth = getChildAt(0).getWidth();
			firstChildPaddingLeft = getChildAt(0).getPaddingLeft();
			flag = false;
		}

		// Every child gets the same x shift, for example width 720, child width 600 and both
		// paddings 0 give 300 + 0 + 0 - 360 = -60.
		mCamera.translate(firstChildWidth / 2 + firstChildPaddingLeft
				+ mPaddingLeft - mWidth / 2, 0.0F, 0.0F);

		mCamera.getMatrix(matrix);

		// Restoring undoes the translate so the next child starts from an untranslated camera
		// instead of adding up shifts.
		mCamera.restore();

		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Only the first size change after the flag is cleared is recorded; later ones are ignored
		// until getChildStaticTransformation has read the new child geometry.
		if (!this.flag) {
			mWidth = w;
			ViewGroup.LayoutParams lparam = getLayoutParams();
			lparam.width = mWidth;
			this.flag = true;
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

}
