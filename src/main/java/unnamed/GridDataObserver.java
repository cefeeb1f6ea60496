/*
 * Keeps SpanVariableGridView in step with its adapter. On a data change it marks the grid's data
 * as changed, removes every child view and requests a new layout, so all items are laid out again
 * from the adapter.
 */
package unnamed;

import android.database.DataSetObserver;

import com.dalrovan.scity.ui.card.widget.draggable.SpanVariableGridView;

public final class GridDataObserver extends DataSetObserver
{
	final SpanVariableGridView grid;

    public GridDataObserver(SpanVariableGridView grid)
    {
        super();
        this.grid = grid;
    }

    public final void onChanged()
    {
        SpanVariableGridView.markDataChanged(grid);
        grid.removeAllViewsInLayout();
        grid.requestLayout();
    }

    /**
     * Invalidation is ignored, so the grid keeps its current views.
     */
    public final void onInvalidated()
    {
    }
}
