/*
 * A location-picking screen hosted in the main tab activity. It builds an expandable list of
 * district groups, each filled with streets parsed from a bundled JSON file, and keeps a short
 * history of chosen districts in DatabaseManager. A district can arrive through the
 * DistrictCallback method, through a region extra in onActivityResult, or from a tapped history
 * label. Choosing one stores it as the current user's district, asks a MainUI parent to
 * reinitialize and dispatches event 33. Only the first two routes also rewrite the history and
 * check the one-time guide preference.
 */
package com.dalrovan.scity.ui.region;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.bean.DistrictBean;
import com.dalrovan.icity.mobile.json.RegionResult;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.fragment.region.StreetFragment;
import com.dalrovan.scity.ui.MainTabBaseActivity;
import com.dalrovan.scity.ui.MainUI;

import java.util.ArrayList;
import java.util.List;

import unnamed.GroupChildClickListener;
import unnamed.StreetSearchTask;
import unnamed.StreetListTypeToken;
import unnamed.ToastUtil;
import unnamed.JsonMapper;
import unnamed.KeyboardUtil;
import unnamed.PackageInfoUtil;
import unnamed.PrefsStore;
import unnamed.StorageUtil;
import unnamed.DatabaseManager;
import unnamed.EventDispatcher;
import unnamed.DistrictCallback;
import unnamed.RegionExpandableAdapter;

public class OrientationUI extends MainTabBaseActivity implements
		OnClickListener, OnEditorActionListener, DistrictCallback {

	/**
	 * groupNames and streetGroups are parallel lists: the name at index i heads the streets at
	 * index i.
	 */
	private List<String> groupNames;
	private List<List<RegionResult.Street>> streetGroups;

	private ExpandableListView districtListView;
	private EditText searchKeyEdit;
	private ImageView searchIcon;
	private View searchPanel;
	private TextView firstHistoryTv, secondHistoryTv;

	/**
	 * The history list, newest entry last. refreshHistoryViews reloads it from the database while
	 * it is null or empty. selectDistrict trims it to at most two entries.
	 */
	private List<DistrictBean> selectedDistricts;
	private StreetFragment streetFragment;

	public static StreetFragment getStreetFragment(
			OrientationUI orientationUI) {
		return orientationUI.streetFragment;
	}

	/**
	 * A static bridge that lets helpers holding only the activity run the private selection logic.
	 */
	public static void selectDistrict(OrientationUI ui, DistrictBean db) {
		ui.selectDistrict(db);
	}

	public static View getGuidePanel(OrientationUI orientationUI) {
		return orientationUI.guidePanel;
	}

	private View guidePanel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.district_ui);
		groupNames = new ArrayList<String>();
		streetGroups = new ArrayList<List<RegionResult.Street>>();
		((TextView) findViewById(R.id.head_title)).setText("定位");
		searchIcon = (ImageView) findViewById(R.id.serch_iv_region);
		searchKeyEdit = (EditText) findViewById(R.id.search_key_word1);
		firstHistoryTv = (TextView) findViewById(R.id.history_region_tv1);
		secondHistoryTv = (TextView) findViewById(R.id.history_region_tv2);
		districtListView = (ExpandableListView) findViewById(R.id.district_elv);

		searchIcon.setOnClickListener(this);
		firstHistoryTv.setOnClickListener(this);
		secondHistoryTv.setOnClickListener(this);

		// setup data
		addGroup("崇明县", loadStreets("16561"));
		addGroup("宝山区", loadStreets("16525"));
		addGroup("闸北区", loadStreets("2715775"));
		addGroup("杨浦区", loadStreets("25884"));
		addGroup("虹口区", loadStreets("25909"));
		addGroup("浦东新区", loadStreets("16537"));
		addGroup("奉贤区", loadStreets("16555"));
		addGroup("静安区", loadStreets("16445"));
		addGroup("嘉定区", loadStreets("16531"));
		addGroup("普陀区", loadStreets("126257"));
		addGroup("长宁区", loadStreets("25891"));
		addGroup("徐汇区", loadStreets("16433"));
		addGroup("闵行区", loadStreets("16519"));
		addGroup("青浦区", loadStreets("3066772"));
		addGroup("松江区", loadStreets("16549"));
		addGroup("金山区", loadStreets("16543"));

		districtListView.setGroupIndicator(null);
		RegionExpandableAdapter rea = new RegionExpandableAdapter(this,
				groupNames, streetGroups);
		districtListView.setAdapter(rea);
		districtListView.setOnChildClickListener(new GroupChildClickListener(
				this, rea));
		searchKeyEdit.setOnEditorActionListener(this);

		// searchPanel is assigned after this call. selectDistrict needs searchPanel when the
		// parent is a MainUI.
		refreshHistoryViews();

		searchPanel = findViewById(R.id.search_panel1);
	}

	/**
	 * The newest entry goes in the first label and the one before it in the second, and each
	 * label's tag holds its DistrictBean for onClick. Example: with history [A, B, C], the first
	 * label shows C and the second shows B. With [A], only the first label shows, and the second
	 * is made invisible.
	 */
	private void refreshHistoryViews() {
		if (selectedDistricts == null || selectedDistricts.isEmpty()) {
			selectedDistricts = DatabaseManager.getDistricts();
		}
		int lastCount = selectedDistricts.size();
		if (lastCount > 1) {
			firstHistoryTv.setVisibility(View.VISIBLE);
			secondHistoryTv.setVisibility(View.VISIBLE);

			firstHistoryTv.setText(selectedDistricts.get(lastCount - 1)
					.getLastValidName());
			firstHistoryTv
					.setTag(selectedDistricts.get(lastCount - 1));
			secondHistoryTv.setText(selectedDistricts.get(lastCount - 2)
					.getLastValidName());
			secondHistoryTv
					.setTag(selectedDistricts.get(lastCount - 2));
		} else if (lastCount == 1) {
			firstHistoryTv.setVisibility(View.VISIBLE);
			firstHistoryTv.setText(selectedDistricts.get(0).getLastValidName());
			firstHistoryTv
					.setTag(selectedDistricts.get(0));
			secondHistoryTv.setVisibility(View.INVISIBLE);
		} else {
			firstHistoryTv.setVisibility(View.INVISIBLE);
			secondHistoryTv.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.serch_iv_region:
			// The keyboard is hidden before validation, so it closes even when an empty keyword
			// only produces a toast.
			KeyboardUtil.hide(this);
			String key = searchKeyEdit.getText().toString();
			if (TextUtils.isEmpty(key)) {
				ToastUtil.show(getApplicationContext(), "请输入关键字").show();
				return;
			}
			// StreetSearchTask receives this activity, the keyword and an empty list, and runs
			// through start().
			ArrayList streetBeans = new ArrayList();
			StreetSearchTask ss = new StreetSearchTask(this, key, streetBeans);
			ss.start();
			break;
		case R.id.history_region_tv1:
		case R.id.history_region_tv2:
			// The DistrictBean tagged in refreshHistoryViews is used here. This path leaves the
			// history order and the GUIDE preference untouched. It still saves the user,
			// reinitializes a MainUI parent and dispatches the same event.
			DistrictBean dester = (DistrictBean) v.getTag();
			ICityApplication.getOrLoadUser().setDistrict(dester);
			DatabaseManager.updateUser(ICityApplication.getOrLoadUser());
			if (this.getParent() != null
					&& this.getParent() instanceof MainUI) {
				((MainUI) this.getParent()).legacyInit();
			}
			EventDispatcher.dispatch(33);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The search box is cleared for every result, before the data is checked.
		searchKeyEdit.setText("");

		// A null intent, or a region extra of another type, throws inside the try, so the
		// exception is printed and nothing is selected. A missing extra reaches selectDistrict as
		// null and returns early.
		try {
			DistrictBean districtBean = (DistrictBean) data
					.getSerializableExtra("region");
			selectDistrict(districtBean);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// A search is triggered by the search IME action or by any key-up event, because && binds
		// tighter than ||. Returning true consumes every editor action, including those that start
		// no search.
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| event != null
				&& event.getAction() == KeyEvent.ACTION_UP) {
			searchIcon.performClick();
		}
		return true;
	}

	private void selectDistrict(DistrictBean districtBean) {
		if (districtBean == null) {
			return;
		}
		if (selectedDistricts == null) {
			selectedDistricts = DatabaseManager.getDistricts();
		}
		// The district table is wiped and then rewritten from the trimmed list below, so memory
		// and database end with the same entries.
		DatabaseManager.clearTable("_district");
		DistrictBean older = null;
		// One older entry is kept to sit before the new pick, and entries are compared by street
		// name. With one entry, it is kept unless it matches the pick. With two or more, index 1
		// is kept, or index 0 if index 1 matches. Example: [A, B] with pick C becomes [B, C]; [A,
		// B] with pick B becomes [A, B].
		int lastCount = selectedDistricts.size();
		if (lastCount == 1) {
			older = selectedDistricts.get(0);

			// candidate one is new selected
			if (older.getStreetName().equals(districtBean.getStreetName())) {
				older = null; // do not replace new selection with itself
			}
		} else if (lastCount > 1) {
			older = selectedDistricts.get(1);

			// candidate two is new selected
			if (older.getStreetName().equals(districtBean.getStreetName())) {
				older = selectedDistricts.get(0);
			}
		}

		selectedDistricts.clear();
		if (older != null) {
			selectedDistricts.add(older);
		}
		selectedDistricts.add(districtBean);

		for (DistrictBean district : selectedDistricts) {
			DatabaseManager.saveDistrict(district); // sync database
		}

		// The list rebuilt above is never empty, so this refresh does not reload from the
		// database.
		refreshHistoryViews();
		// update current user's district
		ICityApplication.getOrLoadUser().setDistrict(districtBean);
		DatabaseManager.updateUser(ICityApplication.getOrLoadUser());
		// This block runs only when hosted by a MainUI. GUIDE reads -1 until the first selection.
		// On that first selection the search panel is shown, the app's version code is stored
		// under GUIDE, and the parent's resetState runs. legacyInit runs on every selection.
		if (this.getParent() != null
				&& this.getParent() instanceof MainUI) {
			PrefsStore ps = PrefsStore.open(getApplicationContext(),
					"framework.prefs");
			int vc = ps.getInt("GUIDE", -1);
			if (vc == -1) {
				searchPanel.setVisibility(View.VISIBLE);
				PrefsStore.open(getApplicationContext(),
						"framework.prefs").put("GUIDE",
						PackageInfoUtil.getVersionCode(getApplicationContext()));
				((MainUI) this.getParent()).resetState();
			}
			((MainUI) this.getParent()).legacyInit();
		}
		// Dispatched on every non-null selection, whether or not a MainUI hosts the activity.
		EventDispatcher.dispatch(33);
	}

	@Override
	public final void onDistrictPicked(DistrictBean districtBean) {
		selectDistrict(districtBean);
	}

	/**
	 * The street list is copied element by element, so each group owns its own list. A null list
	 * would throw at size().
	 */
	private void addGroup(String name, List<RegionResult.Street> list) {
		groupNames.add(name);
		List<RegionResult.Street> values = new ArrayList<RegionResult.Street>();
		for (int i = 0; i < list.size(); i++) {
			values.add(list.get(i));
		}

		streetGroups.add(values);
	}

	/**
	 * Reads region/district_<code>.json through StorageUtil, parses it with JsonMapper using the
	 * type from StreetListTypeToken, and logs the street count. Example: code 16561 reads
	 * region/district_16561.json.
	 */
	private List<RegionResult.Street> loadStreets(String code) {
		String json = StorageUtil.readText(ICityApplication.getInstance(),
				"region/district_" + code + ".json");
		JsonMapper jm = new JsonMapper();
		List<RegionResult.Street> streets = jm.fromJson(json,
				new StreetListTypeToken(this).type);
		Log.i("i", "" + streets.size());
		return streets;
	}
}
