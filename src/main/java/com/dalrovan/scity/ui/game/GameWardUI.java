/*
 * Shows an awards list topped by an account summary. The pull-to-refresh list's inner ListView
 * gets an inflated account-info header, then an AwardAdapter loads sample awards at once. Pulling
 * down stamps the current date and time on the refresh view and calls reload, and pulling up calls
 * refreshAwards. The back button finishes the activity and the setting button is hidden.
 */
package com.dalrovan.scity.ui.game;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.airshiplay.mobile.pulltorefresh.PullToRefreshBase;
import com.airshiplay.mobile.pulltorefresh.PullToRefreshListView;
import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.ui.CommonHeadUI;

import unnamed.AwardAdapter;
import unnamed.ListAdapterHolder;
import unnamed.PullRefreshListener;

public class GameWardUI extends CommonHeadUI implements PullRefreshListener<ListView> {

	private ImageView backButton;
	private ImageView settingButton;
	
	private TextView accountName;
	private TextView joinCountText;
	private TextView totalScoreText;
	private ImageView accountImage;
	
	private PullToRefreshListView awardList;
	private AwardAdapter awardListLoader;
	private ListAdapterHolder listDataSource;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_center_award_ui);
		
		awardList = (PullToRefreshListView) findViewById(R.id.activity_award_list);
		TextView headTitleText = (TextView) findViewById(R.id.game_head_title);
		headTitleText.setText("领奖");
		
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		
		settingButton = (ImageView) findViewById(R.id.setting);
		settingButton.setVisibility(View.INVISIBLE);
		
		// With no parent given, the root's own layout width and height attributes are dropped and
		// the list supplies its own.
		View headView = LayoutInflater.from(this).inflate(R.layout.activity_account_info, null);
		ListView resultList = awardList.i();
		// The header is added before the AwardAdapter is built below, because older ListView
		// versions throw if a header is added after an adapter is set.
		resultList.addHeaderView(headView);
		accountImage = (ImageView) headView.findViewById(R.id.account_image);
		accountName = (TextView) headView.findViewById(R.id.account_name);
		joinCountText = (TextView) headView.findViewById(R.id.join_counts);
		totalScoreText = (TextView) headView.findViewById(R.id.total_score);
		
		listDataSource = new ListAdapterHolder();
		awardList.a(this);
		
		settingButton.setOnClickListener(this);
		
		awardListLoader = new AwardAdapter(awardList, listDataSource);
		awardListLoader.loadSampleAwards();
	}
	
	
	@Override
	public void onClick(View v) {
		// Only the back id finishes the activity. Other ids, such as the setting button's, fall to
		// the default branch.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}


	@Override
	public final void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		Log.i("onPullDownToRefresh", "onPullDownToRefresh");
		String label = DateUtils.formatDateTime(this,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.g().a(label);
		// Pulling down runs a full reload, whereas pulling up only calls refreshAwards.
		this.awardListLoader.reload();
	}


	@Override
	public final void onPullUpToRefresh() {
		Log.i("onPullUpToRefresh", "onPullUpToRefresh");
		this.awardListLoader.refreshAwards();
	}

	
}
