/*
 * A Gallery that moves exactly one item per fling and takes horizontal drags away from its
 * children. onInterceptTouchEvent records the touch-down point and compares later moves with the
 * scaled touch slop to decide when the gallery claims the gesture.
 */
package com.dalrovan.scity.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Gallery;

public class NewsGallery extends Gallery {

	/**
	 * Distance in pixels, scaled for the display, that a finger may move before the motion counts
	 * as a drag.
	 */
	private final int touchSlop;
	
	private float downX;
	private float downY;
	
	public NewsGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ViewConfiguration viewConfig = ViewConfiguration.get(context);
		touchSlop = viewConfig.getScaledTouchSlop();
	}

	public NewsGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewConfiguration viewConfig = ViewConfiguration.get(context);
		touchSlop = viewConfig.getScaledTouchSlop();
	}

	public NewsGallery(Context context) {
		super(context);
		ViewConfiguration viewConfig = ViewConfiguration.get(context);
		touchSlop = viewConfig.getScaledTouchSlop();
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A rightward fling (end x greater than start x) steps to the previous item through
		// DPAD_LEFT, and a leftward one steps to the next. Returning true skips Gallery's own
		// momentum scroll.
		this.onKeyDown(e2.getX() > e1.getX() ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Feeding the down event to onTouchEvent lets the gallery start tracking even though
			// it is not intercepting yet.
			this.onTouchEvent(ev);
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float distanceX = Math.abs(ev.getX() - downX);
			float distanceY = Math.abs(ev.getY() - downY);
			// For example, with a slop of 16, a move of 30 across and 20 down is claimed and 30
			// across and 40 down is not. A move of 16 or less across is never claimed.
			if ((distanceY <= distanceX || distanceY <= touchSlop) && distanceX > touchSlop) {
				return true;
			}
			break;
		}
		return false;
	}
	
}
