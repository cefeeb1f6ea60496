/*
 * Caches one order row's name text and pay button; OrderListAdapter stores it as the row view's
 * tag.
 */
package unnamed;

import android.widget.Button;
import android.widget.TextView;

final class OrderItemViewHolder {
    final OrderListFragment fragment;
    TextView nameView;
    Button payButton;

    OrderItemViewHolder(OrderListFragment owner) {
        super();
        fragment = owner;
    }
}
