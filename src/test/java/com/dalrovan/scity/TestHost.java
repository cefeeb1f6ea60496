package com.dalrovan.scity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.Collections;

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

  /** Runs the main loop for the given time, letting background requests finish and post back. */
  public static void run(long millis) throws InterruptedException {
    long end = System.currentTimeMillis() + millis;
    do {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    } while (System.currentTimeMillis() < end);
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Runs the main loop until the condition holds or the time is up. */
  public static boolean runUntil(long millis, java.util.function.BooleanSupplier condition) throws InterruptedException {
    long end = System.currentTimeMillis() + millis;
    while (System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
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
}
