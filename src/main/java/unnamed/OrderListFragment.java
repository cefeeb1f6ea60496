/*
 * Payment screen that lists orders by name. onCreateView stores the inflater and context that the
 * adapter and click listeners read, resets orderNames to a single fixed entry, and connects
 * OrderListAdapter and OrderItemClickListener to the list.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalrovan.icity.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends BaseTrackedFragment {
    private ListView orderListView;
    LayoutInflater inflater;
    private OrderListAdapter adapter;
    /**
     * OrderListAdapter reads this list directly as its data source.
     */
    List<String> orderNames = new ArrayList<String>();
    Context hostContext;

    public OrderListFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "支付");
        this.setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before the list is wired up; OrderItemClickListener and PayButtonClickListener start
        // activities with this context.
        hostContext = inflater.getContext();
        View view = inflater.inflate(R.layout.layout_order, null);
        orderListView = (ListView) view.findViewById(R.id.order_lv_orderlist);
        this.inflater = inflater;
        adapter = new OrderListAdapter(this);
        // Cleared first so that recreating the view does not append a second copy of the entry.
        orderNames.clear();
        orderNames.add("好吉森鹤美邦300ml丙烯画颜料N13墙绘颜料手绘颜料美术用品");
        orderListView.setAdapter(adapter);
        orderListView.setOnItemClickListener(new OrderItemClickListener(this));
        return view;
    }
}
