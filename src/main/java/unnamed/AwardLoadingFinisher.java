/*
 * Runnable that ends the award-loading screen: it starts CoreService with the use action, saves
 * the guide version through AppPreferences, opens MainUI with a fade animation and finishes the
 * activity it was given.
 */
package unnamed;

import android.content.Intent;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.service.CoreService;
import com.dalrovan.scity.ui.AwardLoadingUI;
import com.dalrovan.scity.ui.MainUI;

public final class AwardLoadingFinisher implements Runnable{
		
	final AwardLoadingUI activity;
	public AwardLoadingFinisher(AwardLoadingUI activity){
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.startService(new Intent(activity, CoreService.class).setAction("com.dalrovan.icity.use_action"));
		// 设置首次启动标志符
		AppPreferences.getInstance().saveGuideVersion();

		Intent localIntent = new Intent(activity, MainUI.class);
		activity.startActivity(localIntent);
		// overridePendingTransition has to come right after startActivity so that the fade applies
		// to this change of screen.
		activity.overridePendingTransition(R.anim.fade, R.anim.hold);
		activity.finish();
	}

}
