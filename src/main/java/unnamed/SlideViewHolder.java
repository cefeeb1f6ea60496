/*
 * Holds one slide page's image loader, title and page counter views.
 */
package unnamed;

import android.widget.TextView;

final class SlideViewHolder {
	ImageLoaderView imageView;
	TextView titleView;
	TextView pageView;
	final SlideCardPagerAdapter owner;

	SlideViewHolder(SlideCardPagerAdapter owner) {
		this.owner = owner;
	}
}
