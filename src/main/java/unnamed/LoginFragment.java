/*
 * Builds the login screen: it inflates the form, prefills the remembered phone number and, when
 * that user's record allows it, the saved password, and hands clicks and checkbox changes to
 * separate listener classes. Those listeners reach the views through package-private fields, so
 * onCreateView must set the fields before onActivityCreated attaches them. Releasing a key in the
 * phone field refreshes the password for the number typed, and the keyboard's done action on the
 * password field submits the form.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.bean.User;
import com.dalrovan.icity.mobile.json.SoftSubscribe;
import com.dalrovan.scity.ICityApplication;

public class LoginFragment extends BaseTrackedFragment implements
		View.OnKeyListener, TextView.OnEditorActionListener {
	EditText phoneEdit;
	EditText passwordEdit;
	Button loginButton;
	private Button registerButton;
	ProgressBar loginProgress;
	private Button forgetPasswordButton;
	CheckBox rememberCheck;
	CheckBox autoLoginCheck;
	TextView hintView;
	TextView errorView;

	// Without a client id there is nothing to query, so the screen is closed right away.
	static void loadSoftSubscribe(LoginFragment fragment) {
		if (TextUtils.isEmpty(NetworkUtil.getClientId(ICityApplication.getInstance()))) {
			fragment.closeActivity();
		} else {
			// The subscription is sent with the client id and the current user's name, and
			// SessionRefreshHandler receives the reply.
			CityApiClient.subscribeSoft(
					NetworkUtil.getClientId(ICityApplication.getInstance()),
					ICityApplication.getOrLoadUser().getName(),
					new SessionRefreshHandler(fragment, SoftSubscribe.class));
		}
	}

	public LoginFragment() {
		Bundle bundle = new Bundle();
		bundle.putString("title", "登录");
		setArguments(bundle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_personal_login, null);
		phoneEdit = ((EditText) root.findViewById(R.id.phone_num));
		passwordEdit = ((EditText) root.findViewById(R.id.pwd));
		loginButton = ((Button) root.findViewById(R.id.btn_login));
		registerButton = ((Button) root.findViewById(R.id.btn_reg));
		loginProgress = ((ProgressBar) root.findViewById(R.id.login_progress));
		rememberCheck = (CheckBox) root.findViewById(R.id.remember_pwd);
		autoLoginCheck = (CheckBox) root.findViewById(R.id.autologon);

		passwordEdit.setOnEditorActionListener(this);
		phoneEdit.setOnKeyListener(this);

		forgetPasswordButton = (Button) root.findViewById(R.id.btn_forget_pwd);
		AppPreferences prefersManager = AppPreferences.getInstance();
		// Preferences are loaded lazily, so they are initialised here before the first read.
		if (prefersManager.preferences == null)
			prefersManager.initPreferences();
		// The key must match, spelling included, the one used when the phone number is stored.
		String rememberedPhone = prefersManager.preferences.getString(
				"remebermeUser", "");
		if (!TextUtils.isEmpty(rememberedPhone)) {
			phoneEdit.setText(rememberedPhone);
			User savedUser = DatabaseManager.findUser(rememberedPhone, 0);
			// The password is prefilled only when a stored record exists and has remember-password
			// set; otherwise the field stays empty.
			if (savedUser != null && savedUser.isRememberPWD()) {
				passwordEdit.setText(savedUser.getPassword());
			}
		}

		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		root.setLayoutParams(p);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loginButton.setOnClickListener(new LoginClickListener(this));
		registerButton.setOnClickListener(new RegisterClickListener(this));
		forgetPasswordButton
				.setOnClickListener(new ForgetPwdClickListener(this));
		rememberCheck.setOnCheckedChangeListener(new UncheckRememberListener(
				this));
		autoLoginCheck
				.setOnCheckedChangeListener(new CheckRememberListener(this));
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Runs on every key release in the phone field, so the password field follows the number
		// typed: a remembered user's stored password appears, and any other number clears it.
		// Returning false lets the key still reach the field.
		if ((event != null) && (event.getAction() == KeyEvent.ACTION_UP)) {
			User savedUser = DatabaseManager.findUser(phoneEdit.getText()
					.toString(), 0);
			if (savedUser != null && savedUser.isRememberPWD())
				passwordEdit.setText(savedUser.getPassword());
			else
				passwordEdit.setText("");
		}
		return false;
	}

	public boolean onEditorAction(TextView textView, int actionId,
			KeyEvent event) {
		// 6 is the IME done action and 1 is ACTION_UP, so finishing the password field or
		// releasing a key there submits the form; returning true marks the event as handled.
		if ((actionId == 6)
				|| ((event != null) && (event.getAction() == 1)))
			loginButton.performClick();
		return true;
	}

	public final void closeActivity() {
		// Does nothing once the fragment is detached and getActivity() returns null.
		if (getActivity() == null)
			return;
		getActivity();
		getActivity().finish();
	}
}
