/*
 * Final stage of registration, handling the reply to the register call made by RegisterCallback;
 * it reaches the fragment through owner.owner.owner. A null reply, or a code other than "0", shows
 * the message for that code. Success shows a message and leaves the screen. Inside PersonalUI it
 * pops the back stack; in any other activity it finishes the activity.
 */
package unnamed;

import com.dalrovan.icity.mobile.json.AuthResult;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.ui.personal.PersonalUI;

final class RegisterResultCallback extends AbstractResultHandler {
	final RegisterCallback owner;

	RegisterResultCallback(RegisterCallback paramRegisterCallback,
			Class paramClass) {
		super(paramClass);
		this.owner = paramRegisterCallback;
	}

	@Override
	public final void onHandlerSuccess(Object paramObject) {
		AuthResult localAuthResult = (AuthResult) paramObject;
		// The null check comes first so getCode is never called on a missing reply. In that case
		// lookupErrorMessage receives null as the code.
		if ((localAuthResult == null)
				|| (!localAuthResult.getCode().equals("0"))) {
			ToastUtil.makeText(
					this.owner.owner.owner.getActivity(),
					ErrorMessages.lookupErrorMessage(
							ICityApplication.getInstance(),
							localAuthResult != null ? localAuthResult.getCode() : null), 0).show();
			return;
		}
		ToastUtil.makeText(
				this.owner.owner.owner.getActivity(),
				"\u6CE8\u518C\u6210\u529F.",
				0).show();
		// Inside PersonalUI only this fragment is removed; any other activity is closed entirely.
		if ((this.owner.owner.owner.getActivity() instanceof PersonalUI)) {
			this.owner.owner.owner.getFragmentManager().popBackStack();
			return;
		}
		this.owner.owner.owner.getActivity().finish();
	}

	@Override
	public final void onHandlerFailure(int paramInt) {
		ToastUtil.makeText(this.owner.owner.owner.getActivity(),
				ErrorMessages.getErrorMessage(paramInt), 0).show();
	}
}
