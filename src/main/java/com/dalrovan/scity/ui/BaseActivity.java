/*
 * Base activity for the app's screens. It sets portrait or landscape orientation from the
 * application setting and reports each page's start and end to MobclickAgent and SessionTracker.
 * When the app's package is no longer the top task on stop, it flags a pending statistics upload.
 * On save it writes the current user's name and type, device id, current region, login flag and
 * HttpSession state to the bundle, and on restore it rebuilds them, so the app state survives
 * process recreation.
 */
package com.dalrovan.scity.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.dalrovan.icity.mobile.bean.SpecialBean;
import com.dalrovan.icity.mobile.bean.User;
import com.dalrovan.scity.ICityApplication;
import com.umeng.analytics.MobclickAgent;

import unnamed.HttpSession;
import unnamed.AppStatisticsReporter;
import unnamed.DatabaseManager;
import unnamed.DeviceInfo;
import unnamed.Logger;
import unnamed.LoggerFactory;
import unnamed.SessionTimer;
import unnamed.SessionTracker;

public class BaseActivity extends FragmentActivity {
	private Context mContext;
	protected Logger log = LoggerFactory.getLogger(getClass());

	private String mPageName = getClass().getName();

	@Override
	protected void onCreate(Bundle arg0) {
		// The orientation is requested before super.onCreate, so the window is created with it.
		setRequestedOrientation(ICityApplication.isLandscape() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(arg0);
		mContext = this;
		MobclickAgent.openActivityDurationTrack(true);
		MobclickAgent.updateOnlineConfig(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SessionTracker.recordEvent();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(mContext);
	}

	@Override
	protected void onPause() {
		super.onPause();
		SessionTracker.markSessionEnd();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(mContext);
	}

	@Override
	protected void onStop() {

		super.onStop();

		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

		// Reads the package of the top activity in the most recent task; any package other than
		// this app's means the user has left it.
		String topActivityName = am.getRunningTasks(1).get(0).topActivity.getPackageName();

		Log.d("BaseFrament", "onStop | top: " + topActivityName);

		if (!topActivityName.equals("com.dalrovan.icity.mobile")){

			// Runs only when another app is in front, so switching between this app's own screens
			// does not trigger an upload.
			SessionTimer.getInstance().markUploadPending();

			AppStatisticsReporter.recordAppEvent(SpecialBean.getICityBean());
		}


	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		log.debug("onRestoreInstanceState" + savedInstanceState);

		// The user is rebuilt only when none is loaded: it is looked up by the saved name and
		// type, and the guest user is used when the name is empty or no user is found.
		if (ICityApplication.getCurrentUser() == null) {
			String name = savedInstanceState.getString("currentUserName");
			int type = savedInstanceState.getInt("currentUserType");
			User old = null;
			if ((!TextUtils.isEmpty(name))) {
				old = DatabaseManager.findUser(name, type);
			} else {
				old = DatabaseManager.getGuestUser();
			}
			if (old != null) {
				ICityApplication.setCurrentUser(old);
			} else {
				ICityApplication.setCurrentUser(DatabaseManager.getGuestUser());
			}
		}

		String deviceId = savedInstanceState.getString("deviceCoreId");
		if (!TextUtils.isEmpty(deviceId)) {
			DeviceInfo.extraInfo = deviceId;
		}

		// This key holds the current region, as written by onSaveInstanceState.
		String heartBeatToken = savedInstanceState.getString("heartBeatToken");
		if (!TextUtils.isEmpty(heartBeatToken)) {
			ICityApplication.getInstance().setCurrentRegion(heartBeatToken);
		}

		boolean isLogin = savedInstanceState.getBoolean("isLogin");
		ICityApplication.getOrLoadUser().setLogin(isLogin);

		// AppConfig
		HttpSession.getInstance(this.getApplicationContext()).restoreState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Core status
		outState.putString("currentUserName", ICityApplication.getOrLoadUser().getName());
		outState.putInt("currentUserType", ICityApplication.getOrLoadUser().getUserType());

		outState.putString("deviceCoreId", DeviceInfo.extraInfo);
		outState.putString("heartBeatToken", ICityApplication.getInstance().getCurrentRegion());

		outState.putBoolean("isLogin", ICityApplication.getOrLoadUser().isLogin());

		// Appconfig2
		HttpSession.getInstance().saveState(outState);

		// The app state is written before super so it sits in the same bundle that the framework
		// saves.
		super.onSaveInstanceState(outState);
		log.debug("onSaveInstanceState" + outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/** Called after onResume, as later support libraries call it. */
	protected void onResumeFragments() {
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		// onResumeFragments is called here, after every resume.
		onResumeFragments();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

}
