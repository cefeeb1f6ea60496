/*
 * Tests GameCenterUI, which MainUI hosts in its region tab and registers with its
 * LocalActivityManager under the id "region". With no user and earlier tab screens forgotten, the
 * test builds MainUI, switches to the region tab, and checks that the running and passed filters
 * each list the same three activities with their publishers. It also checks that a pull to refresh
 * keeps that list. TabScreens.settle runs after the test.
 */
package com.dalrovan.scity.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.StartApp;
import com.dalrovan.scity.TestHost;
import com.dalrovan.scity.ui.MainUI;
import com.dalrovan.scity.ui.soft.TabScreens;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The region tab of MainUI: the activity centre. */
@RunWith(RobolectricTestRunner.class)

public class GameCenterUITest {

  @After
  public void settle() throws Exception {
    TabScreens.settle();
  }

  @Test
  public void runningAndPassedListTheActivities() throws Exception {
    TestHost.startServer();
    ICityApplication.setCurrentUser(null);
    TabScreens.forgetEarlierScreens();
    // MainUI is built only after the user is cleared and earlier screens are forgotten, so the tab
    // starts from a fresh guest state.
    MainUI main = Robolectric.buildActivity(MainUI.class).setup().get();
    TestHost.setTopActivity(main);
    main.findViewById(R.id.region_nav).performClick();
    GameCenterUI centre = (GameCenterUI) main.getLocalActivityManager().getActivity("region");
    // Nothing is listed until a filter button is pressed.
    assertEquals(0, TabScreens.texts(centre, R.id.activity_title).size());
    List<String> all = Arrays.asList("中秋小区大优惠1", "中秋小区大优惠2", "中秋小区大优惠3");
    centre.findViewById(R.id.runing_radio_btn).performClick();
    assertTrue(TestHost.runUntil(2000, () -> TabScreens.texts(centre, R.id.activity_title).equals(all)));
    assertEquals(Arrays.asList("张三", "王五", "赵六"), TabScreens.texts(centre, R.id.publisher));
    centre.findViewById(R.id.passed_radio_btn).performClick();
    assertTrue(TestHost.runUntil(2000, () -> TabScreens.texts(centre, R.id.activity_title).equals(all)));
    // Pulls the list down by 300 pixels. The 700 ms idle that follows covers the refresh delay, so
    // the list can be checked without waiting.
    TabScreens.pull(centre.findViewById(R.id.activity_list), 300);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700)); // the refresh ends 700 ms later
    assertEquals(all, TabScreens.texts(centre, R.id.activity_title));
  }
}
