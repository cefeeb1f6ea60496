/*
 * Submit handler for the subscription-based reset. It hides the keyboard, validates with
 * checkResetInput, and then sends the trimmed phone and the untrimmed new password with a
 * ResetSubscribeCallback. A JSONException is only printed, and the user sees no message.
 */
package unnamed;

import android.view.View;

import com.dalrovan.icity.mobile.json.SoftSubscribe;

import org.json.JSONException;

final class ResetSubscribeClickListener implements View.OnClickListener {
	final ResetPasswordFragment owner;

	ResetSubscribeClickListener(ResetPasswordFragment paramResetPasswordFragment) {
		this.owner = paramResetPasswordFragment;
	}

	@Override
	public final void onClick(View paramView) {
		KeyboardUtil.hideKeyboard(this.owner.getActivity());
		if (this.owner.checkResetInput()) {
			try {
				CityApiClient.resetSubscribePassword(this.owner.phoneInput.getText().toString().trim(),
						this.owner.newPasswordInput.getText().toString(),
						new ResetSubscribeCallback(this, SoftSubscribe.class));
				return;
			} catch (JSONException localJSONException) {
				localJSONException.printStackTrace();
			}
		}
	}
}
