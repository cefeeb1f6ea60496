/*
 * Handles the register button: hides the keyboard and asks RegisterFragment to check the input.
 * When the input passes, it builds a RequestRegister from the phone, password and nickname fields,
 * then asks CityApiClient for a user token for that phone, with a RegisterCallback.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.dalrovan.icity.mobile.json.AuthResult;
import com.dalrovan.icity.mobile.json.RequestRegister;

final class RegisterSubmitClickListener implements View.OnClickListener {
	final RegisterFragment owner;

	RegisterSubmitClickListener(RegisterFragment paramRegisterFragment) {
		this.owner = paramRegisterFragment;
	}

	@Override
	public final void onClick(View paramView) {
		KeyboardUtil.hideKeyboard(this.owner.getActivity());
		if (this.owner.checkRegisterInput()) {
			String userRegion = NetworkUtil
					.getUserRegion(this.owner.getActivity());
	       NetworkUtil.getUserRegionDesc(owner.getActivity());
			TextUtils.isEmpty(userRegion);
			// The phone field fills both the first and the last argument; the second is null.
			this.owner.request = new RequestRegister(this.owner.phoneInput
					.getText().toString(), null, this.owner.passwordInput
					.getText().toString(), this.owner.nickInput.getText()
					.toString(),
					this.owner.phoneInput.getText().toString());
			try {
               CityApiClient.requestUserToken(this.owner.request.getTelephone(),new RegisterCallback(this,AuthResult.class));				
				return;
			} catch (Exception localException) {
				localException.printStackTrace();
			}
		}
	}
}
