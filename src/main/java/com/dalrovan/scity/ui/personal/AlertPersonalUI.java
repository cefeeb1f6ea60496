/*
 * Dialog-style activity that puts a LoginFragment into its alert_fragment container and closes
 * when the close view is tapped. The title is then chosen by which of the register and
 * reset-password buttons are found: only register gives "注册", only reset gives "忘记密码", neither
 * makes the close view visible, and both leave the title unchanged.
 */
package com.dalrovan.scity.ui.personal;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;

import unnamed.LoginFragment;

public class AlertPersonalUI extends FragmentActivity implements View.OnClickListener {
	private TextView closeView;
	private TextView titleView;
	private Button regButton;
	private Button resetPwdButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dialog_ui);
		closeView = (TextView) findViewById(R.id.dialogClose);
		closeView.setOnClickListener(this);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		LoginFragment fragment = new LoginFragment();
		ft.replace(R.id.alert_fragment, fragment);
		ft.commit();
		// commit only schedules the transaction, so these lookups see views already in the
		// activity layout, not ones the fragment adds.
		titleView = (TextView) findViewById(R.id.dialogTitle);
		regButton = (Button) findViewById(R.id.btn_reg);
		resetPwdButton = (Button) findViewById(R.id.btn_reset_pwd);
		if (regButton != null && resetPwdButton == null) {
			titleView.setText("注册");
		} else if (regButton == null && resetPwdButton != null) {
			titleView.setText("忘记密码");
		} else if (regButton == null && resetPwdButton == null) {
			closeView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialogClose:
			this.finish();
			break;
		}
	}
}
