/*
 * Screen that lists business districts in a ListView for the user to pick from, with a back button
 * that closes it. onCreate inflates the layout, builds a LocationAdapter over the list and loads
 * its entries, then hands item clicks to GoLocationItemClickListener. The static accessors take
 * the activity as a parameter, so other classes can read the adapter and can read or set the
 * selected index, city name and district name. Each setter returns the value it stored.
 * getStoreCoordinates builds a table that maps store names to latitude,longitude strings.
 */
package com.dalrovan.price;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalrovan.vegetablesPrice.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.GoLocationItemClickListener;
import unnamed.IdResources;
import unnamed.LayoutResources;
import unnamed.LocationAdapter;

public class GoLocationActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;// 退出

	private ListView locationList;// 商圈

	private LocationAdapter locationAdapter = null;// 商圈适配器

	private int locationIndex;// 商圈

	private String cityName = null;// 城市名称

	private String districtName = null;// 区县名称

	private final String initTag = "firstInit";// 标志

	private String lastSelection = null;

	public static LocationAdapter getLocationAdapter(
			final GoLocationActivity activity) {
		return activity.locationAdapter;
	}

	public static int setLocationIndex(final GoLocationActivity activity,
			final int i) {
		return activity.locationIndex = i;
	}

	public static int getLocationIndex(final GoLocationActivity activity) {
		return activity.locationIndex;
	}

	public static String setCityName(final GoLocationActivity activity,
			final String string) {
		return activity.cityName = string;
	}

	public static String getCityName(final GoLocationActivity activity) {
		return activity.cityName;
	}

	public static String setDistrictName(final GoLocationActivity activity,
			final String string) {
		return activity.districtName = string;
	}

	public static String getDistrictName(final GoLocationActivity activity) {
		return activity.districtName;
	}

	/**
	 * Builds a new untyped map on every call. Values are "latitude,longitude" text: for example,
	 * 上海欧尚嘉定店 maps to "31.389219,121.26056".
	 */
	public static Map getStoreCoordinates() {
		Map storeCoordinates = new HashMap();// 创建店坐标集合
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, because the views they look
		// up belong to it.
		setContentView(LayoutResources.location_menu);

		backButton = (ImageView) super
				.findViewById(IdResources.sh_common_head_1_back);
		backButton.setOnClickListener(this);

		locationList = (ListView) super
				.findViewById(IdResources.location_menu_name);

		// The adapter is created only after the list is found, and it fills the list through
		// loadLocations before the click listener is attached.
		locationAdapter = new LocationAdapter(locationList, this);
		locationAdapter.loadLocations();
		locationList.setOnItemClickListener(new GoLocationItemClickListener(
				this));
	}

	/**
	 * 点击返回首页
	 */
	@Override
	public void onClick(View v) {
		// Only the header back button is handled, and it finishes the activity.
		switch (v.getId()) {
		case IdResources.sh_common_head_1_back:
			this.finish();
			break;

		default:
			break;
		}
	}
}
