/*
 * Common base for the app's screens. On creation it hides the title bar, fixes orientation from
 * ICityApplication.isLandscape, records itself in a shared static list and turns on Umeng
 * tracking. onResume and onPause report page start and end and session resume and pause under the
 * runtime class name, and onDestroy removes the activity from the list.
 */
package com.dalrovan.vegetablesPrice.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.dalrovan.scity.ICityApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;

/**
 * 
 * <p>
 * Title: BaseActivity.java
 * </p>
 * <p>
 * Description: activity基类
 * </p>
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * Holds each BaseActivity between its onCreate and onDestroy, in creation order; being static,
	 * it keeps those references reachable app-wide until removal.
	 */
	public static LinkedList<Activity> activityStack = new LinkedList<Activity>();
	private String pageName = this.getClass().getName();
	private Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before content is set, which subclasses
		// do after calling super.onCreate.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ICityApplication.isLandscape() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		activityStack.add(this);
		context = this;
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
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(context);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(context);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		activityStack.remove(this);
	}
}
