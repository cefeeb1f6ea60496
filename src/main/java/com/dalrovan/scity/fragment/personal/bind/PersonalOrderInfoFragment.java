/*
 * Lists the orders of one bound account. onCreateView builds a reusable query with fixed filters
 * and an empty list adapter. loadOrdersForAccount fills in the account fields and posts the query
 * as JSON to the order-list endpoint, with a callback that holds this fragment. showOrders puts a
 * result into the adapter, and tapping any row opens the order-detail fragment in a generic host
 * activity.
 */
package com.dalrovan.scity.fragment.personal.bind;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.json.binding.ResultBindAccounts.Account;
import com.dalrovan.icity.mobile.json.order.RequestOrderListByFlag;
import com.dalrovan.icity.mobile.json.order.ResultOrderList;
import com.dalrovan.scity.ui.ForFragmentUI;

import org.apache.http.client.methods.HttpPost;

import unnamed.AbstractResultHandler;
import unnamed.HttpSession;
import unnamed.BaseTrackedFragment;
import unnamed.HttpRequestManager;
import unnamed.JsonMapper;
import unnamed.OrderInfoCallback;
import unnamed.OrderInfoAdapter;

public class PersonalOrderInfoFragment  extends BaseTrackedFragment implements View.OnClickListener {
	
	private Account account;
	private TextView queryAccountText;
	private ListView orderList;
	private OrderInfoAdapter orderAdapter;
	/**
	 * Package-private and reused on every load; only the user id, account and account type change
	 * per call, and the filters set in onCreateView stay as they are.
	 */
	RequestOrderListByFlag orderQuery;
	
	public PersonalOrderInfoFragment() {
		super();
		
		Bundle args = new Bundle();
		args.putString("title", "订单信息");
		setArguments(args);
	}
	
	@Override
	public View onCreateView(LayoutInflater arg0, ViewGroup arg1,
			Bundle arg2) {
		View v = arg0.inflate(R.layout.fragment_personal_order_info, null);
		initProgress(v);
		queryAccountText = (TextView)v.findViewById(R.id.txt_query_account);
		orderList = (ListView)v.findViewById(R.id.lv_account_order_info);
		orderQuery = new RequestOrderListByFlag();
		orderQuery.setIptvAccount("");
        orderQuery.setIsShowAll("Y");
        orderQuery.setStatus("ALL");
        orderQuery.setStart(-1);
        orderQuery.setEnd(-1);
        orderQuery.setOrder("paymengamount");
        orderAdapter = new OrderInfoAdapter(getActivity());
        orderList.setAdapter(orderAdapter);
        orderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is not passed on, so every row opens the same detail screen.
                startActivity(new Intent(getActivity(), ForFragmentUI.class).putExtra("fragment", PersonalOrderDetailFragment.class.getName()));
            }
        });
		return v;
	}
	
	/**
	 * Must run after onCreateView, since it writes to queryAccountText and orderQuery, which are
	 * created there.
	 */
	public final void loadOrdersForAccount(Account account) {
		this.account = account;
		queryAccountText.setText("您查询的账号为：" + this.account.getAccount());
		orderQuery.setUserId(account.getUserId());
		orderQuery.setAccount(account.getAccount());
		orderQuery.setAccountType(account.getAccountType());
		showProgress();
		HttpPost httpPost = null;
        String jsonString = null;
        AbstractResultHandler<ResultOrderList> mHandler = new OrderInfoCallback(this, ResultOrderList.class);
        try {

            // The endpoint is the session's base URL with the order-list path appended.
            StringBuffer urlsBuffer = new StringBuffer().append(HttpSession.getInstance().url.getBaseUrl()).append("/api/product/getOrderListByFlag");

            JsonMapper jsonMg = new JsonMapper()  ;
            jsonString = jsonMg.toJson(orderQuery);
            System.out.println(("------->" + jsonString.toString()));
            httpPost = new HttpPost(urlsBuffer.toString());
            HttpRequestManager.getInstance().postText(httpPost, jsonString.toString(), mHandler);

        } catch (Exception ex) {
            // Any exception while building or sending the request, including a null base URL,
            // reaches the same callback as failure code 3020 with an empty message.
            mHandler.onFailure(3020, "");
        }
	}
	
	/**
	 * Replaces the adapter's list and redraws it; call it on the main thread, since it refreshes
	 * the list view.
	 */
	public final void showOrders(ResultOrderList orders) {
		orderAdapter.setOrderList(orders);
		orderAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
}
