/*
 * Layout params that carry a grid child's span and placement. Both spans start at 1; column, row,
 * position and itemId start at -1 until they are assigned.
 */
package unnamed;

import android.view.ViewGroup;

public final class SpanLayoutParams extends ViewGroup.LayoutParams
{
    private static final int SPAN_ATTRS[] = { 
        android.R.attr.layout_span
    };
    public boolean fullSpan;
    public int columnSpan;

    public SpanLayoutParams(int w, int h)
    {
        super(w, h);
        columnSpan = 1;
        rowSpan = 1;
        column = -1;
        row = -1;
        position = -1;
        itemId = -1L;
    }

    public int rowSpan;
    public int column;
    public int row;
    public int position;
    long itemId;
}
