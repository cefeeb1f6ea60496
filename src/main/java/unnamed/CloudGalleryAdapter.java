/*
 * Turns each map in a list into a row that lists the map's key/value pairs, one inflated child per
 * entry. getView builds every row from scratch and adds a child view per key to the row's
 * LinearLayout root. The list is the one handed to the constructor, so changes to it show after
 * notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Android适配器
 */
public final class CloudGalleryAdapter extends BaseAdapter {

	/** 上下文. */
	private Context context;
	/** 数据源. */
	private List<Map<String, String>> items;

	/**
	 * 在适配器构造函数中传入数据列表.
	 * 
	 * @param context
	 *            the context
	 * @param items
	 *            the items
	 */
	public CloudGalleryAdapter(Context context, List<Map<String, String>> items) {
		this.context = context;
		// Only the reference is stored; the list is not copied.
		this.items = items;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public final int getCount() {
		return items.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public final long getItemId(int position) {
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so no earlier
		// children remain; the cast below needs this layout's root to be a LinearLayout.
		convertView = LayoutInflater.from(context).inflate(R.layout.card_cloudhousekeeping_gallery_item, null);
		// Padding values are in pixels.
		convertView.setPadding(15, 0, 15, 0);
		Map<String, String> recordMap = items.get(position);
		Set<String> keys = recordMap.keySet();
		int width = NetworkUtil.getScreenWidth(context);
		// Each child asks for the full width returned by NetworkUtil.getScreenWidth, with weight 1
		// and a 10 px bottom margin; one params object is shared by all children of the row.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.FILL_PARENT);
		params.weight = 1;
		params.bottomMargin = 10;
		// Entries follow the map's own iteration order, such as insertion order for a
		// LinkedHashMap and no fixed order for a HashMap; an empty map gives a row with no
		// children.
		for (String key : keys) {
			// 设置子条目，当前保持原始数据
			// 子条目布局
			View view = LayoutInflater.from(context).inflate(R.layout.card_cloudhousekeeping_gallery_map_item, null);
			TextView textKey = (TextView) view.findViewById(R.id.card_cloudhousekeeping_key);
			TextView textValue = (TextView) view.findViewById(R.id.card_cloudhousekeeping_value);
			textKey.setText(key);
			textValue.setText(recordMap.get(key));
			((LinearLayout) convertView).addView(view, params);
		}
		return convertView;
	}
}
