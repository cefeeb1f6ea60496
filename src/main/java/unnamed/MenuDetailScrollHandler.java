/*
 * Runs the scroll polling for MenuDetailScrollListener. On each matching message, while the scroll
 * view's Y offset still differs from the last one seen, it schedules another poll 5 ms later and
 * records the new offset; once the offset holds still, polling stops.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.dalrovan.vegetablesPrice.activity.MenuDetailActivity;

final class MenuDetailScrollHandler
  extends Handler
{
  final MenuDetailScrollListener listener;
  
  MenuDetailScrollHandler(MenuDetailScrollListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public final void handleMessage(Message message)
  {
    super.handleMessage(message);
    // Keep polling until the scroll position stops changing
    if ((message.what == this.listener.scrollMessage) && (this.listener.lastScrollY != MenuDetailActivity.getScrollView(this.listener.activity).getScrollY()))
    {
      // The new message carries scrollMessage as what, so the next poll passes the check above.
      this.listener.handler.sendMessageDelayed(this.listener.handler.obtainMessage(this.listener.scrollMessage, MenuDetailActivity.getScrollView(this.listener.activity)), 5L);
      this.listener.lastScrollY = MenuDetailActivity.getScrollView(this.listener.activity).getScrollY();
      int[] downPosition = this.listener.activity.downPosition;
      int[] upPosition = this.listener.activity.upPosition;
    }
  }
}
