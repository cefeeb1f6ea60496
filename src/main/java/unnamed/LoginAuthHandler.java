/*
 * Handles the reply to the first login step. Code "0" passes the returned user token to
 * CityApiClient.secondAuthenticate with a LoginHandler for the next step. Any other code, or a
 * failure, re-enables the login button, hides the progress, resets the cookie jar from requestId
 * and shows a toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.dalrovan.icity.mobile.json.AuthResult;
import com.dalrovan.scity.ICityApplication;

final class LoginAuthHandler extends AbstractResultHandler {
	final LoginClickListener clickListener;
	final String phone;
	final String password;
	/**
	 * Given to ErrorHandler.restoreState as the backup string; null leaves the jar empty.
	 */
	final String requestId;

	LoginAuthHandler(LoginClickListener loginClickListener, Class<?> clazz,
			String phone, String password, String requestId) {
		super(clazz);
		clickListener = loginClickListener;
		this.phone = phone;
		this.password = password;
		this.requestId = requestId;
	}

	public final void onHandlerSuccess(Object object) {
		AuthResult authResult = (AuthResult) object;
		// Comparing from the literal sends a null code to the error branch.
		if ("0".equals(authResult.getCode())) {
			CityApiClient.secondAuthenticate(phone, password, authResult.getUserToken(),
					new LoginHandler(this, AuthResult.class));
		} else {
			clickListener.fragment.loginButton
					.setEnabled(true);

			ErrorHandler.restoreState(
					requestId,
					HttpSession.getInstance().storage.get());

			clickListener.fragment.loginProgress
					.setVisibility(View.INVISIBLE);

			String errMsg = ErrorMessages.lookupErrorMessage(
					ICityApplication.getInstance(),
					authResult.getCode());
			ToastUtil.makeText(clickListener.fragment.getActivity(),
					errMsg, Toast.LENGTH_SHORT).show();
		}
	}

	public final void onHandlerFailure(int errorCode) {
		clickListener.fragment.loginButton.setEnabled(true);

		ErrorHandler.restoreState(requestId,
				HttpSession.getInstance().storage.get());

		clickListener.fragment.loginProgress.setVisibility(View.INVISIBLE);

		// This path maps a numeric error code, while the branch above looks up the server's code.
		String errMsg = ErrorMessages.getErrorMessage(errorCode);
		ToastUtil.makeText(clickListener.fragment.getActivity(),
				errMsg, 0).show();
	}
}
