/*
 * Forgotten-password screen with phone, new-password, confirmation and code fields.
 * onActivityCreated attaches either ResetClickListener or ResetSubscribeClickListener to the
 * submit button, depending on useAccountReset. Both listeners run checkResetInput before sending
 * anything. The get-code button gets a SendCodeClickListener. verifyCode, codeTimer and
 * resetPending are package-private so the listeners and callbacks can read and reset them, and
 * close() leaves the screen after a successful reset.
 */
package unnamed;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.ui.personal.AlertPersonalUI;
import com.dalrovan.scity.ui.personal.PersonalUI;

import java.security.SecureRandom;

public class ResetPasswordFragment extends BaseTrackedFragment implements
		View.OnClickListener, TextView.OnEditorActionListener {
	EditText newPasswordInput;
	EditText codeInput;
	EditText phoneInput;
	EditText confirmInput;
	private Button submitButton;
	private Button cancelButton;
	TextView getCodeButton;
	/**
	 * ResetSubscribeCallback finishes and cancels this timer once a reset completes.
	 */
	CodeCountDownTimer codeTimer;
	/**
	 * Stays empty until generateVerifyCode runs.
	 */
	String verifyCode;
	/**
	 * The constructor sets this to true. It is read only in onActivityCreated, to pick the submit
	 * listener.
	 */
	private boolean useAccountReset;
	/**
	 * ResetSubscribeCallback clears this after a successful reset.
	 */
	boolean resetPending;

	/**
	 * Uses the same first-failure order as the registration check but has no nickname or
	 * code-requested steps. It returns true only if every check passes.
	 */
	boolean checkResetInput() {
		String phone = phoneInput.getText().toString().trim();
		String password = newPasswordInput.getText().toString();
		String confirm = confirmInput.getText().toString();
		String code = codeInput.getText().toString();
		if (phone.equals("")) {
			ToastUtil.makeText(getActivity(), "\u624B\u673A\u53F7\u7801\u4E0D\u80FD\u4E3A\u7A7A.",
					0).show();
		} else if (!NetworkUtils.isValidPhone(phone)) {
			ToastUtil.makeText(getActivity(), "\u624B\u673A\u53F7\u7801\u8F93\u5165\u4E0D\u6B63\u786E.",
					0).show();
			phoneInput.setText("");
		} else if (password.equals("")) {
			ToastUtil.makeText(getActivity(),
					"\u5BC6\u7801\u4E0D\u80FD\u4E3A\u7A7A.", 0).show();
		} else if (confirm.equals("")) {
			ToastUtil.makeText(getActivity(),
					"\u786E\u8BA4\u5BC6\u7801\u4E0D\u80FD\u4E3A\u7A7A.", 0).show();
		} else if (!password.matches("^[A-Za-z0-9]+$")) {
			ToastUtil.makeText(getActivity(),
					"\u5BC6\u7801\u53EA\u80FD\u8F93\u5165\u5B57\u6BCD\u3001\u6570\u5B57.", 0).show();
			newPasswordInput.setText("");
			confirmInput.setText("");
		} else if (!password.equals(confirm)) {
			ToastUtil.makeText(getActivity(),
					"\u4E24\u6B21\u8F93\u5165\u7684\u5BC6\u7801\u4E0D\u4E00\u81F4.", 0).show();
			newPasswordInput.setText("");
			confirmInput.setText("");
		} else if (!code.equals(this.verifyCode)) {
			ToastUtil.makeText(getActivity(),
					"\u9A8C\u8BC1\u8F93\u5165\u9519\u8BEF", 0).show();
			codeInput.setText("");
		} else if (code.equals("")) {
			ToastUtil.makeText(getActivity(),
					"\u9A8C\u8BC1\u4E0D\u80FD\u4E3A\u7A7A", 0).show();
		} else {
			return true;
		}

		return false;
	}

	// four random digits, kept for comparison with the user's input
	String generateVerifyCode() {
		SecureRandom r = new SecureRandom();
		// Digits are kept as text, so leading zeros survive: 0, 0, 4, 2 gives "0042".
		String verifycode = r.nextInt(10) + "";
		String verifycode1 = r.nextInt(10) + "";
		String verifycode2 = r.nextInt(10) + "";
		String verifycode3 = r.nextInt(10) + "";
		this.verifyCode = verifycode + verifycode1 + verifycode2 + verifycode3;
		return this.verifyCode;
	}

	public ResetPasswordFragment() {
		// The timer is given this fragment before any view exists.
		this.codeTimer = new CodeCountDownTimer(this);
		this.verifyCode = "";
		this.useAccountReset = true;
		this.resetPending = false;
		Bundle localBundle = new Bundle();
		localBundle.putString("title", "\u5FD8\u8BB0\u5BC6\u7801");
		setArguments(localBundle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewgroup,
			Bundle bundle) {
		View view = inflater.inflate(R.layout.fragment_personal_resetpwd, null);
		this.phoneInput = (EditText) view.findViewById(R.id.reset_name);
		this.newPasswordInput = (EditText) view.findViewById(R.id.reset_pwd);
		this.confirmInput = (EditText) view
				.findViewById(R.id.reset_sencod_pwd);
		this.codeInput = (EditText) view.findViewById(R.id.reset_pwd_yzm);
		this.submitButton = (Button) view.findViewById(R.id.btn_reset_pwd);
		this.getCodeButton = (TextView) view.findViewById(R.id.get_pwd_yzm);
		TextView textview = this.getCodeButton;
		textview.setOnEditorActionListener(this);
		// The cancel button is looked up and wired only inside AlertPersonalUI; in any other
		// activity cancelButton stays null.
		if ((getActivity() != null) && (getActivity() instanceof AlertPersonalUI)) {
			this.cancelButton = (Button) view
					.findViewById(R.id.btn_cancel_pwd);
			this.cancelButton.setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		// useAccountReset is read once, here. Changing it later does not replace the listener
		// already attached.
		if (this.useAccountReset)
			this.submitButton
					.setOnClickListener(new ResetClickListener(this));
		else {
			this.submitButton.setOnClickListener(new ResetSubscribeClickListener(
					this));
		}

		this.getCodeButton.setOnClickListener(new SendCodeClickListener(this));
	}

	@Override
	public boolean onEditorAction(TextView paramTextView, int paramInt,
			KeyEvent paramKeyEvent) {
		// Done action (6) or a key release (1) submits through submitButton, so whichever listener
		// was attached runs its validation.
		if ((paramInt == 6)
				|| ((paramKeyEvent != null) && (paramKeyEvent.getAction() == 1))) {
			this.submitButton.performClick();
		}
		return true;
	}

	/**
	 * Pops this fragment when the activity is a PersonalUI; otherwise it finishes the activity.
	 */
	public final void close() {
		if ((getActivity() instanceof PersonalUI)) {
			getFragmentManager().popBackStack();
			return;
		}
		getActivity().finish();
	}

	@Override
	public void onClick(View v) {
		// Only the cancel button is handled here, and it finishes the activity directly rather
		// than going through close().
		switch(v.getId())
		{
			case R.id.btn_cancel_pwd:
				getActivity().finish();
		}
		
	}



}
