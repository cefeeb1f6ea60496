package com.dalrovan.scity.ui.soft;

import android.app.Activity;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.airshiplay.mobile.pulltorefresh.PullToRefreshListView;
import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.TestHost;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AppEventCallback;
import unnamed.EventDispatcher;
import unnamed.HttpRequestManager;

/** For the tests of the screens: the texts a person sees, a pull on a list. */
public final class TabScreens {

  private TabScreens() {
  }

  /**
   * Forgets the event listeners of the screens of earlier tests: EventDispatcher's list is static
   * and a test's activities are never destroyed.
   */
  public static void forgetEarlierScreens() {
    ReflectionHelpers.setStaticField(EventDispatcher.class, "listeners", new SparseArray<List<WeakReference<AppEventCallback>>>());
  }

  /**
   * Lets MainUI's tabs finish loading (no request is on its way, the home tab's progress dialog
   * closes): a reply still on its way at the end of a test would reach the next test's main loop.
   */
  public static void settle() throws InterruptedException {
    ThreadPoolExecutor requests = ReflectionHelpers.getStaticField(HttpRequestManager.class, "executor");
    TestHost.runUntil(5000, () -> requests.getActiveCount() == 0 && requests.getQueue().isEmpty()
        && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()));
  }

  /** A drag on the list: dy > 0 pulls down at the top, dy < 0 pulls up at the bottom. */
  public static void pull(View view, float dy) {
    long t = SystemClock.uptimeMillis();
    float y = dy > 0 ? 20 : 420;
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
    for (int i = 1; i <= 5; i++) {
      view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y + dy * i / 5, 0));
    }
    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, y + dy, 0));
  }

  /** Whether the list shows its pull-down indicator (a refresh not yet answered). */
  public static boolean refreshing(PullToRefreshListView list) {
    ListView view = list.getRefreshableView();
    return view.getFirstVisiblePosition() == 0 && ((TextView) view.getChildAt(0)).getText().length() > 0;
  }

  /** The i-th app row shown (the row holding the i-th visible app_name). */
  public static View row(Activity screen, int i) {
    List<View> rows = new ArrayList<View>();
    collect(screen.getWindow().getDecorView(), R.id.app_name, rows);
    return (View) rows.get(i).getParent();
  }

  /** The texts a person sees in the views with this id, in screen order. */
  public static List<String> texts(Activity screen, int id) {
    List<View> views = new ArrayList<View>();
    collect(screen.getWindow().getDecorView(), id, views);
    List<String> texts = new ArrayList<String>();
    for (View v : views) {
      texts.add(((TextView) v).getText().toString());
    }
    return texts;
  }

  private static void collect(View view, int id, List<View> out) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view.getId() == id) {
      out.add(view);
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), id, out);
      }
    }
  }
}
