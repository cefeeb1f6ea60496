/*
 * Handles the reply to the reset request sent by ResetAuthCallback. Code "0" shows a success
 * message and leaves the screen through close(). Code "3303" and every other code each show their
 * own fixed message and keep the screen open. A failed request shows the status message.
 */
package unnamed;

import com.dalrovan.icity.mobile.json.SuperJson;

final class ResetResultCallback extends AbstractResultHandler {
	final ResetAuthCallback owner;

	ResetResultCallback(ResetAuthCallback paramResetAuthCallback,
			Class paramClass) {
		super(paramClass);
		this.owner = paramResetAuthCallback;
	}

	@Override
	public final void onHandlerSuccess(Object paramObject) {
		SuperJson localSuperJson = (SuperJson) paramObject;
		if (localSuperJson.getCode().equals("0")) {
		ToastUtil.makeText(this.owner.owner.owner
					.getActivity(),
					"\u5BC6\u7801\u91CD\u7F6E\u6210\u529F.",
					0).show();
			this.owner.owner.owner.close();
			return;
		}
		if (localSuperJson.getCode().equals("3303")) {
			ToastUtil.makeText(this.owner.owner.owner
					.getActivity(),
					"\u7528\u6237\u540D\u4E0D\u5B58\u5728.",
					0).show();
			return;
		}
		ToastUtil.makeText(this.owner.owner.owner
				.getActivity(),
				"\u5BC6\u7801\u91CD\u7F6E\u5931\u8D25.",
				0).show();
	}

	@Override
	public final void onHandlerFailure(int paramInt) {
		ToastUtil.makeText(this.owner.owner.owner
				.getActivity(),
				ErrorMessages.getErrorMessage(paramInt),
				0).show();
	}
}
