/*
 * Lists a fixed set of 17 district names and marks one of them as selected. The constructor fills
 * the inherited items list and the static regionCodes list in step, so each code shares the index
 * of its name. getView shows the name and sets the row's selected state from selectedPosition.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;

import java.util.ArrayList;

public final class RegionAdapter extends BaseItemAdapter {
	private Context context;
	/**
	 * Starts at 0, so the first name shows as selected until setSelectedPosition is called.
	 */
	private int selectedPosition = 0;
	/**
	 * Static and replaced by each new RegionAdapter, so it holds the codes of the most recently
	 * built adapter and is null before the first one is built.
	 */
	public static ArrayList<String> regionCodes;

	public RegionAdapter(Context context) {
		this.context = context;
		regionCodes = new ArrayList<String>();
		items.add("宝山区");
		regionCodes.add("16525");
		items.add("崇明县");
		regionCodes.add("16561");
		items.add("长宁区");
		regionCodes.add("25891");
		items.add("奉贤区");
		regionCodes.add("16555");
		items.add("虹口区");
		regionCodes.add("25909");
		items.add("黄浦区");
		regionCodes.add("16427");
		items.add("静安区");
		regionCodes.add("16445");
		items.add("嘉定区");
		regionCodes.add("16531");
		items.add("金山区");
		regionCodes.add("16543");
		items.add("闵行区");
		regionCodes.add("16519");
		items.add("浦东新区");
		regionCodes.add("16537");
		items.add("普陀区");
		regionCodes.add("126257");
		items.add("青浦区");
		regionCodes.add("3066772");
		items.add("松江区");
		regionCodes.add("16549");
		items.add("徐汇区");
		regionCodes.add("16433");
		items.add("杨浦区");
		regionCodes.add("25884");
		items.add("闸北区");
		regionCodes.add("2715775");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RegionViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new RegionViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.region_itm, null);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.group_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RegionViewHolder) convertView.getTag();
		}
		viewHolder.nameView.setText((String) items.get(position));

		// Set in both branches because a recycled row keeps the selected state of the row it
		// showed before.
		if (position == selectedPosition) {
			convertView.setSelected(true);
		} else {
			convertView.setSelected(false);
		}
		return convertView;
	}

	/**
	 * Only stores the index; rows change on their next getView, for example after
	 * notifyDataSetChanged.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}
	
	public static ArrayList<String> getRegionCodes() {
		return regionCodes;
	}
}
