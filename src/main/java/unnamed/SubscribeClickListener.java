/*
 * Click listener for AppListAdapter's subscribe button on one app. It reads the button's Boolean
 * tag, which bindItem sets to whether AppStore already holds the app. For a guest user, an app not
 * yet stored is saved locally and two events are dispatched. Any other user sends a
 * save-subscriber request with flag 1 if subscribed and 0 if not. The loading state shown first is
 * hidden here only on the guest path.
 */
package unnamed;

import android.view.View;

import com.dalrovan.icity.mobile.json.CardIndex;
import com.dalrovan.icity.mobile.json.card.AppConfig;
import com.dalrovan.icity.mobile.json.data.SaveSubscriberResult;
import com.dalrovan.scity.ICityApplication;

import java.util.ArrayList;
import java.util.List;

final class SubscribeClickListener implements android.view.View.OnClickListener {
	final AppConfig app;
	final AppListAdapter owner;

	SubscribeClickListener(AppListAdapter owner, AppConfig app) {
		this.owner = owner;
		this.app = app;
	}

	@Override
	public final void onClick(View v) {
		owner.loadController.showLoading();
		// 需要发起申请
		List<CardIndex> cardIndexs = new ArrayList<CardIndex>();
		CardIndex cardIndex = new CardIndex();
		cardIndex.setAppid(app.getId());
		cardIndex.setCtid(app.getCtid());
		cardIndexs.add(cardIndex);

		// Unboxing needs a non-null tag; bindItem sets it before attaching this listener.
		boolean isSubscribe = (Boolean) v.getTag();
		// 若为游客，本地保存软件
		if (ICityApplication.getOrLoadUser().getName().equals("guest")) {
			// 若未被订阅，则保存到本地
			if (!isSubscribe) {
				AppStore.saveAppConfig(app);
				EventDispatcher.dispatch(31,
						new CodeMessageEvent(2, app.getId()));
				EventDispatcher.dispatch(31,
						new CodeMessageEvent(5, app.getId()));
			}
			// Hide dialog
			owner.loadController.hideLoading();
			// Redrawing makes bindItem re-read AppStore for each row, so the button reflects the
			// saved app.
			owner.notifyDataSetChanged();
		} else { // 根据订阅状态发送申请
			CityApiClient.saveSubscriber(ICityApplication.getOrLoadUser().getName(),
					isSubscribe ? 1 : 0, cardIndexs,
					new SubscribeResponseHandler(this, SaveSubscriberResult.class, isSubscribe));
		}
	}
}
