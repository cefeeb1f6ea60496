/*
 * Completes a subscription toggle after the server replies, using the listener's config and
 * reaching its AppListAdapter through owner.owner. The loader is hidden first on every path. An
 * accepted reply updates AppStore, dispatches an event, shows a success toast and redraws the
 * list. A rejected reply or a failed request only shows a failure toast.
 */
package unnamed;

import android.util.Log;
import android.widget.Toast;

import com.dalrovan.icity.mobile.json.CardIndex;
import com.dalrovan.icity.mobile.json.data.SaveSubscriberResult;
import com.dalrovan.scity.ICityApplication;

/**
 * Handles the server reply for ToggleSubscribeClickListener. cancel decides whether the app is deleted
 * from or saved to AppStore.
 */
final class ToggleSubscribeHandler extends AbstractResultHandler {
	final ToggleSubscribeClickListener owner;
	final boolean cancel;

	ToggleSubscribeHandler(ToggleSubscribeClickListener owner, Class target, boolean cancel) {
		super(target);
		this.owner = owner;
		this.cancel = cancel;
	}

	@Override
	public void onHandlerSuccess(Object result) {
		SaveSubscriberResult saveSubscriberResult = (SaveSubscriberResult) result;
		owner.owner.loadController.hide();
		// Accepted means error_response is present with code "0"; a missing error_response counts
		// as failure.
		if (saveSubscriberResult.getError_response() == null
				|| !"0".equals(saveSubscriberResult.getError_response().getCode())) {
			// 请求订阅时，服务端返回错误信息
			ToastUtil.makeText(ICityApplication.getInstance(),
					"请求订阅失败!", Toast.LENGTH_SHORT).show();
		} else {
			// The first result entry must exist. Its state selects a branch, but the outcome does
			// not depend on it: a cancel deletes and dispatches code 1, otherwise the app is saved
			// and code 2 is dispatched, with the same toast text either way.
			CardIndex resultInfo = saveSubscriberResult.getResult().get(0);
			int indexId = resultInfo.getState();
			if (indexId==1) {
				if (cancel){
					// 取消订阅成功之后操作数据库
					AppStore.deleteAppByCode(owner.config.getId());
					EventDispatcher.dispatch(31, new CodeMessageEvent(1,owner.config.getId()));
				}
				else {
					AppStore.saveAppConfig(owner.config);
					EventDispatcher.dispatch(31, new CodeMessageEvent(2,owner.config.getId()));
				}
				ToastUtil.makeText(ICityApplication.getInstance(), cancel ? "取消订阅成功!":"订阅成功!", Toast.LENGTH_SHORT).show();
				owner.owner.notifyDataSetChanged();
			}
			else {
				if (cancel){
					// 取消订阅成功之后操作数据库
					AppStore.deleteAppByCode(owner.config.getId());
					EventDispatcher.dispatch(31, new CodeMessageEvent(1,owner.config.getId()));
					ToastUtil.makeText(ICityApplication.getInstance(), "取消订阅成功!", Toast.LENGTH_SHORT).show();
				}
				else {
					AppStore.saveAppConfig(owner.config);
					EventDispatcher.dispatch(31, new CodeMessageEvent(2,owner.config.getId()));
					ToastUtil.makeText(ICityApplication.getInstance(), "订阅成功!", Toast.LENGTH_SHORT).show();
				}
				owner.owner.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onHandlerFailure(int statusCode) {
		// Network or status failures leave AppStore untouched and only show the failure toast.
		owner.owner.loadController.hide();
		Log.i("Subscriber", "onHandlerFailure");
		ToastUtil.makeText(ICityApplication.getInstance(),
				"请求订阅失败!", Toast.LENGTH_SHORT).show();
	}
}
