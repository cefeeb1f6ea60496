/*
 * Handles the first-stage reply for the account password reset started by ResetClickListener. On
 * code "0" it builds a ResetPwdReq from three parts: the returned token, the trimmed phone
 * captured when the user submitted, and the confirm field's current text. It then sends that
 * request, with ResetResultCallback handling the reply. Other codes and failed requests show a
 * message.
 */
package unnamed;

import com.dalrovan.icity.mobile.json.AuthResult;
import com.dalrovan.icity.mobile.json.ResetPwdReq;
import com.dalrovan.icity.mobile.json.SuperJson;
import com.dalrovan.scity.ICityApplication;

final class ResetAuthCallback extends AbstractResultHandler {
	final ResetClickListener owner;
	/**
	 * The phone is captured, trimmed, when the reset is submitted, so editing the field afterwards
	 * does not change which account is reset.
	 */
	final String account;

	ResetAuthCallback(ResetClickListener paramResetClickListener,Class paramClass, String paramString) {
		super(paramClass);
		this.owner = paramResetClickListener;
		this.account = paramString;
	}

	@Override
	public final void onHandlerSuccess(Object paramObject) {
		AuthResult localAuthResult = (AuthResult) paramObject;
		if (localAuthResult.getCode().equals("0")) {

			ResetPwdReq localResetPwdReq = new ResetPwdReq();
			localResetPwdReq.setUsrToken(localAuthResult.getUserToken());
			localResetPwdReq.setUserAccount(this.account);
			// The confirm field is read here, after the network round trip, rather than when the
			// user submitted.
			localResetPwdReq.setResetPwd(this.owner.owner.confirmInput.getText().toString());

			CityApiClient.resetPassword(localResetPwdReq,
					new ResetResultCallback(this, SuperJson.class));
			return;
		}

		    ToastUtil.makeText(this.owner.owner.getActivity(),
			ErrorMessages.lookupErrorMessage(
			ICityApplication.getInstance(),
			localAuthResult.getCode()), 0).show();
	}

	@Override
	public final void onHandlerFailure(int paramInt) {
		ToastUtil.makeText(this.owner.owner.getActivity(),
				ErrorMessages.getErrorMessage(paramInt), 0).show();
	}
}
