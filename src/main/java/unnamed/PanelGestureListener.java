/*
 * Turns drag and fling gestures into Panel motion, reading and writing all state through Panel's
 * static accessors, which PanelTouchListener and PanelHandler also use. onDown clears the offsets
 * and samples, and onScroll sets the current offset from the finger's travel while keeping the two
 * latest raw touch samples. onFling derives a velocity from those samples and, above a threshold,
 * queues animation message 1000.
 */
package unnamed;

import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dalrovan.sicity.ui.weidget.Panel;

public final class PanelGestureListener
        implements GestureDetector.OnGestureListener
{

  final Panel panel;
  float offsetX;
  float offsetY;

  @Override
  public final boolean onDown(MotionEvent event)
  {
    offsetX = 0.0F;
    offsetY = 0.0F;
    Panel.setPrevTouchX(panel, Panel.setTouchX(panel, Panel.setPrevTouchY(panel, Panel.setTouchY(panel, -1.0F))));
    Panel.setPrevTouchTime(panel, Panel.setTouchTime(panel, -1F));
    panel.resetTracking();
    return true;
  }

  @Override
  public final boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY)
  {
    Panel.setState(panel, PanelState.FLYING);
    float velocity = 0.0F;
    // Without a previous scroll sample the velocity is measured from the down event
    if (Panel.getPrevTouchX(panel) == -1F && Panel.getPrevTouchY(panel) == -1F)
    {
      // Computes position change over time change in milliseconds, times 1000: a 30 pixel move
      // over 20 ms gives 1500 per second. Equal times make the float division yield infinity, or
      // NaN when the position is also unchanged.
      velocity = (Panel.getTouchX(panel) - event1.getRawX()) / (float)(Panel.getTouchTime(panel) - event1.getEventTime()) * 1000F;
      velocityY = (Panel.getTouchY(panel) - event1.getRawY()) / (float)(Panel.getTouchTime(panel) - event1.getEventTime()) * 1000F;
    } else
    {
      velocity = (Panel.getTouchX(panel) - Panel.getPrevTouchX(panel)) / (float)(Panel.getTouchTime(panel) - Panel.getPrevTouchTime(panel)) * 1000F;
      velocityY = (Panel.getTouchY(panel) - Panel.getPrevTouchY(panel)) / (float)(Panel.getTouchTime(panel) - Panel.getPrevTouchTime(panel)) * 1000F;
    }
    Panel.setVelocity(panel, Panel.getOrientation(panel) != 1 ? velocity : velocityY);
    boolean handled = false;
    // At 50 per second or less the fling stays unhandled. GestureDetector then reports false for
    // the up event, and PanelTouchListener starts animation 2000 instead.
    if (Math.abs(Panel.getVelocity(panel)) > 50F)
    {
      if (Panel.getVelocity(panel) > 0.0F)
        Panel.setAcceleration(panel, Panel.getMaxAcceleration(panel));
      else
        Panel.setAcceleration(panel, -Panel.getMaxAcceleration(panel));
      long now = SystemClock.uptimeMillis();
      Panel.setAnimationStartTime(panel, now);
      Panel.setAnimationTime(panel, now + 16L);
      Panel.prepareAnimation(panel);
      // Dropping any pending 1000 and 2000 messages keeps a single step chain. PanelHandler
      // handles 1000 with animateStep alone, without beginAnimation.
      Panel.getHandler(panel).removeMessages(1000);
      Panel.getHandler(panel).removeMessages(2000);
      Panel.getHandler(panel).sendMessageAtTime(Panel.getHandler(panel)
              .obtainMessage(1000), Panel.getAnimationTime(panel));
      handled = true;
    }
    return handled;
  }

  @Override
  public final void onLongPress(MotionEvent event)
  {
  }

  @Override
  public final boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY)
  {
    Panel.setState(panel, PanelState.TRACKING);
    float currentX = 0.0F;
    float currentY = 0.0F;
    if (Panel.getOrientation(panel) == 1)
    {
      // distanceY is the previous position minus the current one, so subtracting it adds the
      // finger's movement: moving down 10 and then 5 pixels gives offsetY 15.
      offsetY -= distanceY;
      // Mode 0 bounds the vertical offset by -contentHeight and 0, and other modes by 0 and
      // contentHeight; horizontally, mode 2 takes the negative range.
      if (Panel.getMode(panel) == 0)
        currentY = Panel.clampOffset(offsetY, -Panel.getContentHeight(panel), 0);
      else
        currentY = Panel.clampOffset(offsetY, 0, Panel.getContentHeight(panel));
    } else
    {
      offsetX -= distanceX;
      if (Panel.getMode(panel) == 2)
        currentX = Panel.clampOffset(offsetX, -Panel.getContentWidth(panel), 0);
      else
        currentX = Panel.clampOffset(offsetX, 0, Panel.getContentWidth(panel));
    }
    if (currentX != Panel.getCurrentX(panel) || currentY != Panel.getCurrentY(panel))
    {
      Panel.setCurrentX(panel, currentX);
      Panel.setCurrentY(panel, currentY);
    }
    panel.invalidate();
    // Shifts the last sample into prev before recording event2, so onFling sees the two most
    // recent samples. Raw screen coordinates do not shift as the panel itself moves.
    Panel.setPrevTouchX(panel, Panel.getTouchX(panel));
    Panel.setPrevTouchY(panel, Panel.getTouchY(panel));
    Panel.setPrevTouchTime(panel, Panel.getTouchTime(panel));
    Panel.setTouchX(panel, event2.getRawX());
    Panel.setTouchY(panel, event2.getRawY());
    Panel.setTouchTime(panel, event2.getEventTime());
    return true;
  }

  @Override
  public final void onShowPress(MotionEvent event)
  {
  }

  @Override
  public final boolean onSingleTapUp(MotionEvent event)
  {
    // Returning false lets a tap's up event fall through to PanelTouchListener's settle animation.
    return false;
  }

  public PanelGestureListener(Panel panel)
  {
    this.panel = panel;
  }
}
