/*
 * Lets the user bind an email address to the signed-in phone account. A click checks the typed
 * address, shows progress and sends a bind request through UserBindApi with a callback that holds
 * this fragment. finishWithResult is the static exit: it stores the outcome in the activity's
 * result and closes that activity.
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
import android.widget.Toast;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.json.binding.RequestUserBind;
import com.dalrovan.icity.mobile.json.binding.ResultUserBind;
import com.dalrovan.scity.ICityApplication;

import unnamed.BaseTrackedFragment;
import unnamed.BindEmailCallback;
import unnamed.NetworkUtils;
import unnamed.UserBindApi;

public class PersonalBindEmailFragment extends BaseTrackedFragment implements View.OnClickListener{
	
	private EditText emailInput;
	private Button bindButton;
	
	public PersonalBindEmailFragment() {
		super();
		
		Bundle args = new Bundle();
		args.putString("title", "多账号管理");
		setArguments(args);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_personal_bind_email, null);
		initProgress(v);
		emailInput = (EditText)v.findViewById(R.id.edt_bind_email);
		bindButton = (Button)v.findViewById(R.id.btn_bind_email);
		bindButton.setOnClickListener(this);	
		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_bind_email:
			// Invalid input only shows a toast, so no request is sent and no progress is shown.
			if (NetworkUtils.isValidEmail(emailInput.getText().toString())) {
				showProgress();
				RequestUserBind u = new RequestUserBind();
				u.setMain_account(ICityApplication.getOrLoadUser().getName());
				u.setMain_devicetype("phone");
				u.setAccount(emailInput.getText().toString());
				u.setDevicetype("email");
				// The request pairs the main account (the current user's name, type phone) with
				// the new email account; the operation type DB is sent as-is.
				u.setOperation_type("DB");
				UserBindApi.bindUser(u, new BindEmailCallback(this, ResultUserBind.class));
			} else {
				Toast.makeText(getActivity(), "请输入正确的邮箱账号", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	
	/**
	 * The result code is RESULT_OK whether success is true or false, so callers must read the
	 * bind_state extra; the fragment must still be attached, since getActivity() is dereferenced.
	 */
	public static void finishWithResult(final PersonalBindEmailFragment host, boolean success) {
		Intent rstIntent = new Intent();
		rstIntent.putExtra("bind_state", success);
		host.getActivity().setResult(Activity.RESULT_OK, rstIntent);
		host.getActivity().finish();
	}
}
