/*
 * AutoScrollListener that scrolls the ScrollView holding the drag-and-drop grid while a dragged
 * item is near its visible top or bottom.
 */
package unnamed;

import android.widget.ScrollView;

import com.dalrovan.scity.ui.card.widget.draggable.CoolDragAndDropGridView;

public final class ScrollViewAutoScroller
    implements AutoScrollListener
{
	ScrollView scrollView;

    public ScrollViewAutoScroller(ScrollView scrollView)
    {
        this.scrollView = scrollView;
    }

    // Scrolls the enclosing ScrollView when the drag point is near its top or bottom tenth.
    public final boolean autoScroll(int dy, CoolDragAndDropGridView dadView)
    {
        if(scrollView != null)
        {
            // How far the grid's top lies above the visible top; it is negative while the grid
            // starts below the visible top.
            int scrollViewTopY = scrollView.getScrollY() - dadView.getTop();
            int scrollDownY = Math.max(scrollViewTopY, 0);
            // Converts dy from grid coordinates to a position inside the visible window.
            int dragViewTopY = dy - scrollViewTopY;
            int dadViewHeight = dadView.getHeight();
            int scrollViewHeight = scrollView.getHeight();
            // Example with a visible height of 800: the edge band is 80 px, the lower threshold is
            // 720, and each call scrolls 80 / 8 = 10 px.
            int havedScrollY = scrollViewHeight / 10;
            int scrollY = scrollViewHeight * 9 / 10;
            // Scrolls up only when the grid has already scrolled past the visible top, so it stops
            // once the grid's top is reached.
            if(dragViewTopY < havedScrollY && scrollDownY > 0)
            {
            	scrollView.scrollBy(0, -havedScrollY / 8);
                return true;
            }
            // Scrolls down only while the grid still extends below the visible bottom.
            if(dragViewTopY > scrollY && scrollViewTopY + scrollViewHeight < dadViewHeight)
            {
            	scrollView.scrollBy(0, havedScrollY / 8);
                return true;
            }
        }
        // A null ScrollView or a drag in the middle band scrolls nothing and returns false.
        return false;
    }
}
