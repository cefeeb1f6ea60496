/*
 * Toggles one app's subscription when its control is tapped, reading the view's Boolean tag as
 * whether to cancel. Guest users are handled locally at once. Other users send a one-entry
 * subscriber list to the server, and ToggleSubscribeHandler finishes the work.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.dalrovan.icity.mobile.json.CardIndex;
import com.dalrovan.icity.mobile.json.card.AppConfig;
import com.dalrovan.icity.mobile.json.data.SaveSubscriberResult;
import com.dalrovan.scity.ICityApplication;

import java.util.ArrayList;
import java.util.List;

final class ToggleSubscribeClickListener implements View.OnClickListener {

	final AppListAdapter owner;
	final AppConfig config;

	ToggleSubscribeClickListener(AppListAdapter context,
			AppConfig config) {
		this.owner = context;
		this.config = config;
	}

	@Override
	public void onClick(View v) {
		// The loader shown here is hidden either in the guest branch below or by
		// ToggleSubscribeHandler.
		owner.loadController.show();
		List<CardIndex> subscribers = new ArrayList<CardIndex>();
		CardIndex index = new CardIndex();
		index.setAppid(config.getId());
		index.setCtid(config.getCtid());
		subscribers.add(index);
		// The tag must hold a Boolean: true means cancel, and a null tag would throw when unboxed.
		boolean cancel = (Boolean) v.getTag();
		// 游客只在本地保存订阅状态
		if (ICityApplication.getOrLoadUser().getName().equals("guest")){
			if (cancel){
				AppStore.deleteAppByCode(config.getId());
				EventDispatcher.dispatch(31, new CodeMessageEvent(1,config.getId()));
			}
			else {
				AppStore.saveAppConfig(config);
				EventDispatcher.dispatch(31, new CodeMessageEvent(2,config.getId()));
			}
			
			ToastUtil.makeText(ICityApplication.getInstance(), cancel ? "取消订阅成功!":"订阅成功!", Toast.LENGTH_SHORT).show();
			owner.loadController.hide();
			owner.notifyDataSetChanged();
		}
		else
			CityApiClient.saveSubscriber(ICityApplication.getOrLoadUser().getName(),
				cancel ? 1 : 0, subscribers, new ToggleSubscribeHandler(this,
						SaveSubscriberResult.class,cancel));
	}
}
