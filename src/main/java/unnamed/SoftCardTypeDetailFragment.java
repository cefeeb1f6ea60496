/*
 * Shows a paged list of apps for one AppGroup taken from the fragment arguments, in a
 * PullToRefreshListView that refreshes from both ends. onCreate reads the group before
 * onCreateView wires the holder and the AppListAdapter loader and starts the first load for the
 * user's region, falling back to region "0" when none is set. Pulling down reloads the current
 * data, pulling up asks for the next page, and item clicks are forwarded to the loader. Event 31
 * with code 5 makes the loader notify that its data changed.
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
import android.widget.Toast;

import com.airshiplay.mobile.pulltorefresh.PullToRefreshBase;
import com.airshiplay.mobile.pulltorefresh.PullToRefreshListView;
import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.json.card.AppGroup;
import com.dalrovan.scity.ICityApplication;

public class SoftCardTypeDetailFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullRefreshListener<ListView>, AppEventCallback {
    private ListAdapterHolder adapter;
    private AppListAdapter loader;
    private AppGroup group;
    /**
     * Start page handed to the loader. The constructor sets it to 1, and nothing in this class
     * changes it.
     */
    private int pageIndex;
    private PullToRefreshListView listView;

    public SoftCardTypeDetailFragment() {
        super();
        this.pageIndex = 1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.loader.onItemClick(parent, view, position, id);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_soft_card_type_detail, null);
        this.listView = (PullToRefreshListView) view.findViewById(R.id.app_type_list);
        this.adapter = new ListAdapterHolder();
        this.listView.a(this.adapter.listener);
        this.listView.a(RefreshMode.BOTH);
        // Registration happens before loader is assigned, and onEvent's non-null check on loader
        // covers events that arrive in that window.
        EventDispatcher.register(31, ((AppEventCallback) this));
        this.loader = new AppListAdapter(this.listView, this.adapter, this.pageIndex);
        this.listView.a(((PullRefreshListener)this));
        this.listView.a(((AdapterView.OnItemClickListener) this));
        Log.i("groupId", "" + (this.group != null ? this.group.getId() : null));
        if(this.group != null) {
            // equalsIgnoreCase on the literal returns false for null, so a null id still reaches
            // the null test. Both an empty and a null id therefore load region "0" with the middle
            // argument 0.
            if("".equalsIgnoreCase(ICityApplication.getOrLoadUser().getRegionId()) || ICityApplication.getOrLoadUser().getRegionId() == null) {
                this.loader.reloadByCategory("0", 0, this.group.getId());
            }
            else {
                this.loader.reloadByCategory(ICityApplication.getOrLoadUser().getRegionId(), 0, this.group.getId());
            }
        }
        else {
            // With no group in the arguments, nothing is loaded and only a no-such-group toast is
            // shown.
            ToastUtil.makeText(ICityApplication.getInstance(), "没有该分组!", Toast.LENGTH_SHORT).show();
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments to be set before onCreate. An absent "group" entry leaves group null,
        // which onCreateView handles.
        this.group = ((AppGroup)this.getArguments().getSerializable("group"));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        Log.i("onPullDownToRefresh", "onPullDownToRefresh");
        // Formats the current time with date, time and abbreviated fields and passes it to
        // refreshView.g().a before the reload.
        String label = DateUtils.formatDateTime(this.getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.g().a(label);
        this.loader.reloadCurrent();
    }

    @Override
    public final void onPullUpToRefresh() {
        Log.i("onPullUpToRefresh", "onPullUpToRefresh");
        this.loader.loadNextPage();
    }

    @Override
    public final void onEvent(int code, AppEvent event) {
        switch(code) {
            case 31: {
                // Events on code 31 must be CodeMessageEvent instances for this cast to succeed.
                // Only their code 5 triggers notifyDataSetChanged.
                if(event != null && ((CodeMessageEvent)event).code == 5 && this.loader != null) {
                    this.loader.notifyDataSetChanged();
                }

                return;
            }
        }
    }
}
