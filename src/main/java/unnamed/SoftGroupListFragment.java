/*
 * Lists app groups in a PullToRefreshListView that refreshes only from the start. onCreateView
 * dispatches event 40, wires the holder, the AppTypeAdapter loader and the listeners, then asks
 * the loader for the groups. A pull-down reloads them, while a pull-up only logs. Tapping a group
 * starts ForTypeFragment as an activity with the group's name as title, the class name of
 * SoftCardTypeDetailFragment and the group under "group", the same key that fragment reads from
 * its arguments.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.airshiplay.mobile.pulltorefresh.PullToRefreshBase;
import com.airshiplay.mobile.pulltorefresh.PullToRefreshListView;
import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.json.card.AppGroup;
import com.dalrovan.scity.ui.soft.ForTypeFragment;

public class SoftGroupListFragment extends Fragment implements View.OnClickListener, AdapterView
        .OnItemClickListener, PullRefreshListener<ListView> {

    private PullToRefreshListView listView;
    private ListAdapterHolder adapter;
    private AppTypeAdapter loader;
    private int pageIndex;

    public SoftGroupListFragment() {
        super();
        this.pageIndex = 1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the list view's own adapter rather than the loader, so position is
        // used as that adapter reports it.
        AppGroup group = (AppGroup) parent.getAdapter().getItem(position);
        this.startActivity(
                new Intent(this.getActivity(), ForTypeFragment.class).putExtra("title", group.getName
                ()).putExtra("fragment", SoftCardTypeDetailFragment.class.getName()).putExtra
                        ("group", group));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_soft_subrice_card, null);
        // Event 40 is dispatched every time the view is created, before the list is set up.
        EventDispatcher.dispatch(40);
        this.listView = (PullToRefreshListView) view.findViewById(R.id.card_subrice_list);
        this.adapter = new ListAdapterHolder();
        this.listView.a(this.adapter.listener);
        // Only pulling from the start is enabled, which matches onPullUpToRefresh doing nothing
        // but logging.
        this.listView.a(RefreshMode.PULL_FROM_START);
        this.loader = new AppTypeAdapter(this.listView, this.adapter);
        this.listView.a(((PullRefreshListener)this));
        this.listView.a(((AdapterView.OnItemClickListener) this));
        this.loader.loadAppGroups();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        Log.i("onPullDownToRefresh", "onPullDownToRefresh");
        // The same formatted time label is passed to refreshView.g().a before reload is asked for.
        String label = DateUtils.formatDateTime(this.getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.g().a(label);
        this.loader.reload();
    }

    @Override
    public final void onPullUpToRefresh() {
        Log.i("onPullUpToRefresh", "onPullUpToRefresh");
    }
}
