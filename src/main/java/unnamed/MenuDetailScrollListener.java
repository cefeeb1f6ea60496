/*
 * Starts scroll polling on touch: each move (action 2) or lift (action 1) posts scrollMessage to
 * MenuDetailScrollHandler 5 ms later, which keeps polling while the scroll view moves.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.dalrovan.vegetablesPrice.activity.MenuDetailActivity;

public final class MenuDetailScrollListener
  implements View.OnTouchListener
{
  final MenuDetailActivity activity;
  int lastScrollY;
  int scrollMessage;
  @SuppressLint({"HandlerLeak"})
  Handler handler;
  
  public MenuDetailScrollListener(MenuDetailActivity activity)
  {
    this.activity = activity;
    this.lastScrollY = 0;
    // The message code the handler compares with what; both sides read this one field.
    this.scrollMessage = -9983761;
    this.handler = new MenuDetailScrollHandler(this);
  }
  
  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    if (event.getAction() == 2) {
      this.handler.sendMessageDelayed(this.handler.obtainMessage(this.scrollMessage, view), 5L);
    }
    if (event.getAction() == 1) {
      this.handler.sendMessageDelayed(this.handler.obtainMessage(this.scrollMessage, view), 5L);
    }
    // Returning false leaves the touch unconsumed, so the view still handles its own scrolling.
    return false;
  }
}
