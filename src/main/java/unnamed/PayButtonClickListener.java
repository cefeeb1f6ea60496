/*
 * Pay button listener for an order row. It reaches the fragment's hostContext through the adapter
 * and starts OrderActivity; unlike a row tap, it makes no check for a guest user.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.dalrovan.scity.ui.order.OrderActivity;

final class PayButtonClickListener implements View.OnClickListener {
    final OrderListAdapter adapter;

    PayButtonClickListener(OrderListAdapter owner) {
        super();
        adapter = owner;
    }

    @Override
    public final void onClick(View v) {
        adapter.fragment.hostContext.startActivity(new Intent(
                        adapter.fragment.hostContext,
                OrderActivity.class
        ));
    }
}
