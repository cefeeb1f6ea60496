/*
 * An activity that shows order information for the user's bound accounts. It reads a serialized
 * ResultBindAccounts from the launching intent's accounts extra and has PersonalOrderInfoFragment
 * load orders for the first account. A header button opens a drop-down list of accounts. Picking a
 * row reloads the fragment for that account and closes the popup. Static accessors expose the
 * popup and the account list to code that holds an instance.
 */
package com.dalrovan.scity.ui.personal.bind;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.json.binding.ResultBindAccounts;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.fragment.personal.bind.PersonalOrderInfoFragment;
import com.dalrovan.scity.ui.CommonHeadUI;

import unnamed.OrderInfoDismissListener;
import unnamed.AccountAdapter;
import unnamed.NetworkUtils;

public class PersonalOrderInfoUI extends CommonHeadUI implements
		OnClickListener, OnItemClickListener {

	private PersonalOrderInfoFragment orderInfoFragment;
	private ListView softTypeList;
	private PopupWindow typePopup;
	private AccountAdapter typeAdapter;

	/**
	 * Returns the popup from the latest header click. It is null before any click.
	 */
	public static PopupWindow getTypePopup(
			PersonalOrderInfoUI personalOrderInfoUI) {
		return personalOrderInfoUI.typePopup;
	}

	private ResultBindAccounts bindAccounts;

	public static ResultBindAccounts getBindAccounts(
			PersonalOrderInfoUI personalOrderInfoUI) {
		return personalOrderInfoUI.bindAccounts;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_order_info_ui);
		ImageView rightBtnIV = (ImageView) findViewById(R.id.head_refresh);
		if (ICityApplication.getInstance().isInitialized()) {
			rightBtnIV
					.setBackgroundResource(R.drawable.pad_subscribe_type_selector);
		} else {
			rightBtnIV
					.setBackgroundResource(R.drawable.subscribe_type_selector);
		}

		rightBtnIV.setVisibility(View.VISIBLE);
		rightBtnIV.setOnClickListener(this);
		actionHead("订单信息");
		// getExtras() is dereferenced directly, so the activity must be started with an extras
		// bundle. A missing accounts entry yields null, which the check below tolerates.
		bindAccounts = (ResultBindAccounts) this.getIntent()
				.getExtras().getSerializable("accounts");
		orderInfoFragment = (PersonalOrderInfoFragment) this
				.getSupportFragmentManager().findFragmentById(
						R.id.fragment_personal_order_info);

		// When there are no accounts, or the list is empty, the fragment gets no initial load.
		if (bindAccounts != null && bindAccounts.getAccounts().size() > 0) {
			orderInfoFragment
					.loadOrdersForAccount(bindAccounts.getAccount(0));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each click builds a fresh list view and popup. The popup is 150dp wide, wraps its height
		// and is focusable. It is shown 130px left of and 8px below the button, unless the
		// activity is finishing.
		case R.id.head_refresh:
			LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = mLayoutInflater.inflate(R.layout.soft_type_ui, null);
			softTypeList = (ListView) view.findViewById(R.id.soft_type);

			typeAdapter = new AccountAdapter(this);

			softTypeList.setAdapter(typeAdapter);
			softTypeList.setItemsCanFocus(false);
			softTypeList.setOnItemClickListener(this);

			typePopup = new PopupWindow(view, NetworkUtils.dpToPx(
					getApplicationContext(), 150.0F), LayoutParams.WRAP_CONTENT,
					true);
			typePopup.setFocusable(true);

			// Without a background drawable, outside touches would not dismiss the popup on older
			// platform levels.
			typePopup.setBackgroundDrawable(new BitmapDrawable());

			typePopup.update();
			view.setOnTouchListener(new OrderInfoDismissListener(this));

			/**
			 * 校正选中项位置和窗口位置大小尺寸
			 */
			if (!this.isFinishing()) {
				typePopup.showAsDropDown(v, -130, 8);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row position indexes the adapter. The item at that position is cast to an Account
		// and handed to the fragment, which loads that account's orders.
		orderInfoFragment
				.loadOrdersForAccount((ResultBindAccounts.Account) typeAdapter.getItem(position));

		if (typePopup != null && typePopup.isShowing()) {
			typePopup.dismiss();
		}
	}
}
