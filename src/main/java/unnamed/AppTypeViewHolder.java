/*
 * Caches one app-group row's name view and icon loader, stored as the row's tag.
 */
package unnamed;

import android.widget.TextView;

public final class AppTypeViewHolder {
    public TextView nameView;
    public ImageLoaderView iconView;

    public AppTypeViewHolder(AppTypeAdapter owner) {
        this.owner = owner;
    }

    final AppTypeAdapter owner;
}
