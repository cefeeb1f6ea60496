/*
 * Copies the tapped child's district code and name, street code and name, and group id from the
 * adapter's Street into a new DistrictBean, then hands it to OrientationUI.selectDistrict.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListView;

import com.dalrovan.icity.mobile.bean.DistrictBean;
import com.dalrovan.icity.mobile.json.RegionResult;
import com.dalrovan.scity.ui.region.OrientationUI;

/**
 * A tapped street of the district list becomes the user's district.
 */
public final class GroupChildClickListener implements ExpandableListView.OnChildClickListener {
	final OrientationUI ui;
	final RegionExpandableAdapter adapter;

	public GroupChildClickListener(OrientationUI ui, RegionExpandableAdapter adapter) {
		this.ui = ui;
		this.adapter = adapter;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// The cast assumes every child of this adapter is a RegionResult.Street; any other type
		// throws ClassCastException.
		RegionResult.Street street = (RegionResult.Street) adapter.getChild(groupPosition, childPosition);
		DistrictBean bean = new DistrictBean();
		bean.setDistrictId(street.getDistrictCode());
		bean.setDistrictName(street.getDistrictName());
		bean.setStreetId(street.getCode());
		bean.setStreetName(street.getName());
		bean.setGroupId(street.getGroupId());
		OrientationUI.selectDistrict(ui, bean);
		// Returning true marks the click as handled.
		return true;
	}
}
