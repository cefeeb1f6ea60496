/*
 * Lists street entries by name and creates its own loader. The list is filled either from a list
 * the caller passes in or from a per-district JSON file read through StorageUtil. Each fill
 * replaces the whole list and redraws it. Clicking a row does nothing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.airshiplay.mobile.pulltorefresh.PullToRefreshListView;
import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.json.RegionResult;
import com.dalrovan.scity.ICityApplication;

import java.util.List;

public final class RegionStreetAdapter extends BaseItemAdapter {
    ListAdapterHolder loader;

    public RegionStreetAdapter(PullToRefreshListView listView) {
        super();
        listView.a(this);
        // The loader's listener is given to the list view right after the adapter is set on it.
        loader = new ListAdapterHolder();
        listView.a(loader.listener);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RegionViewHolder holder;
        // Each new row is inflated once and cached with a RegionViewHolder tag holding the name
        // view.
        if (convertView == null) {
            holder = new RegionViewHolder(this);
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.region_child_ui, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.district_name);
            convertView.setTag(holder);
        } else {
            holder = (RegionViewHolder) convertView.getTag();
        }

        RegionResult.Street info = (RegionResult.Street) getItem(position);
        holder.nameView.setText(info.getName());
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View parent, int position, long id) {
        return;
    }

    /**
     * setStreets and updateStreets behave the same: clear, copy the given list, notify.
     */
    public void setStreets(List<RegionResult.Street> streets) {
        items.clear();
        items.addAll(streets);
        notifyDataSetChanged();
    }

    public void updateStreets(List<RegionResult.Street> streets) {
        items.clear();
        items.addAll(streets);
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public void loadDistricts(String id) {
        try {
            // For id "12", the file read is region/district_12.json.
            String content = StorageUtil.readFileContent(ICityApplication.getInstance(), "region/district_" + id + ".json");
            JsonMapper jsonMapper = new JsonMapper();
            // The token's type carries the generic List<RegionResult.Street> type, so the mapper
            // can build street objects.
            List<RegionResult.Street> regoinInfo = (List<RegionResult.Street>) jsonMapper.fromJson(content, new StreetListTypeToken(this).type);
            // The list is cleared only after reading and parsing succeed, so a missing or
            // unparsable file leaves the current streets in place and only prints the stack trace.
            items.clear();
            items.addAll(regoinInfo);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
