// Stand-in for com.airshiplay.mobile.pulltorefresh.PullToRefreshBase (airshiplay pull-to-refresh
// library, obfuscated member names as the app calls them): a vertical layout around a scrolling
// view. A drag down at the top, or up at the bottom in mode BOTH, shows an indicator; released
// past the threshold it calls the PullRefreshListener and stays refreshing until m().
package com.airshiplay.mobile.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import unnamed.PullRefreshListener;
import unnamed.RefreshMode;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /** Told when the scrolling view comes to rest with its last item shown. */
    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /** The labels of the indicators (the library's loading layout). */
    public final class Labels {
        /** Sets the last-updated label shown under the indicator text. */
        public void a(String label) {
            lastUpdated = label;
        }
    }

    protected final T refreshableView;
    private final Labels labels = new Labels();
    private final int touchSlop, threshold;
    private RefreshMode mode = RefreshMode.PULL_FROM_START;
    private PullRefreshListener<T> listener;
    private String lastUpdated;
    private float startY;
    /** 1 while pulling down at the start, -1 while pulling up at the end, else 0. */
    private int pulling;
    private boolean refreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        refreshableView = createRefreshableView(context);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /** Shows the start (top) or end (bottom) indicator at the given height, 0 hides it. */
    protected abstract void setIndicator(boolean start, int height, String text);

    public final T getRefreshableView() {
        return refreshableView;
    }

    /** getRefreshableView. */
    public final T i() {
        return refreshableView;
    }

    /** getLoadingLayoutProxy. */
    public final Labels g() {
        return labels;
    }

    /** setMode. */
    public final void a(RefreshMode mode) {
        this.mode = mode;
    }

    /** setOnRefreshListener. */
    public final void a(PullRefreshListener<T> listener) {
        this.listener = listener;
    }

    /** onRefreshComplete: hides the indicators. */
    public final void m() {
        refreshing = false;
        setIndicator(true, 0, "");
        setIndicator(false, 0, "");
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return track(event) || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    /** Follows one drag; true while it is a pull, so that this view takes the touch. */
    private boolean track(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            startY = event.getY();
            pulling = 0;
            return false;
        }
        float dy = event.getY() - startY;
        if (action == MotionEvent.ACTION_MOVE && pulling == 0 && !refreshing) {
            if (dy > touchSlop && mode != RefreshMode.DISABLED && isReadyForPullStart()) {
                pulling = 1;
            } else if (dy < -touchSlop && mode == RefreshMode.BOTH && isReadyForPullEnd()) {
                pulling = -1;
            }
        }
        if (pulling == 0) {
            return false;
        }
        boolean start = pulling > 0;
        int distance = (int) Math.max(0, dy * pulling / 2);
        if (action == MotionEvent.ACTION_MOVE) {
            setIndicator(start, distance, text(start, distance >= threshold ? "松开" : start ? "下拉" : "上拉"));
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            pulling = 0;
            if (action == MotionEvent.ACTION_UP && distance >= threshold) {
                refreshing = true;
                setIndicator(start, threshold, text(start, "正在"));
                if (listener != null && start) {
                    listener.onPullDownToRefresh(this);
                } else if (listener != null) {
                    listener.onPullUpToRefresh();
                }
            } else {
                setIndicator(start, 0, "");
            }
        }
        return true;
    }

    private String text(boolean start, String prefix) {
        String text = prefix + (start ? "刷新" : "加载更多");
        return lastUpdated == null ? text : text + "\n" + lastUpdated;
    }
}
