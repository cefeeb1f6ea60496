/*
 * Adapter for the region search screen that lists either saved district history or streets, chosen
 * by showingStreets. refreshDistricts fills the items from stored districts, showStreets switches
 * to the application's street list, and clearHistory empties both the stored table and the list.
 * getView reads the same flag to decide the item type, and each row gets a RegionItemClickListener
 * for its position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.bean.DistrictBean;
import com.dalrovan.icity.mobile.json.RegionResult;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.ui.region.RegionSeachUI;

import java.util.List;

public final class RegionSearchAdapter extends BaseItemAdapter {

	private List<DistrictBean> districts;
	
	boolean showingStreets = false;
	
	RegionSeachUI searchUI;
	
	public RegionSearchAdapter(RegionSeachUI searchUI) {
	    this.searchUI = searchUI;
    }
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		RegionHistoryHolder holder = null;
		if (convertView == null) {
			holder = new RegionHistoryHolder(this);
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.pad_region_seach_item, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.region_history_name);
			holder.iconView = (ImageView) convertView.findViewById(R.id.region_history_icon);
			convertView.setTag(holder);
		} else {
			holder = (RegionHistoryHolder) convertView.getTag();
		}
		
		// A new listener is attached on every bind, so a reused row always acts on its current
		// position.
		convertView.findViewById(R.id.region_item).setOnClickListener(new RegionItemClickListener(this, position));
		if(!showingStreets) {
			DistrictBean item = (DistrictBean) getItem(position);
			holder.nameView.setText(item.getLastValidName());
		} else {
			
			RegionResult.Street item = (RegionResult.Street) getItem(position);
			holder.nameView.setText(item.getName());
			holder.iconView.setBackgroundResource(R.drawable.region_item_icon);
		}
		
		
		return convertView;
		
	}
	
	public void refreshDistricts() {
		
		districts = DatabaseManager.getDistricts();
		items.clear();
		
		//过滤重复的历史记录
		for(int i = 0; i < districts.size() - 1; i ++) {
			if(districts.get(i).getLastValidName().equals(districts.get(i + 1).getLastValidName())) {
				districts.remove(i);
				i--;
			}
		}
		
		//只显示最后2个历史记录
		if(districts.size() > 1) {
			items.add(districts.get(districts.size() - 1));
			items.add(districts.get(districts.size() - 2));
		} else {
			items.addAll(districts);
		}
		
		notifyDataSetChanged();
	}

	public void showStreets() {
		
		// The flag stays true; nothing in this class sets it back, not even refreshDistricts.
		showingStreets = true;
		items.clear();
		items.addAll(ICityApplication.getInstance().getStreets());
		notifyDataSetChanged();
    }
	
	public void clearHistory() {
		DatabaseManager.clearTable("_district");
		items.clear();
		notifyDataSetChanged();
	}
}
