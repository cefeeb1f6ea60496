/*
 * Polls RelationMenuActivity's scroll view every 5 ms while its Y offset keeps changing. On each
 * poll it shows or hides the getJingTitle view by comparing its screen position with that of
 * getDongTitle.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalrovan.vegetablesPrice.activity.RelationMenuActivity;

final class RelationMenuScrollHandler
  extends Handler
{
  final RelationMenuScrollListener listener;
  
  RelationMenuScrollHandler(RelationMenuScrollListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public final void handleMessage(Message message)
  {
    super.handleMessage(message);
    // Keep polling until the scroll position stops changing
    if ((message.what == this.listener.scrollMessage) && (this.listener.lastScrollY != RelationMenuActivity.getScrollView(this.listener.activity).getScrollY()))
    {
      this.listener.handler.sendMessageDelayed(this.listener.handler.obtainMessage(this.listener.scrollMessage, RelationMenuActivity.getScrollView(this.listener.activity)), 5L);
      this.listener.lastScrollY = RelationMenuActivity.getScrollView(this.listener.activity).getScrollY();
      // getLocationOnScreen writes x to index 0 and y to index 1, so both arrays need at least two
      // elements; only the y values are compared.
      RelationMenuActivity.getDongTitle(this.listener.activity).getLocationOnScreen(this.listener.activity.downPosition);
      RelationMenuActivity.getJingTitle(this.listener.activity).getLocationOnScreen(this.listener.activity.upPosition);
      // Show the pinned title once the scrolling title reaches it
      if (this.listener.activity.downPosition[1] <= this.listener.activity.upPosition[1]) {
        // For example, y 140 against y 150 gives 140 <= 150, so the title is shown; y 160 hides
        // it.
        RelationMenuActivity.getJingTitle(this.listener.activity).setVisibility(View.VISIBLE);
      } else {
        RelationMenuActivity.getJingTitle(this.listener.activity).setVisibility(View.GONE);
      }
    }
  }
}
