/*
 * Delayed check for a long press on SpanVariableGridView.
 */
package unnamed;

import com.dalrovan.scity.ui.card.widget.draggable.SpanVariableGridView;

public final class GridLongPressRunnable implements Runnable
{
	final SpanVariableGridView grid;

    public GridLongPressRunnable(SpanVariableGridView grid)
    {
        super();
        this.grid = grid;
    }

    public final void run()
    {
    	grid.logger.log("mLongPressRunnable");
        // Touch mode 1 must still hold when this runs; if the touch ended or changed mode before
        // the delay, nothing happens.
        if(SpanVariableGridView.getTouchMode(grid) == 1)
        {
            int position = grid.pointToPosition(-1, SpanVariableGridView.getTouchX(grid), SpanVariableGridView.getTouchY(grid));
            // A result of -1 means no item is under the point, and a finger that moved to another
            // cell fails the equality check, so neither case starts a long press.
            if(position != -1 && position == SpanVariableGridView.getTouchPosition(grid))
            {
                SpanVariableGridView.setLongPressPosition(grid, position);
                SpanVariableGridView.performLongPress(grid);
            }
        }
    }
}
