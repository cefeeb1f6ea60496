/*
 * Replaces one bound account with a new email address. The account to change comes from the
 * hosting activity's intent as the serializable "account" extra and is shown with its type. A
 * click sends an update request through UserBindApi. finishWithResult hides the progress
 * indicator, returns update_state and closes the activity.
 */
package com.dalrovan.scity.fragment.personal.bind;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.json.binding.RequestBindUpdate;
import com.dalrovan.icity.mobile.json.binding.ResultBindAccounts.Account;
import com.dalrovan.icity.mobile.json.binding.ResultUserBind;
import com.dalrovan.scity.ICityApplication;

import unnamed.BaseTrackedFragment;
import unnamed.BindUpdateFragmentCallback;
import unnamed.UserBindApi;

public class PersonalBindUpdateFragment extends BaseTrackedFragment implements View.OnClickListener {
	
	private Account account;
	private TextView oldAccountText;
	private TextView accountTypeText;
	private EditText newAccountInput;
	private Button updateButton;
	
	public PersonalBindUpdateFragment() {
		super();
		
		Bundle args = new Bundle();
		args.putString("title", "绑定账号修改");
		setArguments(args);
	}
	
	@Override
	public View onCreateView(LayoutInflater arg0, ViewGroup arg1,
			Bundle arg2) {
		View v = arg0.inflate(R.layout.fragment_personal_bind_update, null);
		initProgress(v);
		
		oldAccountText = (TextView)v.findViewById(R.id.txt_account_old);
		accountTypeText = (TextView)v.findViewById(R.id.txt_account_type);
		newAccountInput = (EditText)v.findViewById(R.id.edt_account_new);
		updateButton = (Button)v.findViewById(R.id.btn_update);
		updateButton.setOnClickListener(this);
		
		// Reads the activity's intent, not the fragment arguments; if the extras or the account
		// entry is missing, the next lines throw.
		Bundle b = getActivity().getIntent().getExtras();
		account = (Account)b.getSerializable("account");
		oldAccountText.setText(account.getAccount());
		accountTypeText.setText(account.getAccountType());
		
		return v;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_update:
			RequestBindUpdate u = new RequestBindUpdate();
			u.setMain_account(ICityApplication.getOrLoadUser().getName());
			u.setMain_devicetype("phone");
			u.setAccount(account.getAccount());
			u.setDevicetype(account.getAccountType());
			// The replacement is always sent with type email, whatever the old account's type was,
			// and the typed text is sent without any check.
			u.setUpdate_devicetype("email");
			u.setUpdate_account(newAccountInput.getText().toString());
			showProgress();
			UserBindApi.updateBind(u, new BindUpdateFragmentCallback(this, ResultUserBind.class));
			break;
		default:
			break;
		}
	}
	
	/**
	 * RESULT_OK is set for both outcomes, and update_state carries the success flag. Unlike the
	 * email-binding exit, this one hides the progress indicator first.
	 */
	public static void finishWithResult(final PersonalBindUpdateFragment host, boolean success) {
		host.hideProgress();
		Intent rstIntent = new Intent();
		rstIntent.putExtra("update_state", success);
		host.getActivity().setResult(Activity.RESULT_OK, rstIntent);
		host.getActivity().finish();
	}
}
