/*
 * Expandable list adapter with one group per region and that region's streets as children.
 * loadRegions appends each fixed group title with the streets read from the asset file
 * region/district_<id>.json, parsed by JsonMapper into a list of RegionResult.Street, then
 * refreshes the list. addGroup keeps groupTitles and groupChildren parallel, index by index, and
 * every getter indexes them by group position. Group and child views are inflated fresh on each
 * call; convertView is not reused.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.json.RegionResult;
import com.dalrovan.scity.ICityApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区扩展列表的adapter
 */
public final class RegionCardAdapter extends BaseExpandableListAdapter {
	/**
	 * 组标题名称
	 */
	private List<String> groupTitles = new ArrayList<String>();
	/**
	 * 组子项名称
	 */
	private List<List<RegionResult.Street>> groupChildren = new ArrayList<List<RegionResult.Street>>();
	/** 上下文 */
	private Context context = null;

	/**
	 * @param context
	 *            the context to set
	 */
	public RegionCardAdapter(Context context) {
		this.context = context;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Positions past the loaded data throw IndexOutOfBoundsException from the lists.
		return groupChildren.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are the child index, so they are unique only within one group.
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.region_child_ui, null);
		TextView nameView = (TextView) layout.findViewById(R.id.district_name);
		// addGroup only adds Street objects, so this cast holds for every child.
		nameView.setText(((RegionResult.Street)getChild(groupPosition, childPosition)).getName());
		return layout;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groupChildren.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupTitles.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupTitles.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		LinearLayout layout  = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.region_group_ui, null);
		ImageView expandIcon = (ImageView) layout.findViewById(R.id.region_expand);
		// The arrow drawable follows the expanded state of the group.
		if (isExpanded) {
			expandIcon.setBackgroundResource(R.drawable.second_xiala_pressed);
		} else {
			expandIcon.setBackgroundResource(R.drawable.region_expand_pressed);
		}
		TextView nameView = (TextView) layout.findViewById(R.id.group_name);
		nameView.setText(getGroup(groupPosition).toString());
		ImageView regionIcon = (ImageView) layout.findViewById(R.id.region_icon);
		// Icon is chosen by 1-based position, multiples of 4 first, then 3, then 2: position 3
		// (fourth) gets region4, position 5 (sixth) gets region3 because 6 is not a multiple of 4,
		// and position 0 keeps the layout's own icon.
		if ((groupPosition+1)%4 == 0) {
			regionIcon.setBackgroundResource(R.drawable.region4);
		} else if ((groupPosition+1)%3 == 0) {
			regionIcon.setBackgroundResource(R.drawable.region3);
		}else if ((groupPosition+1)%2 == 0) {
			regionIcon.setBackgroundResource(R.drawable.region2);
		}
		return layout;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	public void loadRegions() {
		// Nothing clears the lists first, so calling loadRegions again appends a second copy of
		// every group.
		addGroup("宝山区", loadDistricts("16525"));
		addGroup("崇明县", loadDistricts("16561"));
		addGroup("长宁区", loadDistricts("25891"));
		addGroup("奉贤区", loadDistricts("16555"));
		addGroup("虹口区", loadDistricts("25909"));
		addGroup("黄浦区", loadDistricts("16427"));
		addGroup("静安区", loadDistricts("16445"));
		addGroup("嘉定区", loadDistricts("16531"));
		addGroup("金山区", loadDistricts("16543"));
		addGroup("闵行区", loadDistricts("16519"));
		addGroup("浦东新区", loadDistricts("16537"));
		addGroup("普陀区", loadDistricts("126257"));
		addGroup("青浦区", loadDistricts("3066772"));
		addGroup("松江区", loadDistricts("16549"));
		addGroup("徐汇区", loadDistricts("16433"));
		addGroup("杨浦区", loadDistricts("25884"));
		addGroup("闸北区", loadDistricts("2715775"));
		notifyDataSetChanged();
	}

	private void addGroup(String groupName, List<RegionResult.Street> streets) {
	    groupTitles.add(groupName);
	    List<RegionResult.Street> group = new ArrayList<RegionResult.Street>();
		// Copies the streets one by one into a new list, so later changes to the passed list do
		// not reach the group.
		for (int i = 0; i < streets.size(); i++) {
		    group.add(streets.get(i));
        }
	    groupChildren.add(group);
    }
	
	@SuppressWarnings("unchecked")
	private List<RegionResult.Street> loadDistricts(String groupId) {
		// The group id only selects the asset file name.
		String json = StorageUtil.readAssetText(ICityApplication.getInstance(), "region/district_" + groupId + ".json");
		JsonMapper mapper = new JsonMapper();
		// RegionListTypeToken's type field gives the mapper List<RegionResult.Street> as the
		// target type.
		List<RegionResult.Street> districts = (List<RegionResult.Street>) mapper.fromJson(json, new RegionListTypeToken(this).type);
		// Logs the parsed count; a null parse result throws NullPointerException here.
		Log.i("i", ""+districts.size());
		return districts;
	}
	
}
