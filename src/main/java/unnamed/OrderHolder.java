/*
 * Holder for the four text views of an order row; owner is only stored.
 */
package unnamed;

import android.widget.TextView;

final class OrderHolder {

	TextView createTimeView;
	TextView accountView;
	TextView productView;
	TextView priceView;

	final OrderInfoAdapter owner;

	OrderHolder(OrderInfoAdapter owner) {
		this.owner = owner;
	}
}
