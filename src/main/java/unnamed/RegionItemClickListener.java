/*
 * Click handler for the region search row at a fixed position. It saves the chosen district to the
 * database and sets it on the loaded user: a DistrictBean item is used as it is, while a Street
 * item is first copied into a new DistrictBean with its district, street and group fields. It then
 * dispatches event 33 and finishes the search screen.
 */
package unnamed;

import android.view.View;

import com.dalrovan.icity.mobile.bean.DistrictBean;
import com.dalrovan.icity.mobile.json.RegionResult;
import com.dalrovan.scity.ICityApplication;

final class RegionItemClickListener implements View.OnClickListener{
	
	final RegionSearchAdapter owner;
	final int position;
	
	RegionItemClickListener(RegionSearchAdapter owner, int pos) {
		this.owner = owner;
		position = pos;
	}

	@Override
	public void onClick(View v) {
		
		if (!owner.showingStreets) {
			DistrictBean item = (DistrictBean) owner.getItem(position);
			ICityApplication.getOrLoadUser().setDistrict(item);
			DatabaseManager.saveDistrict(item);
		} else {
			RegionResult.Street item = (RegionResult.Street) owner.getItem(position);
			DistrictBean district = new DistrictBean();
			district.setDistrictId(item.getDistrictCode());
			district.setDistrictName(item.getDistrictName());
			district.setStreetId(item.getCode());
			district.setStreetName(item.getName());
			district.setGroupId(item.getGroupId());
			
			DatabaseManager.saveDistrict(district);
			ICityApplication.getOrLoadUser().setDistrict(district);
		}
		
		EventDispatcher.dispatch(33);
		owner.searchUI.finish();
	}

}
