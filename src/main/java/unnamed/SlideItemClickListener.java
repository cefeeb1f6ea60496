/*
 * Click listener for one slide page; it hands its item and the clicked view's context to
 * SlideCardPagerAdapter.handleSlideClick.
 */
package unnamed;

import android.view.View;

import com.dalrovan.icity.mobile.json.card.SlideItem;

final class SlideItemClickListener implements View.OnClickListener {
	final SlideCardPagerAdapter owner;
	final SlideItem item;

	SlideItemClickListener(SlideCardPagerAdapter owner, SlideItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		SlideCardPagerAdapter.handleSlideClick(item, v.getContext());
	}
}
