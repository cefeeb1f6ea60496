/*
 * Walks the app through at most six screens as a person would, one screen per loop turn. Each turn
 * marks the screen as the task's top activity, lets four seconds pass, and records the screen
 * through show. It then taps the terms and award views when they exist, prints the started
 * services, and launches the next started activity that names a component. show hands the decor
 * view to printTexts and draws it into a PNG.
 */
package com.dalrovan.scity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import com.dalrovan.icity.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command's class (see README), not a test: starts the server replacement, launches the
 * manifest's launcher, follows each started activity to the next screen, prints each screen's
 * class and visible texts and writes a picture of it to target/screens
 * (screens/ in the build directory). It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

  @Test
  public void start() throws Exception {
    // The server replacement must be listening before the first activity is set up, so requests
    // made from the first screen get an answer.
    TestHost.startServer();
    Activity screen = Robolectric.buildActivity(SplashScreen.class).setup().get();
    // The loop ends after the sixth screen, or earlier once no started intent names a component:
    // three screens followed by none gives three turns.
    for (int n = 1; screen != null && n <= 6; n++) {
      // Set before running the loop, so code that reads the running tasks sees this screen on top.
      TestHost.setTopActivity(screen);
      // 4000 ms runs as 200 steps of 20 ms in TestHost.run.
      TestHost.run(4000);
      show(n, screen);
      View terms = screen.findViewById(R.id.l_service);
      // findViewById gives null on screens without these views; the terms are tapped only while
      // their panel is shown.
      if (terms != null && terms.getVisibility() == View.VISIBLE) {
        System.out.println("  (a person ticks the terms and taps 进入智慧社区)");
        // The agreement box is ticked before the enter button is tapped.
        screen.findViewById(R.id.agree_service).performClick();
        screen.findViewById(R.id.getIN).performClick();
        TestHost.run(2000);
      }
      View award = screen.findViewById(R.id.app_icon_link);
      // Only the presence of this view is checked, not its visibility; the cast assumes it is a
      // TextView.
      if (award != null) {
        System.out.println("  (a person taps " + ((TextView) award).getText() + ")");
        award.performClick();
        TestHost.run(1000);
      }
      // The queue is drained so old starts don't show on later turns; services are printed, never
      // run.
      for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
        System.out.println("  service started: " + service);
      }
      Intent next = TestHost.nextStarted();
      // Intents without a component, such as implicit ones, are printed and skipped; the first
      // intent naming a class becomes the next screen, and later intents stay queued.
      while (next != null && next.getComponent() == null) {
        System.out.println("  started: " + next);
        next = TestHost.nextStarted();
      }
      screen = next == null ? null : TestHost.launch(next);
    }
  }

  private static void show(int n, Activity screen) throws Exception {
    View root = screen.getWindow().getDecorView();
    System.out.println("== screen " + n + ": " + screen.getClass().getName());
    printTexts(root);
    // createBitmap rejects zero sizes, so a view that was never laid out is drawn as 1x1.
    int w = Math.max(root.getWidth(), 1);
    int h = Math.max(root.getHeight(), 1);
    Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    // the build directory, where surefire's argLine puts the native library
    File dir = new File(new File(System.getProperty("java.library.path")).getParentFile(), "screens");
    dir.mkdirs();
    // For example 1-SplashScreen.png; a later run overwrites the file of the same name.
    File file = new File(dir, n + "-" + screen.getClass().getSimpleName() + ".png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("  picture: " + file);
  }

  /**
   * Walks depth first in child order; a hidden or gone view skips its whole subtree, and empty
   * texts are not printed.
   */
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
