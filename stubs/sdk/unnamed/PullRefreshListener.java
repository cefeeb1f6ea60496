// Stand-in for the pull-to-refresh library's listener (com.airshiplay.mobile.pulltorefresh,
// renamed into package unnamed): told when a pull down or a pull up is released past the
// threshold.
package unnamed;

import android.view.View;

import com.airshiplay.mobile.pulltorefresh.PullToRefreshBase;

public interface PullRefreshListener<V extends View> {
    void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

    void onPullUpToRefresh();
}
