/*
 * Shows OrderListFragment's orderNames as list rows, reading the list on each call so changes
 * appear once the list redraws. Rows are recycled through an OrderItemViewHolder kept in the view
 * tag. Each pay button gets a PayButtonClickListener that opens OrderActivity.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;

final class OrderListAdapter extends BaseAdapter {
    final OrderListFragment fragment;
    /**
     * Refers only to the holder of the row bound most recently; it is reassigned in every getView
     * call.
     */
    OrderItemViewHolder holder;

    OrderListAdapter(OrderListFragment owner) {
        super();
        fragment = owner;
    }

    @Override
    public final int getCount() {
        return fragment.orderNames.size();
    }

    @Override
    public final Object getItem(int position) {
        return fragment.orderNames.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position serves as the id, so an id follows its position, not its entry, when the
        // list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The holder is created once per new row view, and later binds of that view get it
            // back from the tag.
            convertView = fragment.inflater.inflate(R.layout.layout_order_item, null);
            holder = new OrderItemViewHolder(fragment);
            holder.nameView = (TextView) convertView.findViewById(R.id.order_item_tv_name);
            holder.payButton = (Button) convertView.findViewById(R.id.order_item_btn_pay);
            convertView.setTag(holder);
        } else {
            holder = (OrderItemViewHolder) convertView.getTag();
        }
        holder.nameView.setText(fragment.orderNames.get(position));
        // A new listener is set on each bind and replaces the one left from the row's previous
        // position.
        holder.payButton.setOnClickListener(new PayButtonClickListener(this));
        return convertView;
    }
}
