/*
 * Handles the reply to the subscription-based reset sent by ResetSubscribeClickListener. On result
 * code "1" it clears resetPending, finishes and cancels the code timer, and leaves the screen the
 * same way close() does. Any other result shows a failure message and calls the timer's onFinish.
 * Messages in the success and result paths are shown only while the fragment has an activity.
 */
package unnamed;

import com.dalrovan.icity.mobile.json.SoftSubscribe;
import com.dalrovan.scity.ui.personal.PersonalUI;

final class ResetSubscribeCallback extends AbstractResultHandler {
	final ResetSubscribeClickListener owner;

	ResetSubscribeCallback(
			ResetSubscribeClickListener paramResetSubscribeClickListener,
			Class paramClass) {
		super(paramClass);
		this.owner = paramResetSubscribeClickListener;
	}

	@Override
	public final void onHandlerSuccess(Object paramObject) {
		if (((SoftSubscribe) paramObject).getResult_code().equals("1")) {
			// getActivity is null once the fragment is detached, so the toast is guarded.
			if (this.owner.owner.getActivity() != null) {
				ToastUtil.makeText(
								this.owner.owner.getActivity(),
										"\u5BC6\u7801\u91CD\u7F6E\u6210\u529F.",
										0).show();
				}
			this.owner.owner.resetPending=false;
			this.owner.owner.codeTimer.onFinish();
			this.owner.owner.codeTimer.cancel();
			// instanceof is false for null, so a detached fragment falls through to the guarded
			// finish instead of popping the back stack.
			if ((this.owner.owner.getActivity() instanceof PersonalUI)) {
				this.owner.owner.getFragmentManager().popBackStack();
				return;
			}
			if (this.owner.owner.getActivity() != null) {
				this.owner.owner.getActivity().finish();
			}
			return;
		}
		if (this.owner.owner.getActivity() != null) {
                       ToastUtil.makeText(
				       this.owner.owner.getActivity(),
							"\u91CD\u7F6E\u5BC6\u7801\u5931\u8D25.",
							0).show();	
		}
		this.owner.owner.codeTimer.onFinish();
	}

	@Override
	public final void onHandlerFailure(int paramInt) {
		ToastUtil.makeText(this.owner.owner.getActivity(),
				ErrorMessages.getErrorMessage(paramInt), 0).show();
	}
}
