package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalrovan.icity.mobile.bean.DistrictBean;
import com.dalrovan.icity.mobile.json.RegionResult;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.ui.region.OrientationUI;
import com.dalrovan.scity.ui.region.StreetUI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keyword search of the district picker, run off the main thread. The streets found become the
 * application's street list, which StreetUI offers (started for a result, so the pick comes back
 * to OrientationUI.onActivityResult). No match shows a toast.
 */
public final class StreetSearchTask extends Thread {
	final OrientationUI ui;
	final String keyword;
	final List<DistrictBean> matches;

	public StreetSearchTask(OrientationUI ui, String keyword, List<DistrictBean> matches) {
		this.ui = ui;
		this.keyword = keyword;
		this.matches = matches;
	}

	@Override
	public void run() {
		search(ui, keyword, matches, new Runnable() {
			@Override
			public void run() {
				ui.startActivityForResult(new Intent(ui, StreetUI.class).putExtra("keyWord", keyword), 0);
			}
		});
	}

	/**
	 * The search of the three region screens: then, on the main thread, no match shows a toast;
	 * otherwise the streets found become the application's street list and show runs.
	 */
	static void search(final Activity ui, String keyword, List<DistrictBean> matches, final Runnable show) {
		final List<RegionResult.Street> streets = findStreets(ui, keyword, matches);
		ui.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (streets.isEmpty()) {
					ToastUtil.makeText(ui.getApplicationContext(), "没有找到相关街道").show();
				} else {
					ICityApplication.getInstance().setStreets(streets);
					show.run();
				}
			}
		});
	}

	/**
	 * The streets of every assets file region/district_*.json whose street or district name holds
	 * the keyword. Each is also added to matches as a DistrictBean.
	 */
	static List<RegionResult.Street> findStreets(Context context, String keyword, List<DistrictBean> matches) {
		List<RegionResult.Street> found = new ArrayList<RegionResult.Street>();
		try {
			for (String file : context.getAssets().list("region")) {
				if (!file.startsWith("district_")) {
					continue;
				}
				List<RegionResult.Street> streets = new JsonMapper().fromJson(StorageUtil.readText(context, "region/" + file),
						new GenericTypeReference<List<RegionResult.Street>>() {}.type);
				for (RegionResult.Street street : streets) {
					if (contains(street.getName(), keyword) || contains(street.getDistrictName(), keyword)) {
						found.add(street);
						DistrictBean bean = new DistrictBean();
						bean.setDistrictId(street.getDistrictCode());
						bean.setDistrictName(street.getDistrictName());
						bean.setStreetId(street.getCode());
						bean.setStreetName(street.getName());
						bean.setGroupId(street.getGroupId());
						matches.add(bean);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return found;
	}

	private static boolean contains(String name, String keyword) {
		return name != null && name.contains(keyword);
	}
}
