/*
 * Polls the detail page's scroll view after the touches reported by ScrollWatcher. While the
 * scroll offset keeps changing, it re-posts its own message every 5 ms. On each pass it compares
 * the screen positions of the two title layouts to show or hide the jing title layout. Polling
 * stops at the first check that finds the offset unchanged.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalrovan.vegetablesPrice.activity.DetailActivity;

final class ScrollCheckHandler extends Handler {
   final ScrollWatcher owner;

   ScrollCheckHandler(ScrollWatcher owner) {
      this.owner = owner;
   }

   @Override
   public final void handleMessage(Message msg) {
      super.handleMessage(msg);
      // keep polling while the scroll position is still changing
      if(msg.what == this.owner.scrollWhat && this.owner.lastScrollY != DetailActivity.getScrollView(this.owner.activity).getScrollY()) {
         // Reuses the same message code, so later checks take this same branch until the offset
         // stops moving.
         this.owner.scrollHandler.sendMessageDelayed(this.owner.scrollHandler.obtainMessage(this.owner.scrollWhat, DetailActivity.getScrollView(this.owner.activity)), 5L);
         this.owner.lastScrollY = DetailActivity.getScrollView(this.owner.activity).getScrollY();
         DetailActivity.getDongTitleLayout(this.owner.activity).getLocationOnScreen(this.owner.activity.startPosition);
         DetailActivity.getJingTitleLayout(this.owner.activity).getLocationOnScreen(this.owner.activity.endPosition);
         // Index 1 is the on-screen y coordinate. For example, dong at y 120 and jing at y 150
         // shows the jing layout, while 200 and 150 hides it.
         if(this.owner.activity.startPosition[1] <= this.owner.activity.endPosition[1]) {
            DetailActivity.getJingTitleLayout(this.owner.activity).setVisibility(View.VISIBLE);
         } else {
            DetailActivity.getJingTitleLayout(this.owner.activity).setVisibility(View.GONE);
         }
      }

   }
}
