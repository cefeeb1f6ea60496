package com.dalrovan.scity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.Collections;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.view.Window;
import android.widget.TabHost;

import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import localserver.LocalServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The host's part in tests and the start class: the server replacement, the device state, the main loop. */
public final class TestHost {

  private TestHost() {
  }

  /** Starts the server replacement once per JVM: the API port and port 80 for the fixed host names. */
  public static synchronized void startServer() throws Exception {
    if (System.getProperty("localserver.running") == null) {
      LocalServer.start(18080);
      LocalServer.start(80);
      System.setProperty("localserver.running", "true");
    }
  }

  /** As on a device, the running task list holds the app's own task with the given activity on top. */
  public static void setTopActivity(Activity activity) {
    ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
    task.topActivity = new ComponentName(activity, activity.getClass());
    task.baseActivity = task.topActivity;
    ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
    shadowOf(am).setTasks(Collections.singletonList(task));
  }

  /**
   * Lets the given time pass as on a device: background requests finish and post back, and the
   * main loop's posts, delayed ones too, run.
   */
  public static void run(long millis) throws InterruptedException {
    for (long t = 0; t < millis; t += 20) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      Thread.sleep(20);
    }
  }

  /** Runs the main loop until the condition holds or the time is up. */
  public static boolean runUntil(long millis, java.util.function.BooleanSupplier condition) throws InterruptedException {
    long end = System.currentTimeMillis() + millis;
    while (System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      if (condition.getAsBoolean()) {
        return true;
      }
      Thread.sleep(20);
    }
    return false;
  }

  /** The next activity the app started, or null. */
  public static Intent nextStarted() {
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  /** Launches the activity that an intent names, as the system would, through its lifecycle to resumed. */
  @SuppressWarnings("unchecked")
  public static Activity launch(Intent intent) throws ClassNotFoundException {
    Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  /*
   * The host's tabs, for every test (robolectric.properties names them). Robolectric's own shadows of TabActivity, TabHost and TabSpec only record the
   * tabs (getTabHost gives an empty TabHost, no tab starts its activity). These empty shadows let the
   * platform's code run instead, and HostedActivities does the system's part of
   * LocalActivityManager: it runs each tab's activity, with the tab host as its parent, in step
   * with the parent's lifecycle, and hands its window to the tab.
   */
  @Implements(ActivityGroup.class)
  public static class RealActivityGroup extends ShadowActivity {
  }

  @Implements(TabActivity.class)
  public static class RealTabActivity extends RealActivityGroup {
  }

  @Implements(TabHost.class)
  public static class RealTabHost extends ShadowViewGroup {
  }

  @Implements(TabHost.TabSpec.class)
  public static class RealTabSpec {
  }

  @Implements(LocalActivityManager.class)
  public static class HostedActivities {
    @RealObject
    private LocalActivityManager real;
    private final Map<String, ActivityController<Activity>> children = new LinkedHashMap<String, ActivityController<Activity>>();
    private String current;
    private boolean resumed;

    @Implementation
    @SuppressWarnings("unchecked")
    protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
      ActivityController<Activity> child = children.get(id);
      if (child == null) {
        child = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        shadowOf(child.get()).setParent(ReflectionHelpers.<Activity>getField(real, "mParent"));
        children.put(id, child.create().start().postCreate(null));
      }
      if (!id.equals(current)) {
        if (current != null && resumed) {
          children.get(current).pause();
        }
        current = id;
        if (resumed) {
          child.resume();
        }
      }
      return child.get().getWindow();
    }

    @Implementation
    protected Activity getCurrentActivity() {
      return current == null ? null : children.get(current).get();
    }

    @Implementation
    protected String getCurrentId() {
      return current;
    }

    @Implementation
    protected Activity getActivity(String id) {
      return children.containsKey(id) ? children.get(id).get() : null;
    }

    @Implementation
    protected void dispatchCreate(android.os.Bundle state) {
    }

    @Implementation
    protected android.os.Bundle saveInstanceState() {
      return null;
    }

    @Implementation
    protected void dispatchResume() {
      resumed = true;
      if (current != null) {
        children.get(current).resume();
      }
    }

    @Implementation
    protected void dispatchPause(boolean finishing) {
      if (current != null && resumed) {
        children.get(current).pause();
      }
      resumed = false;
    }

    @Implementation
    protected void dispatchStop() {
      for (ActivityController<Activity> child : children.values()) {
        child.stop();
      }
    }

    @Implementation
    protected void dispatchDestroy(boolean finishing) {
      for (ActivityController<Activity> child : children.values()) {
        child.destroy();
      }
      children.clear();
      current = null;
    }
  }

}
