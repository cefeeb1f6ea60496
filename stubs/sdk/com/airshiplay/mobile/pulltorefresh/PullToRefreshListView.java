// Stand-in for com.airshiplay.mobile.pulltorefresh.PullToRefreshListView (airshiplay
// pull-to-refresh library, obfuscated member names as the app calls them): PullToRefreshBase
// around a ListView whose indicators are the list's first header and last footer, so item
// positions count the header as 0.
package com.airshiplay.mobile.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {
    private TextView header, footer;
    private AbsListView.OnScrollListener scrollListener;
    private OnLastItemVisibleListener lastItemVisibleListener;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context) {
        ListView list = new ListView(context);
        list.setId(android.R.id.list);
        header = indicator(context);
        footer = indicator(context);
        list.addHeaderView(header, null, false);
        list.addFooterView(footer, null, false);
        list.setOnScrollListener(this);
        return list;
    }

    private static TextView indicator(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        return view;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return !refreshableView.canScrollList(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !refreshableView.canScrollList(1);
    }

    @Override
    protected void setIndicator(boolean start, int height, String text) {
        TextView view = start ? header : footer;
        view.setText(text);
        view.getLayoutParams().height = height;
        view.requestLayout();
        if (!start && height > 0) {
            refreshableView.setSelection(refreshableView.getCount() - 1);
        }
    }

    /** setAdapter. */
    public final void a(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    /** setOnItemClickListener. */
    public final void a(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }

    public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }

    /** setOnScrollListener. */
    public final void a(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    /** setOnLastItemVisibleListener. */
    public final void a(OnLastItemVisibleListener listener) {
        lastItemVisibleListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        // The last item before the footer is shown when the list comes to rest.
        if (state == SCROLL_STATE_IDLE && lastItemVisibleListener != null
                && view.getLastVisiblePosition() >= view.getCount() - 2) {
            lastItemVisibleListener.onLastItemVisible();
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, state);
        }
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, first, visible, total);
        }
    }
}
