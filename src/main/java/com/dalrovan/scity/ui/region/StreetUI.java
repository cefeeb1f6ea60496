/*
 * Shows the streets of one district, or the application's current street list, through
 * StreetFragment, and returns the picked district to its caller under the "region" extra.
 */
package com.dalrovan.scity.ui.region;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.bean.DistrictBean;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.fragment.region.StreetFragment;
import com.dalrovan.scity.ui.CommonHeadUI;

import unnamed.DistrictCallback;

public class StreetUI extends CommonHeadUI implements DistrictCallback {

	private StreetFragment streetFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.street_ui);
		String district = getIntent().getStringExtra("district");
		// The title is the part after the first "-", so "A-B" gives "B"; with no "-", indexOf
		// returns -1 and the whole string is used. Without a district, the "keyWord" extra becomes
		// the title.
		actionHead(!TextUtils.isEmpty(district) ? district.substring(district.indexOf("-") + 1) : getIntent().getStringExtra("keyWord"));
		
		streetFragment = (StreetFragment) getSupportFragmentManager().findFragmentById(R.id.region_street_fragment);
		streetFragment.setSelectionListener(this);
		if (!TextUtils.isEmpty(district)) {
			streetFragment.loadDistrict(district);
		} else {
			streetFragment.setStreets(ICityApplication.getInstance().getStreets());
		}
	}
	
	@Override
	public final void onDistrictPicked(DistrictBean bean) {
		// Result code 0, with the bean under "region", which is the key RegionCardUI reads in
		// onActivityResult.
		setResult(0, getIntent().putExtra("region", bean));
		finish();
	}
	
}
