/*
 * Lists activities in a pull-to-refresh list with two radio tabs. Checking a tab recolours the two
 * underline views to mark it and asks ActivityListAdapter to load sample activities. Pulling down
 * stamps the current date and time on the refresh view and calls refresh, while pulling up calls
 * reset. Every callback goes through the adapter built in onCreate, so it is created before any
 * listener is registered.
 */
package com.dalrovan.scity.ui.game;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.airshiplay.mobile.pulltorefresh.PullToRefreshBase;
import com.airshiplay.mobile.pulltorefresh.PullToRefreshListView;
import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.ui.CommonHeadUI;

import unnamed.ActivityListAdapter;
import unnamed.ListAdapterHolder;
import unnamed.PullRefreshListener;

public class GameCenterUI extends CommonHeadUI implements
		OnCheckedChangeListener, PullRefreshListener<ListView> {

	private ImageView settingButton;
	private RadioButton runningRadio;
	private RadioButton passedRadio;
	
	private PullToRefreshListView activityList;
	private ActivityListAdapter activityListLoader;
	private ListAdapterHolder listDataSource;
	
	private View lineLeft;
	private View lineRight;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_center_ui);
		
		lineLeft = (View) findViewById(R.id.line_left);
		lineRight = (View) findViewById(R.id.line_right);
		
		settingButton = (ImageView) findViewById(R.id.setting);
		runningRadio = (RadioButton) findViewById(R.id.runing_radio_btn);
		passedRadio = (RadioButton) findViewById(R.id.passed_radio_btn);
		activityList = (PullToRefreshListView) findViewById(R.id.activity_list);
		
		listDataSource = new ListAdapterHolder();
		activityListLoader = new ActivityListAdapter(this.activityList, listDataSource);
		
		// This activity, as the PullRefreshListener, is handed to the list, and the radios and
		// setting button then route to the callbacks below.
		activityList.a(this);
		runningRadio.setOnCheckedChangeListener(this);
		passedRadio.setOnCheckedChangeListener(this);
		settingButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// No view id has a case, so a click on the setting button, or any other view, takes no
		// action here.
		switch (v.getId()) {

		default:
			break;
		}
	}

	@Override
	public final void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		Log.i("onPullDownToRefresh", "onPullDownToRefresh");
		// The label follows the device locale and abbreviates month and weekday names.
		String label = DateUtils.formatDateTime(this,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.g().a(label);
		activityListLoader.refresh();
	}

	@Override
	public final void onPullUpToRefresh() {
		Log.i("onPullUpToRefresh", "onPullUpToRefresh");
		activityListLoader.reset();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// The branch is chosen from the buttons' current state, not from buttonView or isChecked,
		// so a callback from the button being unchecked takes the same branch as one from the
		// button being checked. With neither checked, nothing changes. Both branches load the same
		// sample data and differ only in which underline gets the menu colour.
		if(runningRadio.isChecked()){
			lineLeft.setBackgroundColor(getResources().getColor(R.color.soft_menu_botton_line));
			lineRight.setBackgroundColor(getResources().getColor(R.color.android_white));
			activityListLoader.loadSampleActivities();
		}else if (passedRadio.isChecked()){
			lineRight.setBackgroundColor(getResources().getColor(R.color.soft_menu_botton_line));
			lineLeft.setBackgroundColor(getResources().getColor(R.color.android_white));
			activityListLoader.loadSampleActivities();
		}
		
	}

}
