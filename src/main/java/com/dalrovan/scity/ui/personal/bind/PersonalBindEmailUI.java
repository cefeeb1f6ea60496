/*
 * An activity that inflates the email-binding layout under a titled common header; its click
 * handler has no cases, so every click falls through to the default branch.
 */
package com.dalrovan.scity.ui.personal.bind;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.ui.CommonHeadUI;

/**
 * bind ui.
 * 
 */
public class PersonalBindEmailUI extends CommonHeadUI implements
		OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_bind_email_ui);
		actionHead("邮箱账号绑定");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

}
