/*
 * Submit handler for the account-based reset. It hides the keyboard and runs checkResetInput. If
 * that passes, it starts first-stage authentication with the trimmed phone and passes the same
 * phone to ResetAuthCallback for the reset request.
 */
package unnamed;

import android.view.View;

import com.dalrovan.icity.mobile.json.AuthResult;

final class ResetClickListener implements View.OnClickListener {
	final ResetPasswordFragment owner;

	ResetClickListener(ResetPasswordFragment paramResetPasswordFragment) {
		this.owner = paramResetPasswordFragment;
	}

	@Override
	public final void onClick(View paramView) {
		KeyboardUtil.hideKeyboard(this.owner.getActivity());
		if (this.owner.checkResetInput()) {
			Class<AuthResult> localClass = AuthResult.class;
			String str = this.owner.phoneInput.getText().toString().trim();
			CityApiClient.firstAuthenticate(str,
					new ResetAuthCallback(this, localClass,str));
		}
	}

}
