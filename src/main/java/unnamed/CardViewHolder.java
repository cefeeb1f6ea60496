/*
 * Groups the views of one card item: ImageLoaderView wrappers for the main and action icons, plain
 * ImageViews, text fields and an action view, plus the AppListAdapter passed at construction.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class CardViewHolder {
    public View itemView;
    public ImageLoaderView iconHolder;
    public TextView titleView;
    public TextView summaryView;
    public TextView detailView;
    public TextView labelView;
    public TextView badgeView;
    public ImageLoaderView actionIconHolder;
    public ImageView imageView;
    public ImageView actionImageView;
    public View actionView;

    public CardViewHolder(final AppListAdapter owner) {
        this.owner = owner;
    }

    final AppListAdapter owner;
}
