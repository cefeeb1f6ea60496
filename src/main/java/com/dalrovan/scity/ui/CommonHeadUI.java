/*
 * Base for screens with a common header: actionHead wires the back button and title and sizes a
 * fling threshold from screen density. It also creates a GestureDetector. Every touch goes to that
 * detector first; a fast downward fling that starts inside the header view finishes the activity.
 * Subclasses must call actionHead after setContentView, because it looks up the header views in
 * the current layout.
 */
package com.dalrovan.scity.ui;

import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.view.ViewConfigurationCompat;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;

public class CommonHeadUI extends BaseActivity implements OnGestureListener, OnClickListener {

    protected View commonHeadView;
    protected TextView headTitle;
    protected ImageView back;

    private static final int DEFAULT_OFFSCREEN_PAGES = 1;

    private static final int MIN_FLING_VELOCITY = 400;

    private static final int MAX_SETTLE_DURATION = 600;

    private static final int MIN_DISTANCE_FOR_FLING = 25;

    private static final int DEFAULT_GUTTER_SIZE = 16;

    private GestureDetector mGestureDetector;

    private int mMaximumVelocity;;

    private int mTouchSlop;

    private int mMinimumVelocity;

    private int mMinimumFlingVelocity;

    private int mFlingDistance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Resolves the string resource and delegates to the text overload.
     */
    protected void actionHead(int resId) {
        actionHead(getResources().getString(resId));
    }

    protected void actionHead(String text) {
        back = (ImageView)findViewById(R.id.back);
        // The back button and title are optional; layouts without them are skipped without error.
        if (back != null) {
            back.setOnClickListener(this);
        }

        headTitle = (TextView)findViewById(R.id.head_title);
        if (headTitle != null) {
            headTitle.setText(text);
        }

        commonHeadView = (View)findViewById(R.id.common_head_view);

       // gestrue
        ViewConfiguration configuration = ViewConfiguration.get(this.getBaseContext());

        final float density = this.getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
        // The fixed values are in dp and scaled by density: with density 2, the minimum velocity
        // is 800 and the fling distance below is 50 px.
        mMinimumVelocity = (int)(MIN_FLING_VELOCITY * density);
        mMinimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        mFlingDistance = (int)(MIN_DISTANCE_FOR_FLING * density);
        
        // Until actionHead has run the detector is null, so dispatchTouchEvent's catch passes the
        // event on to super.
        mGestureDetector = new GestureDetector(this, this);
    }

    /**
     * Returns the view's bounds in screen coordinates, or null for a null view, to compare against
     * raw touch positions.
     */
    private RectF getRectF(View v) {
        if (v == null) {
            return null;
        }
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        RectF rectF = new RectF();
        rectF.left = location[0];
        rectF.right = location[0] + v.getWidth();
        rectF.top = location[1];
        rectF.bottom = location[1] + v.getHeight();
        return rectF;
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.back:
                finish();
                break;

            default:
                break;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#dispatchTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        boolean handled = false;
        try {
            // When the detector reports the event handled, as with a fling that finished the
            // activity, the event is not dispatched to the views.
            handled = mGestureDetector.onTouchEvent(ev);
            if (!handled) {
                handled = super.dispatchTouchEvent(ev);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A detector failure, including a null detector before actionHead, still delivers the
            // event normally.
            handled = super.dispatchTouchEvent(ev);
        }
        return handled;

    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.GestureDetector.OnGestureListener#onDown(android.view.MotionEvent)
     */
    @Override
    public boolean onDown(MotionEvent arg0) {
        // Returning false keeps down events going to the views; GestureDetector still reports a
        // later fling.
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.GestureDetector.OnGestureListener#onShowPress(android.view.MotionEvent)
     */
    @Override
    public void onShowPress(MotionEvent arg0) {

    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.GestureDetector.OnGestureListener#onSingleTapUp(android.view.MotionEvent)
     */
    @Override
    public boolean onSingleTapUp(MotionEvent arg0) {
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.GestureDetector.OnGestureListener#onScroll(android.view.MotionEvent,
     * android.view.MotionEvent, float, float)
     */
    @Override
    public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.GestureDetector.OnGestureListener#onLongPress(android.view.MotionEvent)
     */
    @Override
    public void onLongPress(MotionEvent arg0) {

    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.GestureDetector.OnGestureListener#onFling(android.view.MotionEvent, android.view.MotionEvent,
     * float, float)
     */
    @Override
    public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        boolean handle = false;

        if (commonHeadView == null) {
            return false;
        }

        RectF rectF = getRectF(commonHeadView);
        if (rectF == null) {
            return false;
        }
        // The fling must start inside the header; raw coordinates are used because the rectangle
        // is in screen coordinates.
        boolean flag = rectF.contains(arg0.getRawX(), arg0.getRawY());

        // The gesture must move downward by more than mFlingDistance and exceed the system's
        // minimum fling speed vertically. With density 2, that means a drag of more than 50 px.
        if (arg1.getY() - arg0.getY() > mFlingDistance && flag && Math.abs(arg3) > mMinimumFlingVelocity) {
            finish();
            handle = true;
        }

        return handle;
    }

}
