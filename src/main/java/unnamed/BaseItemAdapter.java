package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over the raw list items, which subclasses and their handlers fill.
 */
public abstract class BaseItemAdapter extends BaseAdapter {

	protected List items = new ArrayList();

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Row tap, for subclasses that handle one; nothing registers it here.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
