/*
 * ViewPager that records where each touch goes down and compares every later move or up position
 * against that point. When horizontal travel exceeds vertical travel plus touchSlop, it tells its
 * parent to stop intercepting. Every event, whatever its type, still goes on to ViewPager.
 */
package com.dalrovan.icity.mobile.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that keeps its parent from intercepting mostly horizontal drags.
 */
public class HomeViewPager extends ViewPager {

  private float downX;
  private float downY;

  private float moveX;
  private float moveY;

  /**
   * Zero, so any drag with more horizontal than vertical travel qualifies.
   */
  private float touchSlop = 0;

  public HomeViewPager(Context context) {
    super(context);
  }

  public HomeViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {

    switch (ev.getAction()) {

      case MotionEvent.ACTION_DOWN:
        downX = ev.getX();
        downY = ev.getY();
        break;

      case MotionEvent.ACTION_MOVE:

        moveX = ev.getX();
        moveY = ev.getY();
        float ddx = Math.abs(downX - moveX);
        float ddy = Math.abs(downY - moveY);
        // Example: a touch goes down at (100, 200) and moves to (160, 230). That gives 60 > 30 +
        // 0, so the parent is locked out of intercepting.
        if (ddx > ddy + touchSlop) {
          getParent().requestDisallowInterceptTouchEvent(true);
        }
        break;

      case MotionEvent.ACTION_UP:

        moveX = ev.getX();
        moveY = ev.getY();
        float dddx = Math.abs(downX - moveX);
        float dddy = Math.abs(downY - moveY);
        if (dddx > dddy + touchSlop) {
          getParent().requestDisallowInterceptTouchEvent(true);
        }
        break;

      default:
        // do nothing
        break;
    }

    return super.dispatchTouchEvent(ev);
  }

}
