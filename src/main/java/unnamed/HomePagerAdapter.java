/*
 * Pager adapter with two pages, each a full-size FrameLayout container, with the
 * secondMenuFragment id for position 0 and thirdMenuFragment for every other position. On the
 * first instantiateItem call only, it commits a fragment into the secondMenuFragment container: a
 * login fragment when the loaded user's name is "guest", otherwise the personal fragment, and both
 * receive the listener. setFragmentManager must be called before the first page is created, and
 * setListener before then so the fragments get a host.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.ICityApplication;

public final class HomePagerAdapter extends PagerAdapter {

    private FragmentManager fragmentManager;
    FragmentHost listener;
    /**
     * Counts first-call setup; only zero versus non-zero matters, so the fragment is added once
     * per adapter.
     */
    private int initialized = 0;

    public void setFragmentManager(FragmentManager fragmentManager) {
	this.fragmentManager = fragmentManager;
    }

    public void setListener(FragmentHost listener) {
	this.listener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
	FrameLayout layout = new FrameLayout(container.getContext());
	if (position == 0) {
	    layout.setId(R.id.secondMenuFragment);
	} else {
	    layout.setId(R.id.thirdMenuFragment);
	}

	layout.setLayoutParams(new FrameLayout.LayoutParams(
		FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	container.addView(layout);
	FragmentTransaction ft;
	if (initialized == 0) {
	    if (ICityApplication.getOrLoadUser().getName().equals("guest")) {
		ft = fragmentManager.beginTransaction();
		PersonalLoginFragment loginFragment = PersonalLoginFragment
			.newInstance(listener);

		ft.replace(R.id.secondMenuFragment, loginFragment);
		ft.commit();
	    } else {
		ft = fragmentManager.beginTransaction();
		Fragment f = PersonalFragment.newInstance(listener);
		ft.replace(R.id.secondMenuFragment, f);
		ft.commit();
	    }
	    initialized++;
	}

	return layout;
    }

    @Override
    public int getCount() {
	return 2;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
	container.removeViewAt(position);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
	return arg0 == arg1;
    }

}
