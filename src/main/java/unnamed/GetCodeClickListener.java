/*
 * Starts a registration code request. It rejects an empty trimmed phone. Otherwise it disables the
 * button, starts the countdown and sends a newly generated code along with a GetCodeCallback.
 */
package unnamed;

import android.view.View;

import com.dalrovan.icity.mobile.json.SuperJson;

final class GetCodeClickListener implements View.OnClickListener {
	final RegisterFragment owner;

	GetCodeClickListener(RegisterFragment paramRegisterFragmentnew) {
		this.owner = paramRegisterFragmentnew;

	}

	@Override
	public final void onClick(View arg0) {
		this.owner.codeRequested = true;
		String phone = this.owner.phoneInput.getText().toString().trim();
		if (phone.equals("")) {
			ToastUtil.makeText(this.owner.getActivity(), "\u8BF7\u5148\u8F93\u5165\u624B\u673A\u53F7\u7801.",
					0).show();
		} else {
			this.owner.getCodeButton.setEnabled(false);
			this.owner.countdown.start();
			// generateVerifyCode stores the same code on the fragment, and checkRegisterInput
			// later compares the typed code against that stored value.
			CityApiClient.sendVerifyCode("register", phone,this.owner.generateVerifyCode(), new GetCodeCallback(this,SuperJson.class, phone));
		}
	}

}
