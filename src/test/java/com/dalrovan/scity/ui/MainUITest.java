/*
 * Robolectric tests that start MainUI once with the default phone resources and once with large
 * landscape resources, then drive its bottom radio bar. Each test hands switchesTabs the id of the
 * bar that its configuration shows. Before each test, setUp starts the test server through
 * TestHost and sets up the app preferences again.
 */
package com.dalrovan.scity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.StartApp;
import com.dalrovan.scity.TestHost;
import com.dalrovan.scity.ui.card.HomeUI;
import com.dalrovan.scity.ui.game.GameCenterUI;
import com.dalrovan.scity.ui.personal.PersonalUI;
import com.dalrovan.scity.ui.soft.SoftUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AppPreferences;

/** MainUI's bottom bar: the four tabs, on a phone and on a tablet. */
@RunWith(RobolectricTestRunner.class)

public class MainUITest {

  @Before
  public void setUp() throws Exception {
    TestHost.startServer();
    AppPreferences.getInstance().initPreferences(); // the app's settings object outlives each test's application
  }

  @Test
  public void bottomBarSwitchesTheFourTabsOnAPhone() throws Exception {
    switchesTabs(R.id.mobile_bottom_layout);
  }

  @Test
  @Config(qualifiers = "large-land")
  public void bottomBarSwitchesTheFourTabsOnATablet() throws Exception {
    switchesTabs(R.id.bottom_layout);
  }

  /** Starts MainUI as the splash screen does, then taps each button of the given bar. */
  private static void switchesTabs(int bar) throws Exception {
    MainUI main = (MainUI) TestHost.launch(new Intent(RuntimeEnvironment.getApplication(), MainUI.class));
    TestHost.setTopActivity(main);
    RadioGroup buttons = (RadioGroup) main.findViewById(bar);
    // isShown is true only if the bar and all its ancestors are visible, so this checks that the
    // configuration really displays this bar.
    assertTrue(buttons.isShown());
    // Before any click, MainUI shows its home tab.
    assertTrue(main.getCurrentActivity() instanceof HomeUI);
    // The ids and tabs arrays are parallel: clicking ids[i] must bring up tabs[i]. Home comes
    // last, so the loop leaves the other tabs and returns to the tab it started on.
    int[] ids = {R.id.soft_nav, R.id.region_nav, R.id.person_nav, R.id.home_nav};
    Class<?>[] tabs = {SoftUI.class, GameCenterUI.class, PersonalUI.class, HomeUI.class};
    for (int i = 0; i < ids.length; i++) {
      buttons.findViewById(ids[i]).performClick();
      TestHost.run(100);
      assertEquals(tabs[i], main.getCurrentActivity().getClass());
      // The tab host shows the current activity's own window, so the test checks the visible
      // content and not only which activity object is current.
      assertSame(main.getCurrentActivity().getWindow().getDecorView(), main.getTabHost().getCurrentView());
      assertTrue(((RadioButton) buttons.findViewById(ids[i])).isChecked());
    }
  }
}
