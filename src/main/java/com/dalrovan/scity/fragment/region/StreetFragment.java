/*
 * Fills a pull-to-refresh street list for one district and reports the tapped street to a
 * listener. onCreateView inflates the layout and styles the inner ListView. onViewCreated then
 * creates the RegionStreetAdapter and starts the first load from the "district" argument, or from
 * a fixed code when that argument is absent or empty. The public update and load methods pass
 * through to that adapter, so they may be called only after onViewCreated has run. A district
 * argument is expected in the form "code-rest", and only the part before the first "-" is sent to
 * the adapter.
 */
package com.dalrovan.scity.fragment.region;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.airshiplay.mobile.pulltorefresh.PullToRefreshListView;
import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.bean.DistrictBean;
import com.dalrovan.icity.mobile.json.RegionResult.Street;
import com.dalrovan.scity.ICityApplication;

import java.util.List;

import unnamed.BaseTrackedFragment;
import unnamed.DistrictCallback;
import unnamed.RegionStreetAdapter;

/**
 * Lists the streets of one district. A tapped row becomes a DistrictBean that is handed to the
 * DistrictCallback set through setSelectionListener.
 */
public class StreetFragment extends BaseTrackedFragment implements OnItemClickListener {

    private PullToRefreshListView listView;
    private DistrictCallback selectionListener;

    RegionStreetAdapter adapter;

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup,
     * android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.street_fragment, container, false);
        // The widget is a pull-to-refresh wrapper, so list settings are applied to the ListView
        // returned by getRefreshableView.
        listView = (PullToRefreshListView)v.findViewById(R.id.listview);
        ((ListView)listView.getRefreshableView()).setBackgroundResource(R.drawable.transparent_full);
        ((ListView)listView.getRefreshableView()).setHeaderDividersEnabled(true);
        ((ListView)listView.getRefreshableView()).setFooterDividersEnabled(true);
        ((ListView)listView.getRefreshableView()).setDivider(null);

        return v;
    }

    /*
     * (non-Javadoc)
     * 
     * @see unnamed.BaseTrackedFragment#onViewCreated(android.view.View, android.os.Bundle)
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter exists only from here on, and every public method below dereferences it.
        adapter = new RegionStreetAdapter(listView);
        listView.setOnItemClickListener(this);
        if (getArguments() != null) {
            String district = getArguments().getString("district");
            if (!TextUtils.isEmpty(district)) {
                // The code is cut at the first "-": "123-Abc" loads "123". A value without "-"
                // gives indexOf -1, and substring(0, -1) throws StringIndexOutOfBoundsException.
                adapter.loadDistricts(district.substring(0, district.indexOf("-")));
            } else {
                // No default area exists in the tree: the default district below is loaded.
                adapter.loadDistricts("16561");
            }
        } else {
            // Without any arguments, the same fixed district code as the empty-argument case is
            // loaded.
            if (!TextUtils.isEmpty("16561")) {
                adapter.loadDistricts("16561");
            } else {
                adapter.loadDistricts("16561");
            }
        }
    }

    public final void updateStreets(List<Street> streets) {
        adapter.updateStreets(streets);
    }

    public final void loadDistrict(String districtId) {
        // Follows the same "code-rest" rule as onViewCreated: only the text before the first "-"
        // reaches the adapter.
        adapter.loadDistricts(districtId.substring(0, districtId.indexOf("-")));
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View,
     * int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DistrictBean selectedDistrict = new DistrictBean();
        // The click position counts the refreshable list's leading header row, so the adapter
        // index is one less; tapping position 1 reads item 0.
        Street street = (Street)adapter.getItem(position - 1);
        selectedDistrict.setDistrictId(street.getDistrictCode());
        selectedDistrict.setDistrictName(street.getDistrictName());
        selectedDistrict.setStreetId(street.getCode());
        selectedDistrict.setStreetName(street.getName());
        selectedDistrict.setGroupId(street.getGroupId());
        // The listener is optional; with none set, the bean is built and dropped.
        if (selectionListener != null) {
            selectionListener.onDistrictPicked(selectedDistrict);
        }
    }

    public final void setSelectionListener(DistrictCallback listener) {
        this.selectionListener = listener;
    }

    public final void loadDistrictCode(String district) {
        // Unlike loadDistrict, the code is passed on unchanged and no "-" is required.
        adapter.loadDistricts(district);
    }

    public final void setStreets(List<Street> streets) {
        adapter.setStreets(streets);
    }


}
