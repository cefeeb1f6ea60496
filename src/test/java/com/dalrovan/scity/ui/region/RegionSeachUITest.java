/*
 * Runs RegionCardUI under the large-land qualifier. In that layout districts and streets are two
 * plain lists side by side, and search opens a separate screen. Before each test it resets the
 * server, the user, earlier screens, the guest record and the _district history, makes a freshly
 * built MainUI the top activity, and launches the picker. One test taps a district and then one of
 * its streets. The other builds a two-entry history, clears it on the search screen, and picks a
 * keyword result.
 */
package com.dalrovan.scity.ui.region;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.StartApp;
import com.dalrovan.scity.TestHost;
import com.dalrovan.scity.ui.MainUI;
import com.dalrovan.scity.ui.soft.TabScreens;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.DatabaseManager;

/** The region picker on a tablet (MainUI's tablet bar marks the app initialized): district list with streets, search screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "large-land")
public class RegionSeachUITest {

  /**
   * The picker launched in tabletPicker. Tests that pick more than once replace it with a fresh
   * launch, because each pick finishes it.
   */
  private RegionCardUI picker;

  @Before
  public void tabletPicker() throws Exception {
    TestHost.startServer();
    ICityApplication.setCurrentUser(null);
    TabScreens.forgetEarlierScreens();
    DatabaseManager.saveUser(ICityApplication.getOrLoadUser());
    DatabaseManager.clearTable("_district");
    TestHost.setTopActivity(Robolectric.buildActivity(MainUI.class).setup().get());
    picker = (RegionCardUI) TestHost.launch(new Intent(RuntimeEnvironment.getApplication(), RegionCardUI.class));
  }

  @After
  public void settle() throws Exception {
    TabScreens.settle();
  }

  @Test
  public void streetsOfTheTappedDistrict() throws Exception {
    // Before any tap, the street list shows the first district's streets.
    assertEquals(Arrays.asList("城桥镇", "堡镇", "新河镇"), TabScreens.texts(picker, R.id.district_name));
    ListView districts = (ListView) picker.findViewById(R.id.region_list);
    // Position 5 is 黄浦区; its streets replace the list asynchronously, hence the wait.
    districts.performItemClick(districts.getChildAt(5), 5, 5);
    assertTrue(TestHost.runUntil(1000, () -> TabScreens.texts(picker, R.id.district_name).equals(Arrays.asList("南京东路街道", "外滩街道", "豫园街道"))));
    ListView streets = (ListView) picker.findViewById(android.R.id.list);
    // Position 3 selects the third street, 豫园街道, and district id 16427 is stored with it for the
    // guest.
    streets.performItemClick(streets.getChildAt(3), 3, 3);
    assertTrue(picker.isFinishing());
    assertEquals("16427", DatabaseManager.findUser("guest", 0).getDistrict().getDistrictId());
    assertEquals("豫园街道", DatabaseManager.findUser("guest", 0).getRegionName());
  }

  @Test
  public void searchScreenHistoryClearAndKeyword() throws Exception {
    ListView streets = (ListView) picker.findViewById(android.R.id.list);
    streets.performItemClick(null, 1, 1); // 城桥镇
    // Each street tap finishes the picker, so it is launched again before the second pick.
    picker = (RegionCardUI) TestHost.launch(new Intent(RuntimeEnvironment.getApplication(), RegionCardUI.class));
    streets = (ListView) picker.findViewById(android.R.id.list);
    streets.performItemClick(null, 2, 2); // 堡镇
    picker = (RegionCardUI) TestHost.launch(new Intent(RuntimeEnvironment.getApplication(), RegionCardUI.class));
    picker.findViewById(R.id.search_btn).performClick();
    Activity search = TestHost.launch(TestHost.nextStarted());
    // The search screen lists the history newest first: 堡镇 before 城桥镇.
    assertTrue(TestHost.runUntil(1000, () -> TabScreens.texts(search, R.id.region_history_name).equals(Arrays.asList("堡镇", "城桥镇"))));
    search.findViewById(R.id.clear_history).performClick();
    assertTrue(TestHost.runUntil(1000, () -> TabScreens.texts(search, R.id.region_history_name).isEmpty()));
    // Clearing empties both the shown list and the _district table.
    assertEquals(0, DatabaseManager.getDistricts().size());
    EditText words = (EditText) search.findViewById(R.id.search_key_word);
    words.setText("陆家嘴");
    words.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
    // Keyword results reuse the history rows' layout, so the same id reads the street that was
    // found.
    assertTrue(TestHost.runUntil(5000, () -> TabScreens.texts(search, R.id.region_history_name).equals(Arrays.asList("陆家嘴街道"))));
    ((ListView) search.findViewById(R.id.seach_region_list)).getChildAt(0).performClick();
    // Tapping the found row finishes the search screen, sets the street on the current user, and
    // makes it the only history entry.
    assertTrue(search.isFinishing());
    assertEquals("陆家嘴街道", ICityApplication.getOrLoadUser().getRegionName());
    assertEquals("陆家嘴街道", DatabaseManager.getDistricts().get(0).getStreetName());
  }
}
