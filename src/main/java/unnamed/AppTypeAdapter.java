/*
 * Shows a list of app groups, each a name with a remotely loaded icon, and fills it through a
 * server request. loadAppGroups empties the list and shows the loader. AppGroupResponseHandler
 * later appends the result and hides the loader, using the list view and loader kept here.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.airshiplay.mobile.pulltorefresh.PullToRefreshListView;
import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.json.card.AppGroup;
import com.dalrovan.icity.mobile.json.data.AppGroupJson;
import com.dalrovan.scity.ICityApplication;

public final class AppTypeAdapter extends BaseItemAdapter {
    PullToRefreshListView listView;
    ListAdapterHolder loader;

    public AppTypeAdapter(PullToRefreshListView listView, ListAdapterHolder loaders) {
        super();
        this.listView = listView;
        loader = loaders;
        listView.a(this);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppTypeViewHolder holder;
        // Each new row is inflated once and its views cached in an AppTypeViewHolder tag, which
        // recycled rows reuse.
        if (convertView == null) {
            holder = new AppTypeViewHolder(this);
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.soft_type_item_ui, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.type_name);
            holder.iconView = new ImageLoaderView((ImageView) convertView.findViewById(R.id.type_icon), R.drawable.all_sub_normal);
            convertView.setTag(holder);
        } else {
            holder = (AppTypeViewHolder) convertView.getTag();
        }
        AppGroup app = (AppGroup) getItem(position);
        holder.nameView.setText(app.getName());
        holder.iconView.load(app.getIconurl());
        return convertView;
    }

    public void reload() {
        items.clear();
        loadAppGroups();
        notifyDataSetChanged();
    }

    public void loadAppGroups() {
        // The handler appends with addAll, so clearing first keeps a repeated load from
        // duplicating groups.
        items.clear();
        notifyDataSetChanged();
        loader.show();
        // An empty region id is sent as "0"; the user is looked up again for each argument.
        CityApiClient.fetchAppGroups(ICityApplication.getOrLoadUser().getName(),
                TextUtils.isEmpty(ICityApplication.getOrLoadUser().getRegionId()) ? "0" : ICityApplication.getOrLoadUser().getRegionId(),
                (new AppGroupResponseHandler(this, AppGroupJson.class)));
    }
}
