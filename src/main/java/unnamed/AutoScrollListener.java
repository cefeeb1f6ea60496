/*
 * Asked during a drag whether to scroll, given the vertical offset dy and the grid.
 */
package unnamed;

import com.dalrovan.scity.ui.card.widget.draggable.CoolDragAndDropGridView;

public interface AutoScrollListener
{
    boolean autoScroll(int dy, CoolDragAndDropGridView dadView);
}
