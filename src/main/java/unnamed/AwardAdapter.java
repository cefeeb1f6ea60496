/*
 * Backs a pull-to-refresh list of awards kept in a local list. loadSampleAwards fills three fixed
 * entries between the loader's startLoading and finishLoading calls, then posts
 * SampleRefreshDoneRunnable 700 ms later. refreshAwards empties the list the same way and posts
 * AwardsRefreshDoneRunnable. reload clears and then loads the samples. Rows are recycled through
 * an AwardViewHolder kept in each view's tag.
 */
package unnamed;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.airshiplay.mobile.pulltorefresh.PullToRefreshListView;
import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.json.AwardInfo;

import java.util.ArrayList;
import java.util.List;

public final class AwardAdapter extends BaseAdapter
{
	/**
	 * Package-private so the delayed runnables can reach the list view and call its m method.
	 */
	PullToRefreshListView listView;
	 
    private ListAdapterHolder loader;
    /**
     * Overwritten by every getView call, so it only refers to the holder of the last row bound.
     */
    private AwardViewHolder holder;
    private List<AwardInfo> awards;

    public AwardAdapter(PullToRefreshListView listView, ListAdapterHolder loader)
    {
        awards = new ArrayList<AwardInfo>();
        this.listView = listView;
        this.loader = loader;
        this.listView.a(this);
    }

    public final int getCount()
    {
        return awards.size();
    }

    public final Object getItem(int position)
    {
        return awards.get(position);
    }

    public final long getItemId(int position)
    {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        View v = convertView;
        if(convertView == null)
        {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.acitvity_award_item, null);
            holder = new AwardViewHolder(this);
            holder.icon = (ImageView)v.findViewById(R.id.award_icon);
            holder.type = (TextView)v.findViewById(R.id.award_type);
            holder.describe = (TextView)v.findViewById(R.id.award_describe);
            holder.count = (ImageView)v.findViewById(R.id.award_count);
            v.setTag(holder);
        } else
        {
            holder = (AwardViewHolder)v.getTag();
        }
        // Only the type and description texts are set; the icon and count views keep what the
        // layout gives them.
        AwardInfo award = (AwardInfo)getItem(position);
        holder.type.setText(award.getAwardName());
        holder.describe.setText(award.getAwardDescribe());
        return v;
    }

    public final void loadSampleAwards()
    {
        loader.startLoading();
        // Notifying after the clear shows an empty list before the three entries are added and
        // notified again.
        awards.clear();
        notifyDataSetChanged();
        AwardInfo award1 = new AwardInfo();
        AwardInfo award2 = new AwardInfo();
        AwardInfo award3 = new AwardInfo();
        award1.setAwardName("\u5956\u5238");
        award1.setAwardDescribe("\u672c\u6d3b\u52a8\u6240\u6709\u7535\u5b50\u5956\u5238");
        award2.setAwardName("\u79ef\u5206");
        award2.setAwardDescribe("\u672c\u6d3b\u52a8\u6240\u6709\u7535\u5b50\u5956\u5238");
        award3.setAwardName("\u5956\u54c1");
        award3.setAwardDescribe("8\u67089\u53f7\u62bd\u5956\u83b7\u5f97\u7535\u89c6\u673a\u4e00\u53f0");
        awards.add(award1);
        awards.add(award2);
        awards.add(award3);
        notifyDataSetChanged();
        loader.finishLoading();
        (new Handler()).postDelayed(new SampleRefreshDoneRunnable(this), 700L);
    }

    public final void reload()
    {
        awards.clear();
        notifyDataSetChanged();
        // loadSampleAwards clears and notifies on its own too, so reload ends with the same three
        // entries.
        loadSampleAwards();
    }

    public final void refreshAwards()
    {
        awards.clear();
        // Unlike loadSampleAwards, the list is cleared before startLoading and stays empty after
        // finishLoading.
        loader.startLoading();
        notifyDataSetChanged();
        loader.finishLoading();
        (new Handler()).postDelayed(new AwardsRefreshDoneRunnable(this), 700L);
    }
}
