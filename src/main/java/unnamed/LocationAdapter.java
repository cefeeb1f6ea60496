/*
 * Feeds a ListView with a fixed set of location names and highlights the one at selectedIndex. The
 * adapter attaches itself in the constructor and holds no rows until loadLocations fills the
 * array. setSelectedIndex chooses which row getView paints with the highlight colour, and every
 * other row gets a transparent background. Rows are recycled through a LocationViewHolder stored
 * as the view's tag.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public final class LocationAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Empty until loadLocations runs, so getCount returns 0 before that.
     */
    private String[] locations = new String[0];
    /**
     * -1 matches no position, so no row is highlighted until setSelectedIndex is called.
     */
    private int selectedIndex = -1;

    private ListView listView;
    private Context context;
    private TextView nameView;

    public LocationAdapter(ListView listView, Context context) {
        this.listView = listView;
        this.listView.setAdapter(this);
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.locations.length;
    }

    @Override
    public Object getItem(int position) {
        return this.locations[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String location = (String) getItem(position);
        LocationViewHolder holder;
        LinearLayout layout;
        if (convertView == null) {
            holder = new LocationViewHolder(this);
            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.location_menu_item, null);
            nameView = (TextView) convertView.findViewById(IdResources.location_name);
            layout = (LinearLayout) convertView.findViewById(IdResources.locationLineName);
            holder.nameView = nameView;
            holder.layout = layout;
            convertView.setTag(holder);
        } else {
            holder = (LocationViewHolder) convertView.getTag();
            nameView = holder.nameView;
            layout = holder.layout;
        }
        holder.nameView.setText(location);
        nameView.setText(location);
        // Every bound row resets its background, so a recycled row that was highlighted loses the
        // colour when it shows another position.
        if(position == selectedIndex){
        	layout.setBackgroundColor(Color.parseColor("#dae9b9"));
        }else {
        	layout.setBackgroundColor(Color.TRANSPARENT);
		}
        return convertView;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Replaces the array with 18 fixed names in this order; the indexes given to setSelectedIndex
     * refer to the same order.
     */
    public void loadLocations() {
    	this.locations = new String[] { "宝山", "长宁", "崇明", "奉贤", "虹口", "黄浦", "嘉定", "金山", "静安", "卢湾", "闵行",
				"浦东", "普陀", "青浦", "松江", "徐汇", "杨浦", "闸北" };

    }

    /**
     * Takes effect on the next getView calls; this method does not refresh the list itself.
     */
    public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}
}
