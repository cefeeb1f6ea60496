/*
 * Lists the orders of a ResultOrderList as item_order_info rows, one row for each entry of
 * getResp. The activity supplies the inflater and setOrderList swaps the data. getView keeps an
 * OrderHolder in each row view's tag, so a recycled row skips both inflation and the findViewById
 * lookups.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.json.order.ResultOrderList;

public final class OrderInfoAdapter extends BaseAdapter {

	private FragmentActivity activity;
	private ResultOrderList orderList;

	public OrderInfoAdapter(FragmentActivity activity) {
		this.activity = activity;
		// Starts with an empty ResultOrderList so getCount has an object to query before
		// setOrderList.
		orderList = new ResultOrderList();
	}

	/**
	 * Does not call notifyDataSetChanged, so the caller has to.
	 */
	public void setOrderList(ResultOrderList orderList) {
		this.orderList = orderList;
	}
	
	@Override
	public int getCount() {
		return orderList.getResp().size();
	}

	@Override
	public Object getItem(int position) {
		return orderList.getResp(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids change whenever the list changes order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		OrderHolder holder = null;
		// Inflating and looking up views happens only for a new row; the holder stored as the tag
		// is what the else branch reads back.
		if (convertView == null) {
			holder = new OrderHolder(this);
			convertView = activity.getLayoutInflater()
					.inflate(R.layout.item_order_info, null);
			holder.createTimeView = (TextView) convertView.findViewById(R.id.txt_create_time);
			holder.accountView = (TextView) convertView.findViewById(R.id.txt_account);
			holder.productView = (TextView) convertView.findViewById(R.id.txt_order_product);
			holder.priceView = (TextView) convertView.findViewById(R.id.txt_price);
			convertView.setTag(holder);
		} else {
			holder = (OrderHolder) convertView.getTag();
		}

		// Every field is rebound on each call, so recycled rows show the current order.
		holder.accountView.setText(orderList.getResp(position).getIptvAccount());
		holder.productView.setText(orderList.getResp(position).getProductName());
		// Appending "" turns the payment amount into a String before it goes to setText.
		holder.priceView.setText(orderList.getResp(position).getPaymentamount()+"");
		return convertView;
	}
}
