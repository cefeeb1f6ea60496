/*
 * Builds three help pages up front and shows them in a ViewPager that fills the activity. The
 * adapter hands out the same page views each time: it adds a page when asked and removes it when
 * the pager drops it.
 */
package com.dalrovan.scity.ui.welcome;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Help on a phone: the help pages that the pad shows in PersonalHelpFragment, one page per screen,
 * swiped through. Back closes it.
 */
public class WelcomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final List<View> pages = new ArrayList<View>();
		// Inflated with a null parent, so the root layout_ attributes of each page layout are not
		// applied.
		pages.add(getLayoutInflater().inflate(R.layout.welcome_page_pad_1, null));
		pages.add(getLayoutInflater().inflate(R.layout.welcome_page_pad_2, null));
		pages.add(getLayoutInflater().inflate(R.layout.welcome_page_pad_3, null));
		ViewPager viewPager = new ViewPager(this);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The prebuilt view is returned as the page key, and isViewFromObject matches by
				// identity; a view that still has a parent would throw here, which destroyItem
				// prevents by removing it.
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView(pages.get(position));
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		});
		setContentView(viewPager);
	}
}
