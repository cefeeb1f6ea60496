/*
 * Caches a location row's name view and background layout, plus its owning adapter, as that row
 * view's tag.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * location list item holder
 *
 */
public final class LocationViewHolder {
    public TextView nameView;
    public LinearLayout layout;
    final LocationAdapter adapter;

    public LocationViewHolder(LocationAdapter adapter) {
        this.adapter = adapter;
    }
}
