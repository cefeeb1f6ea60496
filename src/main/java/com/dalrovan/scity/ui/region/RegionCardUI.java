/*
 * Lets the user choose a district and street, keeps a two-entry history of recent choices and
 * saves the choice to the current user. onCreate picks between two layouts: a plain region list
 * that feeds a StreetFragment, or an expandable region list. It also picks between an inline
 * keyword search and a button that opens RegionSeachUI. Each selection path (an expandable child
 * click, a StreetFragment callback or a result Intent carrying a "region" extra) goes through
 * selectDistrict. That method rewrites the stored history, updates the user, dispatches events 33
 * and 39 and finishes. refreshHistory runs on each resume and after each selection so the two
 * history views match the stored history.
 */
package com.dalrovan.scity.ui.region;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.bean.DistrictBean;
import com.dalrovan.icity.mobile.json.RegionResult;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.fragment.region.StreetFragment;
import com.dalrovan.scity.ui.CommonHeadUI;
import com.dalrovan.scity.ui.MainUI;

import java.util.ArrayList;
import java.util.List;

import unnamed.DatabaseManager;
import unnamed.DistrictCallback;
import unnamed.AppPreferences;
import unnamed.EventDispatcher;
import unnamed.KeyboardUtil;
import unnamed.RegionAdapter;
import unnamed.RegionCardAdapter;
import unnamed.RegionSearchTask;
import unnamed.ToastUtil;

public class RegionCardUI extends CommonHeadUI implements View.OnClickListener, AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener, TextView.OnEditorActionListener, DistrictCallback {

	private ListView regionListView;
	private RegionAdapter regionAdapter;
	/**
	 * Non-null only in the layout that shows a plain region list beside a StreetFragment; onCreate
	 * uses it to decide which list type to set up.
	 */
	private FrameLayout container;	//定位容器

	//上次定位历史
	private TextView history1;
	private TextView history2;
	/**
	 * Stored history loaded from DatabaseManager; refreshHistory shows its last two entries and
	 * selectDistrict rewrites it.
	 */
	private List<DistrictBean> districts;
	private EditText keyWordEdit;
	private ImageView searchButton;
	private ExpandableListView regionExpandableList;
	private RegionCardAdapter expandableAdapter;
	private StreetFragment streetFragment;
	private TextView headTitle;
	
	/**
	 * Static accessors that hand the private container and street fragment of a given instance to
	 * other classes.
	 */
	public static FrameLayout getContainer(RegionCardUI ui){
		return ui.container;
	}
	
	public static StreetFragment getStreetFragment(RegionCardUI ui){
		return ui.streetFragment;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.region_card_ui);
		actionHead("定位");
		back.setVisibility(View.VISIBLE);
		
		container = (FrameLayout) findViewById(R.id.container);
		// Both branches look up R.id.region_list but cast it differently, so the layout must
		// declare the view type that the running branch expects.
		if(container != null){
			regionListView = (ListView) findViewById(R.id.region_list);
			regionAdapter = new RegionAdapter(this);
			regionListView.setAdapter(regionAdapter);
			regionListView.setOnItemClickListener(this);
		}else{
			regionExpandableList = (ExpandableListView) findViewById(R.id.region_list);
			expandableAdapter = new RegionCardAdapter(this);
			regionExpandableList.setAdapter(expandableAdapter);
			// loadRegions fills the expandable adapter before the click listener is attached.
			expandableAdapter.loadRegions();
			regionExpandableList.setGroupIndicator(null); 
			regionExpandableList.setDivider(null);
			regionExpandableList.setFocusable(true); 
			expandableAdapter.notifyDataSetChanged();
			regionExpandableList.setOnChildClickListener(this);
		}
		
		streetFragment = (StreetFragment) getSupportFragmentManager().findFragmentById(R.id.region);
		// The fragment reports street picks back through onDistrictPicked.
		if (streetFragment != null) streetFragment.setSelectionListener(this);
		
		history1 = (TextView) findViewById(R.id.region_history1);
		history2 = (TextView) findViewById(R.id.region_history2);
		
		// When the application reports it is initialized, search opens RegionSeachUI; otherwise
		// the inline keyword field and search icon are wired, and in the first case keyWordEdit
		// and searchButton stay null.
		if(ICityApplication.getInstance().isInitialized()){
			findViewById(R.id.search_btn).setOnClickListener(this);
		}else{
			keyWordEdit = (EditText) findViewById(R.id.search_key_word);
			keyWordEdit.setOnEditorActionListener(this);
			searchButton = (ImageView) findViewById(R.id.search);
			searchButton.setOnClickListener(RegionCardUI.this);
		}

		history1.setOnClickListener(RegionCardUI.this);
		history2.setOnClickListener(RegionCardUI.this);
	}
	
	@Override
	protected void onResume() {
		// Reloads the history every time the screen returns, so picks saved elsewhere show up.
		refreshHistory();
		super.onResume();
	}
	
	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
		headTitle = (TextView) findViewById(R.id.head_title);
		// Falls back to the default title when the user's region name is null or empty.
		if(ICityApplication.getOrLoadUser().getRegionName() != null && !"".equals(ICityApplication.getOrLoadUser().getRegionName())){
			headTitle.setText(ICityApplication.getOrLoadUser().getRegionName());
		}else{
			headTitle.setText("定位");
		}
		
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		RegionResult.Street child = (RegionResult.Street) expandableAdapter.getChild(groupPosition, childPosition);
		DistrictBean bean = new DistrictBean();
		bean.setDistrictId(child.getDistrictCode());
		bean.setDistrictName(child.getDistrictName());
		bean.setStreetId(child.getCode());
		bean.setStreetName(child.getName());	
		bean.setGroupId(child.getGroupId());
		selectDistrict(bean);
		// Returning false leaves the click otherwise unhandled; selectDistrict has already
		// finished the activity.
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		keyWordEdit.setText("");
		// Reads the DistrictBean under the "region" extra; null data or a missing or mistyped
		// extra raises an exception, which is printed and ignored.
		try {
			DistrictBean d = (DistrictBean) data.getSerializableExtra("region");
			selectDistrict(d);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void refreshHistory() {
		// When the list has entries, the same list object is refilled so every holder of that
		// reference stays in step; a null or empty list is simply replaced.
		if (districts != null && !districts.isEmpty()) {
			districts.clear();
			districts.addAll(DatabaseManager.getDistricts());
		} else {
			districts = DatabaseManager.getDistricts();
		}
		int size = districts.size();
		// The newest entry is the last one. With three stored entries, history1 shows index 2 and
		// history2 shows index 1, and each view's tag carries its DistrictBean for onClick.
		if (size  > 1) {
			history1.setVisibility(View.VISIBLE);
			history2.setVisibility(View.VISIBLE);
			history1.setText(districts.get(size - 1).getLastValidName());
			history1.setTag(districts.get(size - 1));
			history2.setText(districts.get(size - 2).getLastValidName());
			history2.setTag(districts.get(size - 2));
		} else if (size == 1) {
			history1.setVisibility(View.VISIBLE);
			history1.setText(districts.get(0).getLastValidName());
			history1.setTag(districts.get(0));
			// INVISIBLE rather than GONE keeps the view's slot in the layout.
			history2.setVisibility(View.INVISIBLE);
		} else {
			history1.setVisibility(View.INVISIBLE);
			history2.setVisibility(View.INVISIBLE);
		}
	}
	private void selectDistrict(DistrictBean bean) {
		if (bean != null) {
			// Reloads from the database if the in-memory list is empty.
			if (districts.size() == 0) {
				districts = DatabaseManager.getDistricts();
			}
			// clear stored districts first
			DatabaseManager.clearTable("_district");
			// Keeps at most one previous entry next to the new pick. Stored [A, B] and picking C
			// yields [B, C]; picking B again yields [A, B]. If the single stored entry has the
			// same street as the pick, it is dropped and only the pick remains.
			DistrictBean first = null;
			if (districts.size() == 1) {
				first = districts.get(0);
				if (first.getStreetName().equals(bean.getStreetName()))
					first  = null;
			} else if (districts.size() > 1) {
				first = districts.get(1);
				if (first.getStreetName().equals(bean.getStreetName())) 
					first = districts.get(0);
			}
			// The table was cleared above, so saving the rebuilt list in order rewrites the
			// history from scratch with the new pick last.
			districts.clear();
			if (first != null) districts.add(first);
			districts.add(bean);
			for (DistrictBean b : districts) 
				DatabaseManager.saveDistrict(b);
			
			// Refreshes after saving so the views read the rewritten table.
			refreshHistory();
			
			if(!TextUtils.isEmpty(ICityApplication.getOrLoadUser().getRegionId())){
				
			}
			// Persists the pick on the user before dispatching the events, so listeners see the
			// new district.
			ICityApplication.getOrLoadUser().setDistrict(bean);
			DatabaseManager.updateUser(ICityApplication.getOrLoadUser());
			EventDispatcher.dispatch(33);
			EventDispatcher.dispatch(39);
			finish();
		}
	}

	@Override
	public boolean onEditorAction(TextView arg0, int actionId, KeyEvent event) {
		// Either the IME search action or any key-up event runs the search icon's click handler;
		// the event is always consumed.
		if (actionId == EditorInfo.IME_ACTION_SEARCH ||
				( 	event != null && event.getAction() == KeyEvent.ACTION_UP
				)) {
				searchButton.performClick();
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		// Cases that break fall through to finish(); the search case and the default return and
		// keep the screen open.
		switch (v.getId()) {
			case R.id.back:
				break;
			case R.id.search_btn:
				startActivity(new Intent(this, RegionSeachUI.class));
				break;
			case R.id.search:
				KeyboardUtil.hideKeyboard(this);
				// An empty trimmed keyword only shows a toast; otherwise RegionSearchTask runs
				// with a fresh empty list for its results.
				String keyWord = keyWordEdit.getText().toString().trim();
				if(TextUtils.isEmpty(keyWord)){
					ToastUtil.makeText(getApplicationContext(), "请输入关键字").show();
				}else{
					List<DistrictBean> localDistricts = new ArrayList<DistrictBean>();
					RegionSearchTask search  = new RegionSearchTask(this,keyWord,localDistricts);
					search.start();
				}
				return;
			case R.id.region_history1:
				// Unlike selectDistrict, a history pick updates only the user and leaves the
				// stored history unchanged; when the screen is hosted inside MainUI, the tab is
				// also switched.
				ICityApplication.getOrLoadUser().setDistrict((DistrictBean)v.getTag());
				DatabaseManager.updateUser(ICityApplication.getOrLoadUser());
				if(getParent() != null){
					if(getParent() instanceof MainUI){
						((MainUI)getParent()).selectTab(3);
					}
				}
				EventDispatcher.dispatch(33);
				EventDispatcher.dispatch(39);
				break;
			case R.id.region_history2:
				ICityApplication.getOrLoadUser().setDistrict((DistrictBean)v.getTag());
				DatabaseManager.updateUser(ICityApplication.getOrLoadUser());
				if(getParent() != null){
					if(getParent() instanceof MainUI){
						// history2 goes to tab 2 while the guide preference is set, and otherwise
						// to tab 3 like history1.
						if(AppPreferences.getInstance().shouldShowGuide()){
							((MainUI)getParent()).selectTab(2);
						}else{
							((MainUI)getParent()).selectTab(3);
						}
					}
				}
				EventDispatcher.dispatch(33);
				EventDispatcher.dispatch(39);
				break;
			default:
				return;
		}
		finish();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Wired only in the plain-list layout; it highlights the row, looks up the region code at
		// the same position and loads that region's streets into the fragment.
		regionAdapter.setSelectedPosition(position);
		regionAdapter.notifyDataSetChanged();
		String code = (String) RegionAdapter.getRegionCodes().get(position);
		regionAdapter.getItem(position);
		streetFragment.loadDistrictCode(code);
	}
	
	@Override
	public final void onDistrictPicked(DistrictBean bean) {
		selectDistrict(bean);
	}
	
}
