/*
 * Handles the server's reply to the registration code request that GetCodeClickListener sends.
 * Only a reply whose result is exactly "ok" counts as success. On success it records the phone on
 * the register fragment, so checkRegisterInput can compare against it later. Any other reply shows
 * a message. A failed request shows a message and also restores the get-code button and countdown.
 */
package unnamed;

import android.text.TextUtils;

import com.dalrovan.icity.mobile.json.SuperJson;

final class GetCodeCallback extends AbstractResultHandler {
	final GetCodeClickListener owner;
	final String phone;

	GetCodeCallback(GetCodeClickListener getcodeclicklistener, Class class1,
			String s) {
		super(class1);
		owner = getcodeclicklistener;
		phone = s;
	}

	@Override
	public final void onHandlerSuccess(Object obj) {
		SuperJson superjson = (SuperJson) obj;
		if (TextUtils.isEmpty(superjson.getResult())
				|| !superjson.getResult().equals("ok")) {
			ToastUtil.makeText(owner.owner.getActivity(),
					"\u9A8C\u8BC1\u7801\u53D1\u9001\u5931\u8D25\uFF0C\u8BF7\u7A0D\u540E\u518D\u8BD5.", 0).show();
		} else {
			// requestedPhone is set only here, so a phone number changed after a successful send
			// fails checkRegisterInput.
			owner.owner.requestedPhone = phone;
			ToastUtil.makeText(owner.owner.getActivity(),
					"\u9A8C\u8BC1\u7801\u5DF2\u53D1\u9001,\u8BF7\u6CE8\u610F\u67E5\u6536.", 0).show();
		}
	}

	@Override
	public final void onHandlerFailure(int i) {
		owner.owner.getCodeButton.setEnabled(true);
		// cancel stops further ticks without calling onFinish, so onFinish is called directly to
		// relabel the button and make it clickable again.
		owner.owner.countdown.cancel();
		owner.owner.countdown.onFinish();
		ToastUtil.makeText(owner.owner.getActivity(),
				"\u7F51\u7EDC\u5F02\u5E38,\u8BF7\u7A0D\u540E\u518D\u8BD5\u3002",
				0).show();

	}
}
