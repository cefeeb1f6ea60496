/*
 * Home screen that lists goods prices under five tabs. onCreate reads lat and lng from the extras,
 * shows the progress bar, requests rise and fall data through PriceRefreshCallback, and registers
 * for ListenerRegistry events 4 and 6, which onEvent handles by filtering or refreshing the
 * adapter. Tab clicks build a new GoodsAdapter and filter allGoods by index 1 to 5; the fifth tab
 * shows followed goods with a district row that opens GoLocationActivity, whose result triggers
 * new price requests. Static helpers mark goods and follow records as rising or falling by name,
 * and static accessors expose the lists, views and flags to classes holding the instance.
 */
package com.dalrovan.vegetablesPrice.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalrovan.price.GoLocationActivity;
import com.dalrovan.vegetablesPrice.VegetablesPriceApplication;
import com.dalrovan.vegetablesPrice.json.ChildGoodsSort;
import com.dalrovan.vegetablesPrice.json.FocusInfo;
import com.dalrovan.vegetablesPrice.json.GoodsInfoJson;
import com.dalrovan.vegetablesPrice.json.GoodsPrice;
import com.dalrovan.vegetablesPrice.json.GoodsSortAndGoodsListPrice;
import com.dalrovan.vegetablesPrice.json.MenuInfoJson;
import com.dalrovan.vegetablesPrice.json.PriceUpAndDownResult;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiClient;
import unnamed.EventCallback;
import unnamed.FocusDao;
import unnamed.GoodsAdapter;
import unnamed.IdResources;
import unnamed.LayoutResources;
import unnamed.ListenerRegistry;
import unnamed.PriceRefreshCallback;
import unnamed.PriceSyncCallback;
import unnamed.PriceUpDownCallback;
import unnamed.ScreenUtils;
import unnamed.SortItemClickListener;

/**
 * 
 * <p>
 * Title: MainActivity.java
 * </p>
 * <p>
 * Description: 首页
 * </p>
 */
public class MainActivity extends BaseActivity implements EventCallback, OnClickListener {

	private ListView dataListView;
	private ProgressBar progressBar;
	private GoodsAdapter adapter;
	private LinearLayout.LayoutParams weightedParams;
	private LinearLayout.LayoutParams dividerParams;
	private LinearLayout.LayoutParams matchWrapParams;
	/**
	 * The array starts with five empty slots. onClick reads getId from every slot it passes, so
	 * each must hold a button, with ids 0 to 4, before a tab click arrives.
	 */
	private Button[] tabButtons = new Button[5];
	private Button selectedTab;
	/**
	 * Set to the tab id plus one, and to 1 on event 4, so it runs from 1 to 5; readable through
	 * getSortIndex.
	 */
	private int sortIndex;
	private ImageView backView;
	private LinearLayout parentLayout;
	private LinearLayout focusDistrictLayout;
	private TextView focusDistrictText;
	private View focusLineBelow;
	private TextView noFocusWarning;
	private List<MenuInfoJson> menuInfos = new ArrayList<MenuInfoJson>();
	private List<GoodsSortAndGoodsListPrice> sortGoodsLists = new ArrayList<GoodsSortAndGoodsListPrice>();
	private List<GoodsInfoJson> allGoods = new ArrayList<GoodsInfoJson>();
	private List<GoodsInfoJson> risingGoods = new ArrayList<GoodsInfoJson>();
	private List<GoodsInfoJson> fallingGoods = new ArrayList<GoodsInfoJson>();
	private List<GoodsInfoJson> stableGoods = new ArrayList<GoodsInfoJson>();
	private List<GoodsInfoJson> newGoods = new ArrayList<GoodsInfoJson>();
	private List<GoodsInfoJson> pendingGoods = new ArrayList<GoodsInfoJson>();
	private List<GoodsInfoJson> focusedGoods = new ArrayList<GoodsInfoJson>();
	private List<GoodsInfoJson> priceUpGoods = new ArrayList<GoodsInfoJson>();
	private List<GoodsInfoJson> priceDownGoods = new ArrayList<GoodsInfoJson>();
	private List<GoodsInfoJson> priceFlatGoods = new ArrayList<GoodsInfoJson>();
	private List<GoodsInfoJson> cityGoods = new ArrayList<GoodsInfoJson>();
	private List<GoodsInfoJson> sortGoods = new ArrayList<GoodsInfoJson>();
	private List<GoodsInfoJson> ingredientGoods = new ArrayList<GoodsInfoJson>();

	private List<GoodsInfoJson> filteredGoods = new ArrayList<GoodsInfoJson>();
	private List<GoodsInfoJson> tabGoods = new ArrayList<GoodsInfoJson>();
	private List<GoodsPrice> upPrices = new ArrayList<GoodsPrice>(); // 涨价过的菜
	private List<GoodsPrice> downPrices = new ArrayList<GoodsPrice>(); // 降价过的菜
	/**
	 * Set by markGoodsStatus and markFocusUpDown and cleared only through resetUpFlag and
	 * resetDownFlag, so they keep their value across items.
	 */
	private boolean hasUpGoods = false;
	private boolean hasDownGoods = false;
	private String latitude = null;
	private String longitude = null;

	/**
	 * SharedPreferences file that stores the enterLocateCount counter.
	 */
	private final String prefsName = "firstInit";
	List<ChildGoodsSort> childSorts = new ArrayList<ChildGoodsSort>(); // 二级分类列表

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.activity_main);
		Bundle bundle = getIntent().getExtras();
		// Requires extras on the launching intent; lat and lng become null when those keys are
		// absent.
		latitude = bundle.getString("lat");
		longitude = bundle.getString("lng");

		progressBar = (ProgressBar) findViewById(IdResources.draw_progress);
		progressBar.setVisibility(View.VISIBLE);
		ApiClient.fetchPriceUpAndDown(new PriceRefreshCallback(this, PriceUpAndDownResult.class));

		weightedParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		weightedParams.weight = 1.0f;
		// One pixel wide and as tall as its parent.
		dividerParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
		matchWrapParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		parentLayout = (LinearLayout) findViewById(IdResources.parentLayout);
		focusDistrictLayout = (LinearLayout) findViewById(IdResources.focusDistrictLine);
		focusLineBelow = findViewById(IdResources.focusLineBelow);
		noFocusWarning = (TextView) findViewById(IdResources.nofocuswordwarn);

		dataListView = (ListView) findViewById(IdResources.dataList);
		adapter = new GoodsAdapter(dataListView, this);
		backView = (ImageView) findViewById(IdResources.sh_common_head_1_back);
		backView.setOnClickListener(this);

		// Codes 4 and 6 are the two events onEvent reacts to.
		ListenerRegistry.addListener(4, this);
		ListenerRegistry.addListener(6, this);

		dataListView.setOnItemClickListener(new SortItemClickListener(this));
	}

	/**
	 * 重新获取涨跌价格数据
	 */
	public final void reloadPriceData() {
		ApiClient.fetchPriceUpAndDown(new PriceSyncCallback(this, PriceUpAndDownResult.class));
	}

	/**
	 * Sets status "2" when the name is in upPrices and "1" when it is in downPrices; a name in
	 * both ends as "1" because the down loop runs second. The "0" fallback applies only while both
	 * flags are false, and the flags are not cleared here. With upPrices holding "A", item "A"
	 * gets "2" and sets hasUpGoods; a following item "C" then keeps its old status unless
	 * resetUpFlag and resetDownFlag are called before it.
	 */
	public static void markGoodsStatus(MainActivity m, GoodsInfoJson sort) {
		int i = 0;
		for (i = 0; i < m.upPrices.size(); i++) {
			if (sort.getName().equals(m.upPrices.get(i).getName())) {
				sort.setStatus("2");
				m.hasUpGoods = true;
				break;
			}
		}
		for (i = 0; i < m.downPrices.size(); i++) {
			if (sort.getName().equals(m.downPrices.get(i).getName())) {
				sort.setStatus("1");
				m.hasDownGoods = true;
				break;
			}
		}
		if (m.hasUpGoods == false && m.hasDownGoods == false) {
			sort.setStatus("0");
		}
	}

	/**
	 * Searches every sort list whose name equals the record's menuSortName and copies the average
	 * price of the same-named goods into the record.
	 */
	public static void applyMenuSortFocus(MainActivity m, FocusInfo focus) {
		for (int i = 0; i < m.sortGoodsLists.size(); i++) {
			if (focus.getMenuSortName().equals(m.sortGoodsLists.get(i).getName())) {
				List<GoodsInfoJson> foods = new ArrayList<GoodsInfoJson>();
				foods = m.sortGoodsLists.get(i).getFoods();
				setFocusAvgPrice(focus, foods);
			}
		}
	}

	/**
	 * No break, so when names repeat the last matching goods sets the price.
	 */
	private static void setFocusAvgPrice(FocusInfo focus, List<GoodsInfoJson> foods) {
		for (int j = 0; j < foods.size(); j++) {
			if (focus.getName().equals(foods.get(j).getName())) {
				focus.setPrice(foods.get(j).getAvgPrice());
			}
		}
	}

	/**
	 * Same matching as markGoodsStatus, written to upOrDown, with the same dependence on the
	 * shared flags.
	 */
	public static void markFocusUpDown(MainActivity m, FocusInfo focus) {
		int i = 0;
		for (i = 0; i < m.upPrices.size(); i++) {
			if (focus.getName().equals(m.upPrices.get(i).getName())) {
				focus.setUpOrDown("2");
				m.hasUpGoods = true;
				break;
			}
		}
		for (i = 0; i < m.downPrices.size(); i++) {
			if (focus.getName().equals(m.downPrices.get(i).getName())) {
				focus.setUpOrDown("1");
				m.hasDownGoods = true;
				break;
			}
		}
		if (m.hasUpGoods == false && m.hasDownGoods == false) {
			focus.setUpOrDown("0");
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 定位页面返回
		if (1 == requestCode && resultCode == 1000) {
			// Request code 1 is the one used to start GoLocationActivity; on result 1000 two price
			// requests go out, one through PriceSyncCallback and one through PriceUpDownCallback,
			// and data must be non-null for the coordinate reads.
			reloadPriceData();
			// 点击商品定位之后，定位更新
			latitude = data.getStringExtra("lat");
			longitude = data.getStringExtra("lng");
			// The district text exists only after the follow tab has built it.
			if (focusDistrictText != null) {
				focusDistrictText.setText("关注的地区：" + VegetablesPriceApplication.focusDistrict);
			}
			progressBar.setVisibility(View.VISIBLE);
			ApiClient.fetchPriceUpAndDown(new PriceUpDownCallback(this, PriceUpAndDownResult.class));
		}
	}

	private int refreshCount = 0;
	private Long lastTime = 0L;
	private Long currentTime = 0L;
	/**
	 * True when the district row must be built the next time the follow tab is opened; the other
	 * tabs clear the row and set it back to true.
	 */
	private boolean addFocusDistrictView = true;

	@Override
	public void onClick(View v) {
		if (IdResources.sh_common_head_1_back == v.getId()) {
			finish();
		} else if (v.getId() == 1000) {
			// 点击关注的地区，进入定位页面
			SharedPreferences firstInitFile = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			SharedPreferences.Editor firstInitEditor = firstInitFile.edit();
			// Reads, increments and stores the counter, so a stored 2 becomes 3; commit writes it
			// before the next screen starts.
			int enterLocateCount = firstInitFile.getInt("enterLocateCount", 0);
			enterLocateCount++;
			firstInitEditor.putInt("enterLocateCount", enterLocateCount);
			firstInitEditor.commit();

			Intent intent = new Intent(MainActivity.this, GoLocationActivity.class);
			// Request code 1 is checked in onActivityResult.
			startActivityForResult(intent, 1);
		} else {
			// Finds the clicked tab among the five buttons and stops at the first match. The
			// branches depend on the tab ids being 0 to 4, and on selectedTab already being set,
			// since each branch clears and recolours it.
			for (int i = 0; i < tabButtons.length; i++) {
				if (v.getId() == tabButtons[i].getId()) {
					// Each tab click replaces the adapter with a new one bound to the same list
					// view.
					adapter = new GoodsAdapter(dataListView, MainActivity.this);
					// Tab ids map to filter indexes by adding one: id 0 uses 1, up to id 4, which
					// uses 5, the followed-goods filter.
					if (v.getId() == 0) {
						dataListView.setVisibility(View.VISIBLE);
						noFocusWarning.setVisibility(View.INVISIBLE);
						focusLineBelow.setVisibility(View.INVISIBLE);
						selectedTab.setSelected(false);
						selectedTab.setTextColor(Color.parseColor("#dddddd"));
						sortIndex = 1;
						adapter.filterGoods(1, allGoods);
						focusDistrictLayout.removeAllViews();
						addFocusDistrictView = true;
						selectedTab = (Button) v;
						selectedTab.setTextColor(Color.parseColor("#b9ff50"));
					} else if (v.getId() == 1) {
						dataListView.setVisibility(View.VISIBLE);
						noFocusWarning.setVisibility(View.INVISIBLE);
						focusLineBelow.setVisibility(View.INVISIBLE);
						selectedTab.setSelected(false);
						selectedTab.setTextColor(Color.parseColor("#dddddd"));
						sortIndex = 2;
						adapter.filterGoods(2, allGoods);
						focusDistrictLayout.removeAllViews();
						addFocusDistrictView = true;
						selectedTab = (Button) v;
						selectedTab.setTextColor(Color.parseColor("#61f7ff"));
					} else if (v.getId() == 2) {
						dataListView.setVisibility(View.VISIBLE);
						noFocusWarning.setVisibility(View.INVISIBLE);
						focusLineBelow.setVisibility(View.INVISIBLE);
						selectedTab.setSelected(false);
						selectedTab.setTextColor(Color.parseColor("#dddddd"));
						sortIndex = 3;
						adapter.filterGoods(3, allGoods);
						focusDistrictLayout.removeAllViews();
						addFocusDistrictView = true;
						selectedTab = (Button) v;
						selectedTab.setTextColor(Color.parseColor("#ff9f87"));
					} else if (v.getId() == 3) {
						dataListView.setVisibility(View.VISIBLE);
						noFocusWarning.setVisibility(View.INVISIBLE);
						focusLineBelow.setVisibility(View.INVISIBLE);
						selectedTab.setSelected(false);
						selectedTab.setTextColor(Color.parseColor("#dddddd"));
						sortIndex = 4;
						adapter.filterGoods(4, allGoods);
						focusDistrictLayout.removeAllViews();
						addFocusDistrictView = true;
						selectedTab = (Button) v;
						selectedTab.setTextColor(Color.parseColor("#b8cdff"));
					} else if (v.getId() == 4) {
						dataListView.setVisibility(View.VISIBLE);
						selectedTab.setSelected(false);
						selectedTab.setTextColor(Color.parseColor("#dddddd"));
						sortIndex = 5;
						adapter.filterGoods(5, allGoods);
						List<FocusInfo> focusInfos = new ArrayList<FocusInfo>();
						focusInfos = FocusDao.findAll();
						// With no stored follow records, the warning replaces the list.
						if (focusInfos.size() == 0) {
							noFocusWarning.setVisibility(View.VISIBLE);
							dataListView.setVisibility(View.INVISIBLE);
						} else {
							noFocusWarning.setVisibility(View.INVISIBLE);
						}
						// The district row is built only once while the follow tab stays selected,
						// so repeated taps do not stack text views; the layout gets id 1000 so
						// onClick opens the location screen.
						if (addFocusDistrictView) {
							focusDistrictText = new TextView(this);
							focusDistrictText.setLayoutParams(weightedParams);
							focusDistrictText.setText("关注的地区：" + VegetablesPriceApplication.focusDistrict);
							focusDistrictText.setTextSize(20f);
							focusDistrictText.setPadding(ScreenUtils.dp2px(20.0f), ScreenUtils.dp2px(20.0f), 0, ScreenUtils.dp2px(20.0f));
							focusLineBelow.setVisibility(View.VISIBLE);
							focusDistrictLayout.addView(focusDistrictText);
							focusDistrictLayout.setId(1000);
							focusDistrictLayout.setOnClickListener(this);
							addFocusDistrictView = false;
						}
						selectedTab = (Button) v;
						selectedTab.setTextColor(Color.parseColor("#ffff66"));
					}
					// Marks the clicked tab selected after the previous one was cleared above.
					v.setSelected(true);
					break;
				}
			}
		}
	}

	@Override
	public final void onEvent(int event) {
		// Event 4 hides the progress bar and shows the first filter over allGoods; event 6 only
		// redraws the current list. Other codes are ignored.
		switch (event) {
		case 4: {
			progressBar.setVisibility(View.INVISIBLE);
			sortIndex = 1;
			adapter.filterGoods(1, allGoods);
			break;
		}
		case 6: {
			progressBar.setVisibility(View.INVISIBLE);
			adapter.notifyDataSetChanged();
			break;
		}
		}
	}

	/**
	 * These static accessors give classes that hold this activity access to its private state.
	 * Setters replace the list reference and return it, while resetUpFlag and resetDownFlag always
	 * return false.
	 */
	public static Button[] getTabButtons(MainActivity instance) {
		return instance.tabButtons;
	}

	public static Button getSelectedTab(MainActivity instance) {
		return instance.selectedTab;
	}

	public static Button setSelectedTab(MainActivity instance, Button param) {
		return instance.selectedTab = param;
	}

	public static LinearLayout.LayoutParams getWeightedParams(MainActivity instance) {
		return instance.weightedParams;
	}

	public static LinearLayout getParentLayout(MainActivity instance) {
		return instance.parentLayout;
	}

	public static LinearLayout.LayoutParams getMatchWrapParams(MainActivity instance) {
		return instance.matchWrapParams;
	}

	public static boolean resetDownFlag(MainActivity instance) {
		return instance.hasDownGoods = false;
	}

	public static boolean resetUpFlag(MainActivity instance) {
		return instance.hasUpGoods = false;
	}

	public static List getSortGoodsLists(MainActivity instance) {
		return instance.sortGoodsLists;
	}

	public static List getTabGoods(MainActivity instance) {
		return instance.tabGoods;
	}

	public static List getIngredientGoods(MainActivity instance) {
		return instance.ingredientGoods;
	}

	public static List getCityGoods(MainActivity instance) {
		return instance.cityGoods;
	}

	public static List getPriceDownGoods(MainActivity instance) {
		return instance.priceDownGoods;
	}

	public static String getLongitude(MainActivity instance) {
		return instance.longitude;
	}

	public static String getLatitude(MainActivity instance) {
		return instance.latitude;
	}

	public static List getFocusedGoods(MainActivity instance) {
		return instance.focusedGoods;
	}

	public static List getFilteredGoods(MainActivity m) {
		return m.filteredGoods;
	}

	public static List getSortGoods(MainActivity m) {
		return m.sortGoods;
	}

	public static List getPriceFlatGoods(MainActivity m) {
		return m.priceFlatGoods;
	}

	public static List getPriceUpGoods(MainActivity m) {
		return m.priceUpGoods;
	}

	public static List getNewGoods(MainActivity m) {
		return m.newGoods;
	}

	public static List getPendingGoods(MainActivity m) {
		return m.pendingGoods;
	}

	public static List getStableGoods(MainActivity m) {
		return m.stableGoods;
	}

	public static List getFallingGoods(MainActivity m) {
		return m.fallingGoods;
	}

	public static List setAllGoods(MainActivity m, List param) {
		return m.allGoods = param;
	}

	public static List getGoodsList(MainActivity m) {
		return m.allGoods;
	}

	public static List getRisingGoods(MainActivity m) {
		return m.risingGoods;
	}

	public static List setFilteredGoods(MainActivity instance, List param) {
		return instance.filteredGoods = param;
	}

	public static List setPriceFlatGoods(MainActivity instance, List param) {
		return instance.priceFlatGoods = param;
	}

	public static List setSortGoods(MainActivity instance, List param) {
		return instance.sortGoods = param;
	}

	public static List setPriceUpGoods(MainActivity instance, List param) {
		return instance.priceUpGoods = param;
	}

	public static List setUpPrices(MainActivity instance, List param) {
		return instance.upPrices = param;
	}

	public static List setDownPrices(MainActivity instance, List param) {
		return instance.downPrices = param;
	}

	public static int getSortIndex(MainActivity instance) {
		return instance.sortIndex;
	}

	public static List setSortGoodsLists(MainActivity instance, List param) {
		return instance.sortGoodsLists = param;
	}

	public static LinearLayout.LayoutParams getDividerParams(MainActivity instance) {
		return instance.dividerParams;
	}

	public static ProgressBar getProgressBar(MainActivity instance) {
		return instance.progressBar;
	}
}
