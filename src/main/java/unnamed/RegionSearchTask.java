package unnamed;

import android.content.Intent;

import com.dalrovan.icity.mobile.bean.DistrictBean;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.ui.region.RegionCardUI;
import com.dalrovan.scity.ui.region.StreetUI;

import java.util.List;

/**
 * Keyword search of the region picker, run off the main thread (see StreetSearchTask.findStreets).
 * The streets found become the application's street list; the picker's street fragment shows them
 * when it has one, else StreetUI offers them for a result that comes back to
 * RegionCardUI.onActivityResult. No match shows a toast.
 */
public final class RegionSearchTask extends Thread {
	final RegionCardUI ui;
	final String keyword;
	final List<DistrictBean> matches;

	public RegionSearchTask(RegionCardUI ui, String keyword, List<DistrictBean> matches) {
		this.ui = ui;
		this.keyword = keyword;
		this.matches = matches;
	}

	@Override
	public void run() {
		StreetSearchTask.search(ui, keyword, matches, new Runnable() {
			@Override
			public void run() {
				if (RegionCardUI.getContainer(ui) != null && RegionCardUI.getStreetFragment(ui) != null) {
					RegionCardUI.getStreetFragment(ui).setStreets(ICityApplication.getInstance().getStreets());
				} else {
					ui.startActivityForResult(new Intent(ui, StreetUI.class).putExtra("keyWord", keyword), 0);
				}
			}
		});
	}
}
