/*
 * Order-detail screen that only sets its title argument and inflates a static layout; it registers
 * no click targets, so onClick has no cases and does nothing.
 */
package com.dalrovan.scity.fragment.personal.bind;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrovan.icity.mobile.R;

import unnamed.BaseTrackedFragment;

public class PersonalOrderDetailFragment extends BaseTrackedFragment implements View.OnClickListener {
	
	public PersonalOrderDetailFragment() {
		super();
		
		Bundle args = new Bundle();
		args.putString("title", "订单详情");
		setArguments(args);
	}
	
	@Override
	public View onCreateView(LayoutInflater arg0, ViewGroup arg1,
			Bundle arg2) {
		View v = arg0.inflate(R.layout.fragment_personal_order_detail, null);
		return v;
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
