/*
 * Temporary references to one price slot's image loader, title and name views.
 */
package unnamed;

import android.widget.TextView;

final class PriceViewHolder {
	ImageLoaderView imageView;
	TextView titleView;
	TextView nameView;
	final PriceSlidePagerAdapter owner;

	PriceViewHolder(PriceSlidePagerAdapter owner) {
		this.owner = owner;
	}
}
