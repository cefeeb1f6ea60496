/*
 * Second stage of registration, handling the authentication reply for RegisterSubmitClickListener.
 * On code "0" it copies the returned user token into the fragment's RequestRegister and sends the
 * registration itself, with RegisterResultCallback taking that reply. Other codes and failed
 * requests only show a message.
 */
package unnamed;

import com.dalrovan.icity.mobile.json.AuthResult;
import com.dalrovan.scity.ICityApplication;

final class RegisterCallback extends AbstractResultHandler {
	final RegisterSubmitClickListener owner;

	RegisterCallback(RegisterSubmitClickListener paramRegisterSubmitClickListener,
			Class paramClass) {
		super(paramClass);
		this.owner = paramRegisterSubmitClickListener;
	}

	@Override
	public final void onHandlerSuccess(Object paramObject) {
		AuthResult localAuthResult = (AuthResult) paramObject;
		if (localAuthResult.getCode().equals("0")) {
			// The token has to be in place before register is called, because this same request
			// object is what gets sent.
			this.owner.owner.request.setUserToken(localAuthResult
					.getUserToken());
			CityApiClient.register(this.owner.owner.request, new RegisterResultCallback(
					this, AuthResult.class));
			return;
		} else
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
