/*
 * Serves a fixed list of prebuilt views to the help ViewPager, one page per list entry.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

final class HelpPagerAdapter extends PagerAdapter {

	final PersonalHelpFragment fragment;
	private List<View> pages = null;

	public HelpPagerAdapter(PersonalHelpFragment helpFragment,
			List<View> pageList) {
		super();
		fragment = helpFragment;
		this.pages = pageList;
	}

	@Override
	public final int getCount() {
		return this.pages.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		// The view itself is returned as the page key, which is why isViewFromObject can compare
		// by identity.
		container.addView(this.pages.get(position));
		return this.pages.get(position);
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		// Removal looks the page up by position in the same list, so the list must keep its order
		// while the pager uses it.
		container.removeView(this.pages.get(position));
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
