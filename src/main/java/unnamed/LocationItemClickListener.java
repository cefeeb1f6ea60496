/*
 * Handles a tap in a location list that stays on screen. The tapped index is recorded and
 * highlighted, then mapped to a district, a current-city label and a store key held in static
 * application fields. The split coordinate is stored on the activity as latitude and longitude,
 * and the district is saved to shared preferences. Instead of returning a result, the listener
 * ends by raising a location event. Because the static fields persist, other screens see the last
 * selection.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.dalrovan.price.LocationActivity;
import com.dalrovan.vegetablesPrice.VegetablesPriceApplication;

import java.util.Map;
import java.util.Set;

public final class LocationItemClickListener implements AdapterView.OnItemClickListener {

	final LocationActivity activity;
	
	public LocationItemClickListener(LocationActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The index is saved before the branches below because each of them reads it back through
		// getLocationIndex.
		LocationActivity.setLocationIndex(activity, position);
		LocationActivity.getLocationAdapter(activity).setSelectedIndex(position);
		// Invalidating the adapter forces the list to redraw, so the highlight follows the new
		// selection.
		LocationActivity.getLocationAdapter(activity).notifyDataSetInvalidated();
		// Lookup table from store key to a coordinate string such as "31.2,121.4".
		final Map<String,String> coordinates = LocationActivity.getStoreCoordinates();
		final Set<String> keys = coordinates.keySet();
		String coordinate = null;
		// Holds two nulls until a coordinate is found, so a failed lookup passes null to both
		// setters.
		String[] latlng = new String[2];
		// Positions 0 to 17 each choose a district, a city label and a lookup key; the key can
		// differ from the label, as it does at position 9. A position above 17 leaves the static
		// fields unchanged from the previous tap and coordinate null.
		if(LocationActivity.getLocationIndex(activity) == 0) {
			VegetablesPriceApplication.focusDistrict = "宝山";
			VegetablesPriceApplication.currentCity = "上海农工商29店";
			coordinate = coordinates.get("上海农工商29店");
		}else if(LocationActivity.getLocationIndex(activity) == 1) {
			VegetablesPriceApplication.focusDistrict = "长宁";
			VegetablesPriceApplication.currentCity = "上海家乐福中山公园店";
			coordinate = coordinates.get("上海家乐福中山公园店");
		}else if(LocationActivity.getLocationIndex(activity) == 2) {
			VegetablesPriceApplication.focusDistrict = "崇明";
			VegetablesPriceApplication.currentCity = "崇明";
			coordinate = coordinates.get("上海卜蜂莲花奉贤店");
		}else if(LocationActivity.getLocationIndex(activity) == 3) {
			VegetablesPriceApplication.focusDistrict = "奉贤";
			VegetablesPriceApplication.currentCity = "上海卜蜂莲花奉贤店";
			coordinate = coordinates.get("上海卜蜂莲花奉贤店");
		}else if(LocationActivity.getLocationIndex(activity) == 4) {
			VegetablesPriceApplication.focusDistrict = "虹口";
			VegetablesPriceApplication.currentCity = "上海卜蜂莲花新港店";
			coordinate = coordinates.get("上海卜蜂莲花新港店");
		}else if(LocationActivity.getLocationIndex(activity) == 5) {
			VegetablesPriceApplication.focusDistrict = "黄浦";
			VegetablesPriceApplication.currentCity = "上海华联吉买盛国和店";
			coordinate = coordinates.get("上海华联吉买盛国和店");
		}else if(LocationActivity.getLocationIndex(activity) == 6) {
			VegetablesPriceApplication.focusDistrict = "嘉定";
			VegetablesPriceApplication.currentCity = "上海欧尚嘉定店";
			coordinate = coordinates.get("上海欧尚嘉定店");
		}else if(LocationActivity.getLocationIndex(activity) == 7) {
			VegetablesPriceApplication.focusDistrict = "金山";
			VegetablesPriceApplication.currentCity = "上海欧尚石化店";
			coordinate = coordinates.get("上海欧尚石化店");
		}else if(LocationActivity.getLocationIndex(activity) == 8) {
			VegetablesPriceApplication.focusDistrict = "静安";
			VegetablesPriceApplication.currentCity = "静安";
			coordinate = coordinates.get("上海静安");
		}else if(LocationActivity.getLocationIndex(activity) == 9) {
			VegetablesPriceApplication.focusDistrict = "卢湾";
			VegetablesPriceApplication.currentCity = "卢湾";
			coordinate = coordinates.get("上海卢湾");
		}else if(LocationActivity.getLocationIndex(activity) == 10) {
			VegetablesPriceApplication.focusDistrict = "闵行";
			VegetablesPriceApplication.currentCity = "上海大润发春申店";
			coordinate = coordinates.get("上海大润发春申店");
		}else if(LocationActivity.getLocationIndex(activity) == 11) {
			VegetablesPriceApplication.focusDistrict = "浦东";
			VegetablesPriceApplication.currentCity = "上海大润发三林店";
			coordinate = coordinates.get("上海大润发三林店");
		}else if(LocationActivity.getLocationIndex(activity) == 12) {
			VegetablesPriceApplication.focusDistrict = "普陀";
			VegetablesPriceApplication.currentCity = "上海华联吉买盛曹杨店";
			coordinate = coordinates.get("上海华联吉买盛曹杨店");
		}else if(LocationActivity.getLocationIndex(activity) == 13) {
			VegetablesPriceApplication.focusDistrict = "青浦";
			VegetablesPriceApplication.currentCity = "上海世纪联华青浦店";
			coordinate = coordinates.get("上海世纪联华青浦店");
		}else if(LocationActivity.getLocationIndex(activity) == 14) {
			VegetablesPriceApplication.focusDistrict = "松江";
			VegetablesPriceApplication.currentCity = "上海易初莲花方松";
			coordinate = coordinates.get("上海易初莲花方松");
		}else if(LocationActivity.getLocationIndex(activity) == 15) {
			VegetablesPriceApplication.focusDistrict = "徐汇";
			VegetablesPriceApplication.currentCity = "上海家乐福斜土店";
			coordinate = coordinates.get("上海家乐福斜土店");
		}else if(LocationActivity.getLocationIndex(activity) == 16) {
			VegetablesPriceApplication.focusDistrict = "杨浦";
			VegetablesPriceApplication.currentCity = "上海杨浦";
			coordinate = coordinates.get("上海杨浦");
		}else if(LocationActivity.getLocationIndex(activity) == 17) {
			VegetablesPriceApplication.focusDistrict = "闸北";
			VegetablesPriceApplication.currentCity = "上海大润发闸北店";
			coordinate = coordinates.get("上海大润发闸北店");
		}
		if (coordinate != null) {
			// For "31.2,121.4" this yields "31.2" at index 0 as latitude and "121.4" at index 1 as
			// longitude.
			latlng = coordinate.split(",");
		}
		LocationActivity.setLatitude(activity, latlng[0]);
		LocationActivity.setLongitude(activity, latlng[1]);
		
		// This is the same file and key that the go-location listener writes, so both lists keep
		// one shared saved district.
		final SharedPreferences preferences = activity.getSharedPreferences("firstInit", Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = preferences.edit();
		editor.putString("district", VegetablesPriceApplication.focusDistrict);
		// commit blocks until the value is written, so the district is saved before the event is
		// posted.
		editor.commit();
		// Posted last so that anything reacting to the event sees the new district, city label and
		// coordinates already in place.
		LocationActivity.postLocationEvent();
	}
}
