/*
 * Handles the server reply to a subscription request made from a SubscribeClickListener, reaching
 * that listener's adapter through owner.owner to hide its loader and redraw. On an accepted reply
 * that is not a cancel, the listener's app is saved to AppStore and two events are dispatched.
 * Failures show a toast.
 */
package unnamed;

import android.util.Log;
import android.widget.Toast;

import com.dalrovan.icity.mobile.json.CardIndex;
import com.dalrovan.icity.mobile.json.data.SaveSubscriberResult;
import com.dalrovan.scity.ICityApplication;

final class SubscribeResponseHandler extends AbstractResultHandler {
	final SubscribeClickListener owner;
	final boolean cancel;

	SubscribeResponseHandler(SubscribeClickListener owner, Class target, boolean cancel) {
		super(target);
		this.owner = owner;
		this.cancel = cancel;
	}

	@Override
	public void onHandlerSuccess(Object result) {
		SaveSubscriberResult saveSubscriberResult = (SaveSubscriberResult) result;
		owner.owner.loadController.hide();
		// A reply counts as accepted only when error_response is present and its code is "0".
		if (saveSubscriberResult.getError_response() == null
				|| !"0".equals(saveSubscriberResult.getError_response().getCode())) {
			// 请求订阅时，服务端返回错误信息
			ToastUtil.makeText(ICityApplication.getInstance(),
					"请求订阅失败!", Toast.LENGTH_SHORT).show();
		} else {
			// Expects at least one result entry. Its state picks a branch, but both branches save
			// and dispatch the same way when cancel is false, and do nothing when it is true.
			CardIndex resultInfo = saveSubscriberResult.getResult().get(0);
			int indexId = resultInfo.getState();
			if (indexId==1) {
				// 预定成功之后操作数据库，发送消息给所有监听者
				if (!cancel) {
					AppStore.saveAppConfig(owner.app);
					EventDispatcher.dispatch(31, new CodeMessageEvent(2, owner.app.getId()));
					EventDispatcher.dispatch(31, new CodeMessageEvent(5, owner.app.getId()));
				}
			}
			else {
				if (!cancel) {
					AppStore.saveAppConfig(owner.app);
					EventDispatcher.dispatch(31, new CodeMessageEvent(2, owner.app.getId()));
					EventDispatcher.dispatch(31, new CodeMessageEvent(5, owner.app.getId()));
				}
			}
			owner.owner.notifyDataSetChanged();
		}
	}

	@Override
	public void onHandlerFailure(int statusCode) {
		owner.owner.loadController.hide();
		Log.i("Subscriber", "onHandlerFailure");
		ToastUtil.makeText(ICityApplication.getInstance(),
				"请求订阅失败!", Toast.LENGTH_SHORT).show();
	}
}
