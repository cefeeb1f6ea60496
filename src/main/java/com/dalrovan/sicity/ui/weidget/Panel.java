package com.dalrovan.sicity.ui.weidget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.PanelGestureListener;
import unnamed.PanelHandler;
import unnamed.PanelState;
import unnamed.PanelTouchListener;

/**
 * Sliding panel of two children, a handle (the first) and its content (the second). It hangs from
 * the edge given by android:gravity: top (the default), bottom, left or right; the content slides
 * out of that edge and back. Tapping the handle opens or closes it, dragging moves it, and a
 * release settles it at the nearer end; a fling carries it to the end it was thrown to. Offsets
 * are the children's translation from where they lie when open: 0 is open, the content's height
 * (or width) towards the edge is closed.
 */
public class Panel extends LinearLayout {

	private static final int SETTLE_MILLIS = 250;

	/** 0 top, 1 bottom, 2 left, 3 right. */
	private final int mode;
	/** 1 vertical (top, bottom), 0 horizontal. */
	private final int orientation;
	private View handle;
	private View content;
	private boolean open;
	private PanelState state = PanelState.READY;
	private GestureDetector gestureDetector;
	private final PanelHandler handler = new PanelHandler(this, (byte) 0);
	private float touchX, touchY, prevTouchX, prevTouchY, touchTime, prevTouchTime;
	private float currentX, currentY;
	private float velocity, acceleration;
	private final float maxAcceleration;
	private long animationStartTime, animationTime;
	private float startOffset, endOffset;

	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);
		int gravity = attrs == null ? Gravity.TOP
				: attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "gravity", Gravity.TOP);
		if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
			mode = 1;
		} else if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
			mode = 2;
		} else if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
			mode = 3;
		} else {
			mode = 0;
		}
		orientation = mode < 2 ? 1 : 0;
		setOrientation(orientation == 1 ? VERTICAL : HORIZONTAL);
		maxAcceleration = 2000 * getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		handle = getChildAt(0);
		content = getChildAt(1);
		// Hanging from the top or the left, the content lies before the handle.
		if (mode == 0 || mode == 2) {
			removeView(content);
			addView(content, 0);
		}
		handle.setOnTouchListener(new PanelTouchListener(this));
		gestureDetector = new GestureDetector(getContext(), new PanelGestureListener(this));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (state == PanelState.READY) {
			moveTo(open ? 0 : closedOffset());
		}
	}

	/**
	 * A new touch on the handle: any animation stops and the panel follows the finger from here.
	 */
	public void resetTracking() {
		handler.removeMessages(1000);
		handler.removeMessages(2000);
		state = PanelState.CLICK;
	}

	private int closedOffset() {
		switch (mode) {
		case 0:
			return -content.getHeight();
		case 1:
			return content.getHeight();
		case 2:
			return -content.getWidth();
		default:
			return content.getWidth();
		}
	}

	private float offset() {
		return orientation == 1 ? currentY : currentX;
	}

	private void moveTo(float offset) {
		if (orientation == 1) {
			setCurrentY(this, offset);
		} else {
			setCurrentX(this, offset);
		}
	}

	/**
	 * Where a release goes: a tap opens a closed panel and closes an open one, a drag goes to the
	 * nearer end; a fling keeps its course.
	 */
	public static void prepareAnimation(Panel panel) {
		panel.startOffset = panel.offset();
		if (panel.state != PanelState.FLYING || Math.abs(panel.velocity) <= 50F) {
			float closed = panel.closedOffset();
			if (panel.state == PanelState.CLICK) {
				panel.endOffset = panel.open ? closed : 0;
			} else {
				panel.endOffset = Math.abs(panel.startOffset) < Math.abs(closed - panel.startOffset) ? 0 : closed;
			}
			panel.state = PanelState.ABOUT_TO_ANIMATE;
		}
	}

	public static void beginAnimation(Panel panel) {
		panel.state = PanelState.ANIMATING;
	}

	/**
	 * One frame: a settle moves evenly to its end in SETTLE_MILLIS, a fling moves with its velocity
	 * and acceleration. At an end the panel comes to rest open or closed; else the next frame is
	 * due 16 ms later.
	 */
	public static void animateStep(Panel panel) {
		float elapsed = (SystemClock.uptimeMillis() - panel.animationStartTime) / 1000F;
		float closed = panel.closedOffset();
		float offset;
		if (panel.state == PanelState.FLYING) {
			offset = panel.startOffset + panel.velocity * elapsed + panel.acceleration * elapsed * elapsed / 2;
			offset = clampOffset(offset, (int) Math.min(0, closed), (int) Math.max(0, closed));
		} else {
			float done = elapsed * 1000F / SETTLE_MILLIS;
			offset = done >= 1F ? panel.endOffset : panel.startOffset + (panel.endOffset - panel.startOffset) * done;
		}
		panel.moveTo(offset);
		if (offset == 0 || offset == closed) {
			panel.open = offset == 0;
			panel.state = PanelState.READY;
			return;
		}
		panel.animationTime += 16;
		panel.handler.sendMessageAtTime(panel.handler.obtainMessage(1000), panel.animationTime);
	}

	public static float clampOffset(float value, int min, int max) {
		return Math.max(min, Math.min(max, value));
	}

	public static boolean isLocked(Panel panel) {
		// Nothing in the app locks the panel.
		return false;
	}

	public static boolean isOpen(Panel panel) {
		return panel.open;
	}

	public static GestureDetector getGestureDetector(Panel panel) {
		return panel.gestureDetector;
	}

	public static PanelHandler getHandler(Panel panel) {
		return panel.handler;
	}

	public static void setState(Panel panel, PanelState state) {
		panel.state = state;
	}

	public static int getOrientation(Panel panel) {
		return panel.orientation;
	}

	public static int getMode(Panel panel) {
		return panel.mode;
	}

	public static int getContentWidth(Panel panel) {
		return panel.content.getWidth();
	}

	public static int getContentHeight(Panel panel) {
		return panel.content.getHeight();
	}

	public static float getCurrentX(Panel panel) {
		return panel.currentX;
	}

	public static float getCurrentY(Panel panel) {
		return panel.currentY;
	}

	public static void setCurrentX(Panel panel, float x) {
		panel.currentX = x;
		panel.handle.setTranslationX(x);
		panel.content.setTranslationX(x);
	}

	public static void setCurrentY(Panel panel, float y) {
		panel.currentY = y;
		panel.handle.setTranslationY(y);
		panel.content.setTranslationY(y);
	}

	public static float getVelocity(Panel panel) {
		return panel.velocity;
	}

	public static void setVelocity(Panel panel, float velocity) {
		panel.velocity = velocity;
	}

	public static void setAcceleration(Panel panel, float acceleration) {
		panel.acceleration = acceleration;
	}

	public static float getMaxAcceleration(Panel panel) {
		return panel.maxAcceleration;
	}

	public static void setAnimationStartTime(Panel panel, long time) {
		panel.animationStartTime = time;
	}

	public static void setAnimationTime(Panel panel, long time) {
		panel.animationTime = time;
	}

	public static long getAnimationTime(Panel panel) {
		return panel.animationTime;
	}

	public static float getTouchX(Panel panel) {
		return panel.touchX;
	}

	public static float setTouchX(Panel panel, float x) {
		return panel.touchX = x;
	}

	public static float getTouchY(Panel panel) {
		return panel.touchY;
	}

	public static float setTouchY(Panel panel, float y) {
		return panel.touchY = y;
	}

	public static float getPrevTouchX(Panel panel) {
		return panel.prevTouchX;
	}

	public static float setPrevTouchX(Panel panel, float x) {
		return panel.prevTouchX = x;
	}

	public static float getPrevTouchY(Panel panel) {
		return panel.prevTouchY;
	}

	public static float setPrevTouchY(Panel panel, float y) {
		return panel.prevTouchY = y;
	}

	public static float getTouchTime(Panel panel) {
		return panel.touchTime;
	}

	public static float setTouchTime(Panel panel, float time) {
		return panel.touchTime = time;
	}

	public static float getPrevTouchTime(Panel panel) {
		return panel.prevTouchTime;
	}

	public static float setPrevTouchTime(Panel panel, float time) {
		return panel.prevTouchTime = time;
	}
}
