/*
 * Registration screen whose views and state fields are shared with the listeners and callbacks it
 * wires up in onCreateView. GetCodeClickListener generates and stores a four-digit code, sends it
 * and starts ResendCountdownTimer. GetCodeCallback records which phone number the code went to.
 * checkRegisterInput reads those fields, along with the form inputs, to decide whether the form
 * may be submitted. The submit button and the keyboard Done action both go through the same
 * RegisterSubmitClickListener.
 */
package unnamed;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.json.RequestRegister;

import java.security.SecureRandom;

public class RegisterFragment extends BaseTrackedFragment implements
		TextView.OnEditorActionListener {
	private Button registerButton;
	TextView phoneInput;
	TextView nickInput;
	TextView passwordInput;
	TextView confirmInput;
	TextView getCodeButton;
	TextView codeInput;
	/**
	 * A single timer per fragment. GetCodeCallback and checkRegisterInput cancel it and call its
	 * onFinish to reset the get-code button early.
	 */
	ResendCountdownTimer countdown;
	/**
	 * Last code from generateVerifyCode; it stays empty until the first request.
	 */
	String verifyCode;
	/**
	 * Set to true by GetCodeClickListener on each press.
	 */
	boolean codeRequested;
	/**
	 * Phone the code was sent to. It stays empty until GetCodeCallback receives an "ok" reply.
	 */
	String requestedPhone;
	private Button cancelButton;
	/**
	 * RegisterCallback writes the user token into this request before sending it.
	 */
	RequestRegister request;

	/**
	 * Runs the checks in a fixed order and stops at the first failure, showing one message and
	 * clearing the fields involved. It returns true only when every check passes. For example,
	 * password "ab1" with confirm "ab2" passes the letters-and-digits check but fails the match
	 * check, which clears both password fields.
	 */
	boolean checkRegisterInput() {
		String phone = phoneInput.getText().toString().trim();
		String nick = nickInput.getText().toString().trim();
		// Passwords are not trimmed, so a leading or trailing space fails the letters-and-digits
		// pattern.
		String password = passwordInput.getText().toString();
		String confirm = confirmInput.getText().toString();
		String code = codeInput.getText().toString();

		if (phone.equals("")) {
			ToastUtil.makeText(getActivity(), "\u624B\u673A\u53F7\u7801\u4E0D\u80FD\u4E3A\u7A7A.",
					0).show();
		} else if (!NetworkUtils.isValidPhone(phone)) {
			ToastUtil.makeText(getActivity(), "\u624B\u673A\u53F7\u7801\u8F93\u5165\u4E0D\u6B63\u786E.",
					0).show();
			phoneInput.setText("");
		} else if (nick.equals("")) {
			ToastUtil.makeText(getActivity(),
					"\u6635\u79F0\u4E0D\u80FD\u4E3A\u7A7A.", 0).show();
		} else if (password.equals("")) {
			ToastUtil.makeText(getActivity(),
					"\u5BC6\u7801\u4E0D\u80FD\u4E3A\u7A7A.", 0).show();
		} else if (confirm.equals("")) {
			ToastUtil.makeText(getActivity(),
					"\u786E\u8BA4\u5BC6\u7801\u4E0D\u80FD\u4E3A\u7A7A.", 0).show();
		} else if (!password.matches("^[A-Za-z0-9]+$")) {
			ToastUtil.makeText(getActivity(),
					"\u5BC6\u7801\u53EA\u80FD\u8F93\u5165\u5B57\u6BCD\u3001\u6570\u5B57.", 0).show();
			passwordInput.setText("");
			confirmInput.setText("");
		} else if (!password.equals(confirm)) {
			ToastUtil.makeText(getActivity(),
					"\u4E24\u6B21\u8F93\u5165\u7684\u5BC6\u7801\u4E0D\u4E00\u81F4.", 0).show();
			passwordInput.setText("");
			confirmInput.setText("");
		} else if (!this.codeRequested) {
			ToastUtil.makeText(getActivity(),
					"\u8BF7\u83B7\u53D6\u9A8C\u8BC1\u7801.", 0)
					.show();
			codeInput.setText("");
		} else if (code.equals("")) {
			ToastUtil.makeText(getActivity(),
					"\u9A8C\u8BC1\u4E0D\u80FD\u4E3A\u7A7A.", 0).show();
		} else if (!this.requestedPhone.equals(phone)) {
			ToastUtil
					.makeText(getActivity(),
							"\u6CE8\u518C\u624B\u673A\u53F7\u88AB\u66F4\u6539,\u8BF7\u91CD\u65B0\u83B7\u53D6\u9A8C\u8BC1\u7801.",
							0).show();
			this.countdown.cancel();
			this.countdown.onFinish();
			codeInput.setText("");
		} else if (!code.equals(this.verifyCode)) {
			ToastUtil.makeText(getActivity(),
					"\u9A8C\u8BC1\u8F93\u5165\u9519\u8BEF.", 0).show();
			codeInput.setText("");
		} else {
			return true;
		}

		return false;
	}

	// get random code one time.
	String generateVerifyCode() {
		SecureRandom r = new SecureRandom();
		// Each nextInt(10) yields 0 to 9 and is kept as text, so leading zeros survive: digits 0,
		// 7, 3, 9 give "0739", always four characters.
		String verifycode = r.nextInt(10) + "";
		String verifycode1 = r.nextInt(10) + "";
		String verifycode2 = r.nextInt(10) + "";
		String verifycode3 = r.nextInt(10) + "";
		verifycode = verifycode + verifycode1 + verifycode2 + verifycode3;
		// Stored before returning, so the value that is sent and the value that is checked are the
		// same string.
		this.verifyCode = verifycode;
		return verifycode;
	}

	// constructor
	public RegisterFragment() {
		// The timer touches getCodeButton only when it ticks or finishes, so creating it before
		// the view exists is fine.
		this.countdown = new ResendCountdownTimer(this);
		this.verifyCode = "";
		this.codeRequested = false;
		this.requestedPhone = "";
		Bundle localBundle = new Bundle();
		localBundle.putString("title", "\u6CE8\u518C");
		setArguments(localBundle);
	};

	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		View localView = paramLayoutInflater.inflate(
				R.layout.fragment_personal_reg, null);
		this.registerButton = ((Button) localView.findViewById(R.id.btn_reg));
		this.phoneInput=this.nickInput = ((TextView) localView.findViewById(R.id.reg_name));

		this.passwordInput = ((TextView) localView.findViewById(R.id.reg_pwd));

		this.confirmInput = ((TextView) localView
				.findViewById(R.id.reg_sencod_pwd));

		this.getCodeButton = ((TextView) localView.findViewById(R.id.get_yzm));

		this.codeInput = ((TextView) localView.findViewById(R.id.reg_yzm));
		this.cancelButton = ((Button) localView.findViewById(R.id.btn_cancel));
		// Each listener holds this fragment and reads its fields at click time, not at wiring
		// time.
		this.getCodeButton.setOnClickListener(new GetCodeClickListener(this));

		this.registerButton.setOnClickListener(new RegisterSubmitClickListener(this));

		this.cancelButton.setOnClickListener(new CancelClickListener(this));

		return localView;
	}

	@Override
	public boolean onEditorAction(TextView paramTextView, int paramInt,
			KeyEvent paramKeyEvent) {
		// 6 is EditorInfo.IME_ACTION_DONE and 1 is KeyEvent.ACTION_UP. Either one submits by
		// clicking the register button, so validation runs through the same path.
		if ((paramInt == 6)
				|| ((paramKeyEvent != null) && (paramKeyEvent.getAction() == 1))) {
			this.registerButton.performClick();
		}
		// Returns true in every case, so the event is always reported as consumed.
		return true;
	}

}
