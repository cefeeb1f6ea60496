/*
 * Static help screen with no logic of its own: it inflates its layout, sets the header title via
 * actionHead and shows the inherited back view.
 */
package com.dalrovan.scity.ui.personal;

import android.os.Bundle;
import android.view.View;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.ui.CommonHeadUI;

public class TrafficAutoRechargeHelpUI extends CommonHeadUI{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_auto_recharge_help_ui);
		actionHead("自动充值帮助");
		back.setVisibility(View.VISIBLE);
	}
}
