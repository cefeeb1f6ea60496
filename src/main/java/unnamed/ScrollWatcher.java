/*
 * Touch listener for the detail page that starts the scroll polling done by ScrollCheckHandler. A
 * move event posts a check after 500 ms and a release posts one after 5 ms. From there the handler
 * keeps polling until the offset stops changing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.dalrovan.vegetablesPrice.activity.DetailActivity;

public final class ScrollWatcher implements View.OnTouchListener {
    final DetailActivity activity;
    int lastScrollY;
    @SuppressLint({"HandlerLeak"})
    Handler scrollHandler;
    int scrollWhat;

    public ScrollWatcher(final DetailActivity detailActivity) {
        this.lastScrollY = 0;
        // Message code used both to post checks and to recognise them in the handler; messages
        // with any other code are ignored there.
        this.scrollWhat = -9983761;
        this.scrollHandler = new ScrollCheckHandler(this);
        this.activity = detailActivity;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        // 2 is ACTION_MOVE and 1 is ACTION_UP. Each move event queues its own delayed check.
        if (motionEvent.getAction() == 2) {
            this.scrollHandler.sendMessageDelayed(this.scrollHandler.obtainMessage(this.scrollWhat, (Object) view), 500L);
        }
        if (motionEvent.getAction() == 1) {
            this.scrollHandler.sendMessageDelayed(this.scrollHandler.obtainMessage(this.scrollWhat, (Object) view), 5L);
        }
        // Returning false leaves the event unconsumed, so the view still scrolls normally.
        return false;
    }
}
