/*
 * Shows three help pages in a ViewPager: onCreateView inflates every page layout up front into a
 * list, and HelpPagerAdapter hands pages out from that list by position. newInstance attaches the
 * host before the fragment is shown.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrovan.icity.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class PersonalHelpFragment extends BaseTrackedFragment {
	private ViewPager viewPager = null;
	private List<View> pages = null;

	public static PersonalHelpFragment newInstance(FragmentHost host) {
		PersonalHelpFragment fragment = new PersonalHelpFragment();
		fragment.setHost(host);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_personal_help, null);
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		// The order of this list is the order in which the pages are swiped.
		pages = new ArrayList<View>();
		pages.add(inflater.inflate(R.layout.welcome_page_pad_1, null));
		pages.add(inflater.inflate(R.layout.welcome_page_pad_2,
				null));
		pages.add(inflater.inflate(R.layout.welcome_page_pad_3, null));
		viewPager.setAdapter(new HelpPagerAdapter(this, pages));
		viewPager.setOnPageChangeListener(new HelpPageChangeListener(this));
		return view;
	}
}
