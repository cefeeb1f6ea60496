/*
 * Expandable-list adapter with one group row per name in groups and one child row per
 * RegionResult.Street. The street list at index i belongs to the group at index i. Group rows show
 * an icon that changes with the expanded state, and child rows show the street name.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.json.RegionResult;

import java.util.List;

public final class RegionExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<String> groups;
    private List<List<RegionResult.Street>> streetsByGroup;

    /**
     * groups and children must have the same length and order. For example, group 2 gets
     * children.get(2), and a shorter children list makes getChildrenCount throw
     * IndexOutOfBoundsException.
     */
    public RegionExpandableAdapter(Context context, List<String> groups, List<List<RegionResult.Street>> children) {
        this.context = context;
        this.groups = groups;
        this.streetsByGroup = children;
    }

    @Override
    public final int getGroupCount() {
        return groups.size();
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return streetsByGroup.get(groupPosition).size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return streetsByGroup.get(groupPosition).get(childPosition);
    }

    @Override
    public final long getGroupId(int groupPosition) {
        // Ids are positions: a group's id is its index and a child's id is its index inside its
        // group, so children of different groups share ids.
        return groupPosition;
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LayoutInflater infater = LayoutInflater.from(context);
        LinearLayout layout = (LinearLayout) infater.inflate(R.layout.district_ui_item, null);
        ImageView imageView = (ImageView) layout.findViewById(R.id.iv_parent);
        // The list calls this again each time a group opens or closes, so the icon follows
        // isExpanded.
        if (isExpanded) {// true is expanded, false is collapsed
            imageView.setBackgroundResource(R.drawable.second_xiala_pressed);
        } else {
            imageView.setBackgroundResource(R.drawable.region_expand_pressed);
        }

        TextView textview = (TextView) layout.findViewById(R.id.district_item_tv_text);
        textview.setText(getGroup(groupPosition).toString());
        return layout;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        LayoutInflater infater = LayoutInflater.from(context);
        LinearLayout layout = (LinearLayout) infater.inflate(R.layout.jiedao_ui_item, null);
        TextView textView = (TextView) layout.findViewById(R.id.jiedao_tv_text);
        // The cast relies on children holding only Street objects, which the constructor's generic
        // type makes sure of.
        textView.setText(((RegionResult.Street) getChild(groupPosition, childPosition)).getName());

        return layout;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets every street row be clicked, so a child-click listener receives the
        // clicks.
        return true;
    }
    
}
