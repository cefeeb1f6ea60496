/*
 * Shows a paged app list for the user's region, with category argument 2, in a
 * PullToRefreshListView that refreshes from both ends. onCreateView registers for events 33 and 31
 * and calls loadData, and onDestroyView unregisters both. Events 33, 7 and 34 rerun loadData, and
 * event 31 with code 5 makes the loader notify that its data changed. firstVisibleY and
 * lastScrollY are shared with SubriceScrollListener, which writes them.
 */
package unnamed;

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
import com.dalrovan.scity.ICityApplication;

public class SoftSubriceCardFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullRefreshListener<ListView>, AppEventCallback {
    private ListAdapterHolder adapter;
    /**
     * Set by SubriceScrollListener when a touch scroll begins, as the first visible position.
     */
    float firstVisibleY = 0.0f;
    private AppListAdapter loader;
    private int pageIndex;
    /**
     * Set by SubriceScrollListener on every onScroll and on a fling, then compared with
     * firstVisibleY.
     */
    float lastScrollY = 0.0f;
    private PullToRefreshListView listView;

    public SoftSubriceCardFragment() {
        super();
        this.pageIndex = 1;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.loader.onItemClick(parent, view, position, id);
    }

    public void onClick(View view) {
        switch(view.getId()) {
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_soft_subrice_card, null);
        this.listView = (PullToRefreshListView) view.findViewById(R.id.card_subrice_list);
        this.adapter = new ListAdapterHolder();
        this.listView.a(this.adapter.listener);
        this.listView.a(RefreshMode.BOTH);
        EventDispatcher.register(33, ((AppEventCallback) this));
        EventDispatcher.register(31, ((AppEventCallback) this));
        this.loadData();
        return view;
    }

    /**
     * Each call builds a fresh loader from pageIndex and attaches the listeners again, so an
     * event-driven reload does not reuse the earlier loader.
     */
    private void loadData() {
        this.loader = new AppListAdapter(this.listView, this.adapter, this.pageIndex);
        this.listView.a(((PullRefreshListener)this));
        this.listView.a(((AdapterView.OnItemClickListener) this));
        this.listView.a(new SubriceScrollListener(this));
        // A null id fails equalsIgnoreCase and then meets the null test, so both an empty and a
        // null id load region "0".
        if("".equalsIgnoreCase(ICityApplication.getOrLoadUser().getRegionId()) || ICityApplication.getOrLoadUser().getRegionId() == null) {
            this.loader.reloadByCategory("0", 2, 0);
        }
        else {
            this.loader.reloadByCategory(ICityApplication.getOrLoadUser().getRegionId(), 2, 0);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void onDestroyView() {
        // Unregistering before super.onDestroyView stops events 33 and 31 from reaching loadData
        // once the view is torn down.
        EventDispatcher.unregister(33, ((AppEventCallback) this));
        EventDispatcher.unregister(31, ((AppEventCallback) this));
        super.onDestroyView();
    }

    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        Log.i("onPullDownToRefresh", "onPullDownToRefresh");
        String label = DateUtils.formatDateTime(this.getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.g().a(label);
        this.loader.reloadCurrent();
    }

    public final void onPullUpToRefresh() {
        Log.i("onPullUpToRefresh", "onPullUpToRefresh");
        this.loader.loadNextPage();
    }

    public final void onEvent(int code, AppEvent event) {
        switch(code) {
            case 31: {
                if(event != null && ((CodeMessageEvent)event).code == 5 && this.loader != null) {
                    this.loader.notifyDataSetChanged();
                }

                return;
            }
            case 33: {
                this.loadData();
                return;
            }
            case 7: 
            // Codes 7 and 34 share the reload, and as the last case this needs no return.
            case 34: {
                this.loadData();
            }
        }
    }
}
