/*
 * Shows the award loading screen. Tapping the link shows a toast telling the user to claim awards
 * in the personal center, and 500 ms later an AwardLoadingFinisher built with this activity runs
 * on the main thread. The back key only pops the fragment back stack and never closes the activity
 * itself.
 */
package com.dalrovan.scity.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.ICityApplication;

import unnamed.AwardLoadingFinisher;
import unnamed.ToastUtil;

public class AwardLoadingUI extends BaseActivity implements OnClickListener{

	private TextView linkView;
	/* (non-Javadoc)
	 * @see com.dalrovan.scity.ui.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		
		setContentView(R.layout.award_loading_ui);
		this.linkView = ((TextView)findViewById(R.id.app_icon_link));
		this.linkView.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_icon_link:
			ToastUtil.makeText(ICityApplication.getInstance(), "领奖请到个人中心哦!", Toast.LENGTH_SHORT).show();
			// Created on the UI thread, so the delayed runnable also runs on the main looper.
			final Handler handler = new Handler();
			handler.postDelayed(new AwardLoadingFinisher(AwardLoadingUI.this), 500);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// When the back stack is empty, popBackStackImmediate returns false and nothing else
		// happens.
		if(!getSupportFragmentManager().popBackStackImmediate()){
			// the activity is not closed by the back key
		}
	}

}
