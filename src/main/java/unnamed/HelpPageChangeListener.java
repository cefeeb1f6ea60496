/*
 * Page-change listener for the help ViewPager in PersonalHelpFragment; all three callbacks are
 * empty, so scrolling and selecting pages trigger nothing.
 */
package unnamed;

final class HelpPageChangeListener implements
		android.support.v4.view.ViewPager.OnPageChangeListener {

	final PersonalHelpFragment fragment;

	HelpPageChangeListener(PersonalHelpFragment helpFragment) {
		super();
		fragment = helpFragment;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
	}
}
