/*
 * Hosts one fragment picked at run time: the launching intent names a fragment class in its
 * "fragment" extra and may carry an "awardinfo" bean. onCreate builds that class reflectively,
 * hands it the bean through its arguments and puts it in the prize container. A back press closes
 * the whole activity.
 */
package com.dalrovan.scity.collect.word.acceptaward.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.bean.AwardDetailBean;

public class PrizeAcquireActivity extends FragmentActivity {
	
	@Override
    protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_prizeacquire_ui);
		if(getIntent()!=null){
			Intent intent = getIntent();
			String passFragment = intent.getStringExtra("fragment");
			AwardDetailBean bean = (AwardDetailBean) intent.getSerializableExtra("awardinfo");
			Bundle bundle = new Bundle();
			// The bean is optional; without it the fragment still gets an empty, non-null
			// arguments bundle.
			if(bean!=null){
				bundle.putSerializable("awardinfo", bean);
			}
			Fragment fragment;
			try {
				// The named class needs a public no-argument constructor; if one of the three
				// caught exceptions is thrown, only a stack trace is printed and no fragment is
				// added.
				fragment = (Fragment)Class.forName(passFragment).newInstance();
				fragment.setArguments(bundle);
				FragmentManager fragmentManager = getSupportFragmentManager();
				FragmentTransaction transaction = fragmentManager
	                    .beginTransaction();
				transaction.replace(R.id.prize_ui_container, fragment);
				transaction.addToBackStack(null);
				transaction.commit();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			
		}
	}
	
	@Override
	public void onBackPressed() {
		// Finishes directly instead of popping the transaction added to the back stack, so one
		// press leaves the screen rather than undoing the replace.
		finish();
	}
	
}
