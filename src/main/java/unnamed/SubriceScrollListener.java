/*
 * Tracks list scrolling for SoftSubriceCardFragment by writing the fragment's firstVisibleY and
 * lastScrollY, then logging whether a bottom area would show or hide; it changes no view. A touch
 * scroll records the first visible position, a fling records the first child's scrollY, and every
 * onScroll call records the first visible item index.
 */
package unnamed;

import android.widget.AbsListView;

final class SubriceScrollListener implements AbsListView.OnScrollListener {
    final SoftSubriceCardFragment fragment;

    SubriceScrollListener(SoftSubriceCardFragment fgt) {
        this.fragment = fgt;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if(scrollState == 1) {
            this.fragment.firstVisibleY = (float)view.getFirstVisiblePosition();
            System.out.println("SCROLL_STATE_TOUCH_SCROLL---" + this.fragment.firstVisibleY);
        }
        else if(scrollState == 0) {
            System.out.println("SCROLL_STATE_IDLE");
        }
        else if(scrollState == 2) {
            // getChildAt(0) is null when the list has no child views, so this path needs at least
            // one visible row.
            this.fragment.lastScrollY = (float)view.getChildAt(0).getScrollY();
            System.out.println("SCROLL_STATE_FLING---" + this.fragment.lastScrollY);
            // A position is compared with a pixel offset here, whereas onScroll compares two
            // positions.
            if(this.fragment.firstVisibleY - this.fragment.lastScrollY >= 0.0f) {
                System.out.println("show  my  bottom***********************");
            }
            else {
                System.out.println("hidden  my  bottom***********************");
            }
        }

        System.out.println("firstPontY=" + this.fragment.firstVisibleY + "and lastPontY=" + this.fragment.lastScrollY);
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        this.fragment.lastScrollY = (float)firstVisibleItem;
        // A difference of exactly 0 logs nothing. For example, touch-start position 4 with current
        // item 6 gives -2, which takes the hide branch.
        if(this.fragment.firstVisibleY - this.fragment.lastScrollY > 0.0f) {
            System.out.println("show  my  bottom***********************");
        }
        else if(this.fragment.firstVisibleY - this.fragment.lastScrollY < 0.0f) {
            System.out.println("hidden  my  bottom***********************");
        }

        System.out.println("firstPontY=" + this.fragment.firstVisibleY + "and lastPontY=" + this.fragment.lastScrollY);
    }
}
