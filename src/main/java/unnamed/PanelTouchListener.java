/*
 * Passes a Panel's touches to its gesture detector. When the detector leaves an up event
 * unhandled, it queues animation message 2000 on the Panel's handler 16 ms later.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dalrovan.sicity.ui.weidget.Panel;

public final class PanelTouchListener
        implements View.OnTouchListener
{

  final Panel panel;

  @Override
  public final boolean onTouch(View v, MotionEvent event)
  {
    boolean result = true;
    // While the panel is locked, every event is consumed here and the detector never sees it.
    if (!Panel.isLocked(panel))
    {
      int action = event.getAction();
      if (action == 0)
        if (Panel.isOpen(panel))
          panel.bringToFront();
      // A release that the gesture detector did not consume starts the settle animation
      if (!Panel.getGestureDetector(panel).onTouchEvent(event) && action == 1)
      {
        long now = SystemClock.uptimeMillis();
        Panel.setAnimationStartTime(panel, now);
        Panel.setAnimationTime(panel, now + 16L);
        Panel.prepareAnimation(panel);
        Panel.getHandler(panel).removeMessages(1000);
        Panel.getHandler(panel).removeMessages(2000);
        Panel.getHandler(panel).sendMessageAtTime(Panel.getHandler(panel)
                .obtainMessage(2000), Panel.getAnimationTime(panel));
      }
      // Returning false lets the view keep processing the event after this listener.
      result = false;
    }
    return result;
  }

  public PanelTouchListener(Panel panel)
  {
    this.panel = panel;
  }
}
