package com.dalrovan.scity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import com.dalrovan.icity.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start command's class (see README), not a test: starts the server replacement, launches the
 * manifest's launcher, follows each started activity to the next screen, prints each screen's
 * class and visible texts and writes a picture of it to target/screens
 * (screens/ in the build directory). It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {StartApp.RealActivityGroup.class, StartApp.RealTabActivity.class, StartApp.RealTabHost.class,
    StartApp.RealTabSpec.class, StartApp.HostedActivities.class})
public class StartApp {

  /*
   * The host's tabs. Robolectric's own shadows of TabActivity, TabHost and TabSpec only record the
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

  @Test
  public void start() throws Exception {
    TestHost.startServer();
    Activity screen = Robolectric.buildActivity(SplashScreen.class).setup().get();
    for (int n = 1; screen != null && n <= 6; n++) {
      TestHost.setTopActivity(screen);
      pass(4000);
      show(n, screen);
      View terms = screen.findViewById(R.id.l_service);
      if (terms != null && terms.getVisibility() == View.VISIBLE) {
        System.out.println("  (a person ticks the terms and taps 进入智慧社区)");
        screen.findViewById(R.id.agree_service).performClick();
        screen.findViewById(R.id.getIN).performClick();
        pass(2000);
      }
      View award = screen.findViewById(R.id.app_icon_link);
      if (award != null) {
        System.out.println("  (a person taps " + ((TextView) award).getText() + ")");
        award.performClick();
        pass(1000);
      }
      for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
        System.out.println("  service started: " + service);
      }
      Intent next = TestHost.nextStarted();
      while (next != null && next.getComponent() == null) {
        System.out.println("  started: " + next);
        next = TestHost.nextStarted();
      }
      screen = next == null ? null : TestHost.launch(next);
    }
  }

  /** Lets the time pass as on a device: background requests finish, the main loop's posts (delayed ones too) run. */
  private static void pass(long millis) throws InterruptedException {
    for (long t = 0; t < millis; t += 20) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      Thread.sleep(20);
    }
  }

  private static void show(int n, Activity screen) throws Exception {
    View root = screen.getWindow().getDecorView();
    System.out.println("== screen " + n + ": " + screen.getClass().getName());
    printTexts(root);
    int w = Math.max(root.getWidth(), 1);
    int h = Math.max(root.getHeight(), 1);
    Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    // the build directory, where surefire's argLine puts the native library
    File dir = new File(new File(System.getProperty("java.library.path")).getParentFile(), "screens");
    dir.mkdirs();
    File file = new File(dir, n + "-" + screen.getClass().getSimpleName() + ".png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("  picture: " + file);
  }

  private static void printTexts(View view) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println("  " + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        printTexts(group.getChildAt(i));
      }
    }
  }
}
