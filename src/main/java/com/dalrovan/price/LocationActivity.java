/*
 * Picks the user's location as store coordinates and passes them on, either back to a caller or
 * into MainActivity. onCreate registers this activity for event 7 and reads the district saved in
 * the "firstInit" preferences. With no saved district, or when started with fromWhere "reLocate",
 * it shows the district menu. Otherwise it looks up the saved district's store, sets
 * VegetablesPriceApplication.focusDistrict and currentCity, stores latitude and longitude, and
 * dispatches event 7 itself. onEvent then either returns the coordinates as an activity result or
 * starts MainActivity. Static setters and postLocationEvent let other classes fill in the
 * coordinates and fire the same event.
 */
package com.dalrovan.price;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalrovan.vegetablesPrice.VegetablesPriceApplication;
import com.dalrovan.vegetablesPrice.activity.BaseActivity;
import com.dalrovan.vegetablesPrice.activity.MainActivity;
import com.dalrovan.vegetablesPrice.json.GoodsPrice;
import com.dalrovan.vegetablesPrice.json.GoodsSortAndGoodsListPrice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.EventCallback;
import unnamed.IdResources;
import unnamed.LayoutResources;
import unnamed.ListenerRegistry;
import unnamed.LocationAdapter;
import unnamed.LocationItemClickListener;

public class LocationActivity extends BaseActivity implements EventCallback,
		View.OnClickListener {

	private ImageView backButton;
	/** 商圈 */
	private ListView locationList;

	private LocationAdapter adapter;

	private List<GoodsPrice> goodsPrices = new ArrayList<GoodsPrice>();
	private List<GoodsPrice> goodsPriceList = new ArrayList<GoodsPrice>();
	private List<GoodsSortAndGoodsListPrice> sortedGoods = new ArrayList<GoodsSortAndGoodsListPrice>();
	/**
	 * Selected row of the menu, read and written through the static accessors.
	 */
	private int locationIndex;
	private boolean isLoading = false;
	private boolean isLocated = false;
	private Bundle extras;
	/**
	 * Kept as text. It is set from the store table in onCreate or through
	 * setLatitude/setLongitude, then sent as the "lat" and "lng" extras in onEvent.
	 */
	private String latitude = null;
	private String longitude = null;
	private String fromWhere = null;

	private final String initTag = "firstInit";
	private String district = null;// 判断SharedPreferences是否有区县信息

	public static LocationAdapter getLocationAdapter(
			final LocationActivity activity) {
		return activity.adapter;
	}

	public static int setLocationIndex(final LocationActivity activity,
			final int i) {
		return activity.locationIndex = i;
	}

	public static String setLatitude(final LocationActivity activity,
			final String s) {
		return activity.latitude = s;
	}

	public static int getLocationIndex(final LocationActivity activity) {
		return activity.locationIndex;
	}

	public static String setLongitude(final LocationActivity activity,
			final String s) {
		return activity.longitude = s;
	}

	/**
	 * Read from "enterLocateCount" in the preferences, defaulting to 0.
	 */
	private int locateCount = 0;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registration comes first so that the event 7 dispatched later in this method, and any
		// event posted by other classes, can reach onEvent.
		ListenerRegistry.addListener(7, this);

		// The "firstInit" preferences hold the saved district, which reads as null when none has
		// been saved.
		SharedPreferences count = getSharedPreferences(initTag, MODE_PRIVATE);
		locateCount = count.getInt("enterLocateCount", 0);
		district = count.getString("district", null);

		// 获取bundle封装数据，传递标志（是第一次进入，menu重新定位)
		extras = getIntent().getExtras();
		// With extras, the menu is shown only when fromWhere is "reLocate"; otherwise no
		// content view is set. fromWhere must be present whenever a district is saved, or
		// equals in onEvent throws NullPointerException.
		if (extras != null) {
			fromWhere = extras.getString("fromWhere");// 判断加载页面
			// 重新定位
			if ("reLocate".equals(fromWhere)) {
				setContentView(LayoutResources.location_menu);
				initLocationMenu();
			}
		} else {
			// With no extras and no saved district, the user has to pick from the menu.
			if (district == null) {
				setContentView(LayoutResources.location_menu);
				initLocationMenu();
			} else {

				// 按本地保存的区县名选择门店坐标
				Map<String, Integer> mapDistrict = new HashMap<String, Integer>();
				mapDistrict.put("宝山", 0);
				mapDistrict.put("长宁", 1);
				mapDistrict.put("崇明", 2);
				mapDistrict.put("奉贤", 3);
				mapDistrict.put("虹口", 4);
				mapDistrict.put("黄浦", 5);
				mapDistrict.put("嘉定", 6);
				mapDistrict.put("金山", 7);
				mapDistrict.put("静安", 8);
				mapDistrict.put("卢湾", 9);
				mapDistrict.put("闵行", 10);
				mapDistrict.put("浦东", 11);
				mapDistrict.put("普陀", 12);
				mapDistrict.put("青浦", 13);
				mapDistrict.put("松江", 14);
				mapDistrict.put("徐汇", 15);
				mapDistrict.put("杨浦", 16);
				mapDistrict.put("闸北", 17);

				// 店坐标
				Map<String, String> storeCoordinates = getStoreCoordinates();
				mapDistrict.keySet();

				String[] currentCoordinate = new String[2];
				String currentStore = null;
				// Example: a saved district of 嘉定 gives index 6, so currentCity becomes 上海欧尚嘉定店
				// and currentStore becomes "31.389219,121.26056". For 崇明, 静安 and 卢湾, currentCity
				// holds the district name instead of a store name, and 崇明 takes the coordinates of
				// the 奉贤 store.
				if (mapDistrict.get(district) == 0) {
					VegetablesPriceApplication.focusDistrict = "宝山";
					VegetablesPriceApplication.currentCity = "上海农工商29店";
					currentStore = storeCoordinates.get("上海农工商29店");
				} else if (mapDistrict.get(district) == 1) {
					VegetablesPriceApplication.focusDistrict = "长宁";
					VegetablesPriceApplication.currentCity = "上海家乐福中山公园店";
					currentStore = storeCoordinates.get("上海家乐福中山公园店");
				} else if (mapDistrict.get(district) == 2) {
					VegetablesPriceApplication.focusDistrict = "崇明";
					VegetablesPriceApplication.currentCity = "崇明";
					currentStore = storeCoordinates.get("上海卜蜂莲花奉贤店");
				} else if (mapDistrict.get(district) == 3) {
					VegetablesPriceApplication.focusDistrict = "奉贤";
					VegetablesPriceApplication.currentCity = "上海卜蜂莲花奉贤店";
					currentStore = storeCoordinates.get("上海卜蜂莲花奉贤店");
				} else if (mapDistrict.get(district) == 4) {
					VegetablesPriceApplication.focusDistrict = "虹口";
					VegetablesPriceApplication.currentCity = "上海卜蜂莲花新港店";
					currentStore = storeCoordinates.get("上海卜蜂莲花新港店");
				} else if (mapDistrict.get(district) == 5) {
					VegetablesPriceApplication.focusDistrict = "黄浦";
					VegetablesPriceApplication.currentCity = "上海华联吉买盛国和店";
					currentStore = storeCoordinates.get("上海华联吉买盛国和店");
				} else if (mapDistrict.get(district) == 6) {
					VegetablesPriceApplication.focusDistrict = "嘉定";
					VegetablesPriceApplication.currentCity = "上海欧尚嘉定店";
					currentStore = storeCoordinates.get("上海欧尚嘉定店");
				} else if (mapDistrict.get(district) == 7) {
					VegetablesPriceApplication.focusDistrict = "金山";
					VegetablesPriceApplication.currentCity = "上海欧尚石化店";
					currentStore = storeCoordinates.get("上海欧尚石化店");
				} else if (mapDistrict.get(district) == 8) {
					VegetablesPriceApplication.focusDistrict = "静安";
					VegetablesPriceApplication.currentCity = "静安";
					currentStore = storeCoordinates.get("上海静安");
				} else if (mapDistrict.get(district) == 9) {
					VegetablesPriceApplication.focusDistrict = "卢湾";
					VegetablesPriceApplication.currentCity = "卢湾";
					currentStore = storeCoordinates.get("上海卢湾");
				} else if (mapDistrict.get(district) == 10) {
					VegetablesPriceApplication.focusDistrict = "闵行";
					VegetablesPriceApplication.currentCity = "上海大润发春申店";
					currentStore = storeCoordinates.get("上海大润发春申店");
				} else if (mapDistrict.get(district) == 11) {
					VegetablesPriceApplication.focusDistrict = "浦东";
					VegetablesPriceApplication.currentCity = "上海大润发三林店";
					currentStore = storeCoordinates.get("上海大润发三林店");
				} else if (mapDistrict.get(district) == 12) {
					VegetablesPriceApplication.focusDistrict = "普陀";
					VegetablesPriceApplication.currentCity = "上海华联吉买盛曹杨店";
					currentStore = storeCoordinates.get("上海华联吉买盛曹杨店");
				} else if (mapDistrict.get(district) == 13) {
					VegetablesPriceApplication.focusDistrict = "青浦";
					VegetablesPriceApplication.currentCity = "上海世纪联华青浦店";
					currentStore = storeCoordinates.get("上海世纪联华青浦店");
				} else if (mapDistrict.get(district) == 14) {
					VegetablesPriceApplication.focusDistrict = "松江";
					VegetablesPriceApplication.currentCity = "上海易初莲花方松";
					currentStore = storeCoordinates.get("上海易初莲花方松");
				} else if (mapDistrict.get(district) == 15) {
					VegetablesPriceApplication.focusDistrict = "徐汇";
					VegetablesPriceApplication.currentCity = "上海家乐福斜土店";
					currentStore = storeCoordinates.get("上海家乐福斜土店");
				} else if (mapDistrict.get(district) == 16) {
					VegetablesPriceApplication.focusDistrict = "杨浦";
					VegetablesPriceApplication.currentCity = "上海杨浦";
					currentStore = storeCoordinates.get("上海杨浦");
				} else if (mapDistrict.get(district) == 17) {
					VegetablesPriceApplication.focusDistrict = "闸北";
					VegetablesPriceApplication.currentCity = "上海大润发闸北店";
					currentStore = storeCoordinates.get("上海大润发闸北店");
				}
				// If no branch matched, currentCoordinate keeps its two null slots, so latitude
				// and longitude become null.
				if (currentStore != null)
					currentCoordinate = currentStore.split(",");
				// split(",") puts latitude first and longitude second, matching the table's order.
				// For 嘉定 that gives "31.389219" and "121.26056".
				latitude = currentCoordinate[0];
				longitude = currentCoordinate[1];
				// Fires the event this activity registered for above, so that onEvent, with no
				// extras present, can send these coordinates to MainActivity.
				ListenerRegistry
						.dispatchEvent(7);
			}
		}
	}

	/**
	 * 初始化商圈选择界面
	 */
	private void initLocationMenu() {
		// Must run after setContentView(location_menu), because the views it looks up belong to
		// that layout.
		backButton = (ImageView) super
				.findViewById(IdResources.sh_common_head_1_back);
		backButton.setOnClickListener(this);

		locationList = (ListView) super
				.findViewById(IdResources.location_menu_name);
		adapter = new LocationAdapter(locationList, this);
		adapter.loadLocations();
		// Item clicks go to LocationItemClickListener, which is given this activity.
		locationList.setOnItemClickListener(new LocationItemClickListener(this));
	}

	/**
	 * Fires event 7 from outside the activity. It is the same event that onCreate dispatches after
	 * choosing a stored district.
	 */
	public static void postLocationEvent() {
		ListenerRegistry.dispatchEvent(7);
	}

	/**
	 * 门店名称到坐标（纬度,经度）的集合
	 */
	public static Map<String, String> getStoreCoordinates() {
		// Builds a new map on each call. Its keys are the store names used as currentCity in
		// onCreate, and its values are "latitude,longitude" strings.
		Map<String, String> storeCoordinates = new HashMap<String, String>();// 创建店坐标集合
		storeCoordinates.put("上海农工商29店", "31.385426,121.502892");
		storeCoordinates.put("上海家乐福中山公园店", "31.225481,121.422359");
		storeCoordinates.put("上海卜蜂莲花奉贤店", "30.920718,121.48255");
		storeCoordinates.put("上海卜蜂莲花新港店", "31.275364,121.505158");
		storeCoordinates.put("上海华联吉买盛国和店", "31.324285,121.533003");
		storeCoordinates.put("上海欧尚嘉定店", "31.389219,121.26056");
		storeCoordinates.put("上海欧尚石化店", "30.835081,121.248408");
		storeCoordinates.put("上海静安", "31.235381,121.454756");
		storeCoordinates.put("上海卢湾", "31.199063,121.485723");
		storeCoordinates.put("上海大润发春申店", "31.114288,121.414878");
		storeCoordinates.put("上海大润发三林店", "31.155466,121.497894");
		storeCoordinates.put("上海华联吉买盛曹杨店", "31.237962,121.405464");
		storeCoordinates.put("上海世纪联华青浦店", "31.155775,121.197008");
		storeCoordinates.put("上海易初莲花方松", "31.023536,121.247512");
		storeCoordinates.put("上海家乐福斜土店", "31.20025,121.457313");
		storeCoordinates.put("上海杨浦", "31.297266,121.499778");
		storeCoordinates.put("上海大润发闸北店", "31.272635,121.473077");
		return storeCoordinates;
	}

	/**
	 * 监听点击事件
	 */
	@Override
	public void onClick(final View v) {
		// Only the header back button is handled, and it closes the activity without setting a
		// result.
		switch (v.getId()) {
		case IdResources.sh_common_head_1_back:
			this.finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 监听回响
	 */
	@Override
	public final void onEvent(final int eventCode) {
		switch (eventCode) {
		case 7:
			// Rereads the district from the preferences so that one saved after onCreate is seen
			// here.
			district = this.getSharedPreferences(initTag, MODE_PRIVATE)
					.getString("district", null);
			// With extras, the coordinates go back to the caller only when a district is saved and
			// fromWhere is "reLocate". In every other case with extras, the event leaves the
			// activity open.
			if (extras != null) {
				fromWhere = extras.getString("fromWhere");
				if (district != null) {
					// 重新定位
					if (fromWhere.equals("reLocate")) {
						Intent reIntent = this.getIntent();
						reIntent.putExtra("lat", latitude);
						reIntent.putExtra("lng", longitude);
						// Result code 1000 goes back with the launching intent, which now carries
						// "lat" and "lng", and finish returns control to the starting activity.
						this.setResult(1000, reIntent);
						this.finish();
					}
				}
			} else {
				// Without extras, MainActivity is started with the coordinates, and this activity
				// finishes so that back does not return here.
				Intent intent = new Intent(this, MainActivity.class);
				intent.putExtra("lat", latitude);
				intent.putExtra("lng", longitude);
				this.startActivity(intent);
				finish();
			}

			break;
		default:
			break;
		}
	}
}
