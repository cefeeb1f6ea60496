/*
 * Caches one goods row's name, price and arrow views, plus its owning adapter, as that row view's
 * tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * goods list item holder
 *
 */
public final class GoodsViewHolder {
    public TextView nameView;
    public TextView priceView;
    ImageView arrowView;
    final GoodsAdapter adapter;

    public GoodsViewHolder(GoodsAdapter adapter) {
        this.adapter = adapter;
    }
}
