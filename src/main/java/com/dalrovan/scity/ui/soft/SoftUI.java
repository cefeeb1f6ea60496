/*
 * Main "发现" tab with two radio buttons that swap the content fragment between
 * SoftSubriceCardFragment and SoftGroupListFragment. onCheckedChanged picks the underline colours
 * and the fragment class from the current check states. It then replaces the container with a
 * fresh instance built by reflection. onCreate clicks the first button so its fragment shows at
 * start. The head icon opens SoftSearch, and its drawable depends on whether the application is
 * initialized.
 */
package com.dalrovan.scity.ui.soft;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.ui.MainTabBaseActivity;

import unnamed.SoftGroupListFragment;
import unnamed.SoftSubriceCardFragment;

public class SoftUI extends MainTabBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private View headView;
	private RadioButton choicenessCard;
	private RadioButton allCard;
	private View lineLeft;
	private View lineRight;
	private ImageView headRefresh;
	
	private int lineCount = 1;
	private String currentFragmentClass;
	private TextView headTitle;
	private boolean isChecking = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.soft_ui);
		headView = findViewById(R.id.soft_ui_headview);
		headRefresh = (ImageView) findViewById(R.id.head_refresh);
		choicenessCard = (RadioButton) findViewById(R.id.choiceness_card);
		allCard = (RadioButton) findViewById(R.id.all_card);
		lineLeft = findViewById(R.id.line_left);
		lineRight = findViewById(R.id.line_right);
		
		if(ICityApplication.getInstance().isInitialized()){
			headRefresh.setBackgroundResource(R.drawable.pad_subscribe_type_selector);
		}else{
			headRefresh.setBackgroundResource(R.drawable.card_serach);
		}
		headRefresh.setVisibility(View.VISIBLE);

		choicenessCard.setOnCheckedChangeListener(this);
		allCard.setOnCheckedChangeListener(this);
		headRefresh.setOnClickListener(this);
		
		lineCount = getResources().getInteger(R.integer.line_count);
		headTitle = (TextView) findViewById(R.id.head_title);
		headTitle.setText("发现");
		// The click triggers onCheckedChanged, which loads the initial fragment.
		choicenessCard.performClick();

	}

	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
	}
	
	@Override
	public void onClick(View v) {
		// The base class handles its own views first; head_refresh is then handled here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.head_refresh:
			startActivity(new Intent(SoftUI.this,SoftSearch.class));
			break;
		
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		// Reads both buttons' current states instead of the callback arguments, so the checked
		// button decides no matter which button fired; if neither is checked, the previously
		// chosen class is kept.
		if (choicenessCard.isChecked()) {
			lineLeft.setBackgroundColor(getResources()
					.getColor(R.color.soft_menu_botton_line));
			// The checked side's line gets the highlight colour and the other side is set to
			// white.
			lineRight.setBackgroundColor(getResources().getColor(R.color.android_white));
			currentFragmentClass = SoftSubriceCardFragment.class.getName();
		} else if (allCard.isChecked()) {
			lineLeft.setBackgroundColor(getResources().getColor(R.color.android_white));
			lineRight.setBackgroundColor(getResources()
					.getColor(R.color.soft_menu_botton_line));
			currentFragmentClass = SoftGroupListFragment.class.getName();
		}

		String className = currentFragmentClass;

		try {
			// A new fragment instance is built on each call and replaces whatever is in the
			// container; reflection failures are printed and the old fragment stays.
			Fragment frg = (Fragment) Class.forName(className).newInstance();
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();
			ft.replace(R.id.soft_fragment_container, frg);
			ft.commit();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

}
