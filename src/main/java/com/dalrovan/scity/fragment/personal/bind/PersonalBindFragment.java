/*
 * Shows the accounts bound to the current user and how many there are. onCreateView shows the
 * user's display name, creates an empty ResultBindAccounts and calls queryAccounts, which clears
 * that list and sends an asynchronous bind query with a callback that holds this fragment.
 * showAccounts fills the count and the list from a result. The same accounts field is passed to
 * the order-info screen as an intent extra and searched by findAccount.
 */
package com.dalrovan.scity.fragment.personal.bind;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.json.binding.RequestBindQuery;
import com.dalrovan.icity.mobile.json.binding.ResultBindAccounts;
import com.dalrovan.icity.mobile.json.binding.ResultBindAccounts.Account;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.ui.personal.bind.PersonalOrderInfoUI;

import unnamed.BaseTrackedFragment;
import unnamed.BindAccountAdapter;
import unnamed.BindQueryCallback;
import unnamed.UserBindApi;

public class PersonalBindFragment extends BaseTrackedFragment implements View.OnClickListener{
	
	/**
	 * Created in onCreateView and cleared before each query; the static getAccounts exposes it to
	 * other classes.
	 */
	private ResultBindAccounts accounts;
	private String currentAccount;
	private TextView currentUserText;
	private TextView accountCountText;
	private Button orderInfoButton;
	private ListView bindList;
	private BindAccountAdapter bindAdapter;
	
	public PersonalBindFragment() {
		super();
		
		Bundle args = new Bundle();
		args.putString("title", "多账号管理");
		setArguments(args);
	}
	
	public static ResultBindAccounts getAccounts(PersonalBindFragment param0) {
		return param0.accounts;
	}
	
	@Override
	public View onCreateView(LayoutInflater arg0, ViewGroup arg1,
			Bundle arg2) {
		View v = arg0.inflate(R.layout.fragment_personal_bind, null);
		initProgress(v);
		currentUserText = (TextView)v.findViewById(R.id.txt_current_user);
		accountCountText = (TextView)v.findViewById(R.id.txt_account_number);
		
		// The display name is also the account used in queries, so it must be set before
		// queryAccounts runs.
		currentAccount = ICityApplication.getOrLoadUser().getShowName();
		currentUserText.setText(currentAccount);
		
		orderInfoButton = (Button)v.findViewById(R.id.btn_order_info);
		orderInfoButton.setOnClickListener(this);
		
		bindList = (ListView)v.findViewById(R.id.lv_user_bind);
		bindAdapter = new BindAccountAdapter(getActivity());
		bindList.setAdapter(bindAdapter);
		accounts = new ResultBindAccounts();
		queryAccounts();
		return v;
	}
	
	public final void queryAccounts() {
		showProgress();
		RequestBindQuery q = new RequestBindQuery();
		q.setDevicetype("phone");
		q.setAccount(currentAccount);
		// Emptying the shared list first means findAccount and the order-info button never see
		// entries from an earlier query.
		accounts.getAccounts().clear();
		UserBindApi.queryBind(q, new BindQueryCallback(this, ResultBindAccounts.class));
	}
	
	public final void showAccounts(ResultBindAccounts accounts) {
		// Returns without doing anything when the fragment is detached, because getResources needs
		// an attached activity.
		if (getActivity() != null) {
			if (accounts != null && accounts.getAccounts().size() > 0) {
				// The shown count is one less than the returned size, so three accounts display as
				// 2; entries of type phone are then dropped before the list goes to the adapter.
				accountCountText.setText(String.format(getResources().getString(R.string.acccount_number), accounts.getAccounts().size()-1));
				accounts.removeAccount("phone");
				bindAdapter.setAccounts(accounts);
				bindAdapter.notifyDataSetChanged();
			} else accountCountText.setText(String.format(getResources().getString(R.string.acccount_number), 0));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_order_info:
			Intent intent = new Intent();
			intent.setClass(getActivity(), PersonalOrderInfoUI.class);
			Bundle b = new Bundle();
			// Sends whatever the accounts field holds at click time as a serializable extra.
			b.putSerializable("accounts", accounts);
			intent.putExtras(b);
			startActivity(intent);
			break;
		}
	}
	
	/**
	 * The first entry of that type, or null when none is bound.
	 */
	public final Account findAccount(String deviceType) {
		if (accounts != null) {
			for (Account account : accounts.getAccounts()) {
				if (account.getAccountType().equals(deviceType)) {
					return account;
				}
			}
		}
		return null;
	}
}
