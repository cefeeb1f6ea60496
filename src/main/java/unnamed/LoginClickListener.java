/*
 * Checks the phone and password fields of LoginFragment and, if they pass, starts the first
 * authentication step with a LoginAuthHandler that carries both credentials and a tracking id. The
 * login button is disabled and the progress bar shown before the request, and nothing here
 * re-enables them.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.dalrovan.icity.mobile.json.AuthResult;

final class LoginClickListener implements View.OnClickListener {
	final LoginFragment fragment;

	LoginClickListener(LoginFragment fragmentLogin) {
		super();
		fragment = fragmentLogin;
	}

	public final void onClick(View v) {
		KeyboardUtil.hideKeyboard(fragment.getActivity());
		String phoneStr = fragment.phoneEdit.getText().toString();
		String password = fragment.passwordEdit.getText().toString();

		// The checks run in order and stop at the first failure; only an invalid phone number also
		// clears its field.
		if ((phoneStr == null) || (phoneStr.trim().equals(""))) {
			ToastUtil.makeText(fragment.getActivity(), "手机号码不能为空.", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		if (!NetworkUtils.isValidPhone(phoneStr)) {
			ToastUtil.makeText(fragment.getActivity(), "手机号码输入不正确.", Toast.LENGTH_SHORT)
					.show();
			fragment.phoneEdit.setText("");
			return;
		}
		if ((password == null) || (password.trim().equals(""))) {
			ToastUtil.makeText(fragment.getActivity(), "密码不能为空.", Toast.LENGTH_SHORT)
					.show();
			return;
		}

		// Disabling the button before the request keeps a second tap from starting another
		// authentication.
		fragment.loginButton.setEnabled(false);
		fragment.loginProgress.setVisibility(View.VISIBLE);

		String trackId = ErrorHandler.backupState();
		HttpSession.init(fragment.getActivity());

		CityApiClient.firstAuthenticate(phoneStr,
				new LoginAuthHandler(this, AuthResult.class, phoneStr, password, trackId));
	}
}
