package unnamed;

import com.dalrovan.icity.mobile.bean.DistrictBean;
import com.dalrovan.scity.ui.region.RegionSeachUI;

import java.util.List;

/**
 * Keyword search of the region search screen, run off the main thread (see
 * StreetSearchTask.findStreets). The streets found become the application's street list, which
 * the screen's list then shows in place of the history. No match shows a toast.
 */
public final class KeywordSearchTask extends Thread {
	final RegionSeachUI ui;
	final String keyword;
	final List<DistrictBean> matches;

	public KeywordSearchTask(RegionSeachUI ui, String keyword, List<DistrictBean> matches) {
		this.ui = ui;
		this.keyword = keyword;
		this.matches = matches;
	}

	@Override
	public void run() {
		StreetSearchTask.search(ui, keyword, matches, new Runnable() {
			@Override
			public void run() {
				RegionSeachUI.getHistoryAdapter(ui).showStreets();
			}
		});
	}
}
