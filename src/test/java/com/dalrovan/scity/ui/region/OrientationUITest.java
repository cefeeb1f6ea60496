/*
 * Checks the district picker OrientationUI for a guest, both on its own and as a child activity of
 * MainUI. guest() resets the shared state before each test: it starts the test server, clears the
 * current user, forgets earlier screens, stores the guest record and empties the _district history
 * table; settle() runs after each test. The first test picks a street from the expandable list,
 * searches by keyword through the street screen, feeds that screen's result back, and checks the
 * two history slots. The second test checks that the first pick made inside MainUI stores the
 * app's version code under GUIDE.
 */
package com.dalrovan.scity.ui.region;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.StartApp;
import com.dalrovan.scity.TestHost;
import com.dalrovan.scity.ui.MainUI;
import com.dalrovan.scity.ui.soft.TabScreens;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.PackageInfoUtil;
import unnamed.DatabaseManager;
import unnamed.AppEventCallback;
import unnamed.EventDispatcher;
import unnamed.PrefsStore;

/** The district picker: districts and streets from the assets, street search, history. */
@RunWith(RobolectricTestRunner.class)

public class OrientationUITest {

  @Before
  public void guest() throws Exception {
    TestHost.startServer();
    ICityApplication.setCurrentUser(null);
    TabScreens.forgetEarlierScreens();
    // With no current user set, getOrLoadUser's user is the one the tests later read back with
    // findUser("guest", 0).
    DatabaseManager.saveUser(ICityApplication.getOrLoadUser());
    // The history table is emptied so that picks from an earlier test don't fill the history
    // slots.
    DatabaseManager.clearTable("_district");
  }

  @After
  public void settle() throws Exception {
    TabScreens.settle();
  }

  @Test
  public void pickSearchAndHistory() throws Exception {
    List<Integer> sent = new ArrayList<Integer>();
    // Records the type of each event 33 delivery, so the test can check that one pick sends
    // exactly one.
    AppEventCallback listener = (type, event) -> sent.add(type);
    EventDispatcher.register(33, listener);
    OrientationUI picker = (OrientationUI) TestHost.launch(new Intent(RuntimeEnvironment.getApplication(), OrientationUI.class));
    ExpandableListView districts = (ExpandableListView) picker.findViewById(R.id.district_elv);
    // The district list built from the assets has 16 groups, with 崇明县 first.
    assertEquals(16, districts.getExpandableListAdapter().getGroupCount());
    assertEquals("崇明县", TabScreens.texts(picker, R.id.district_item_tv_text).get(0));
    // Group 0, child 2 is 新河镇; the pick is stored on the guest's database record, sends event 33
    // once and fills the first history slot.
    RegionCardUITest.clickStreet(districts, 0, 2);
    assertEquals("新河镇", DatabaseManager.findUser("guest", 0).getRegionName());
    assertEquals(Arrays.asList(33), sent);
    assertEquals(Arrays.asList("新河镇"), TabScreens.texts(picker, R.id.history_region_tv1));

    EditText words = (EditText) picker.findViewById(R.id.search_key_word1);
    // Searching with an empty box only shows a toast asking for a keyword and starts nothing.
    picker.findViewById(R.id.serch_iv_region).performClick();
    assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
    words.setText("古美");
    // The search action key starts the street screen only after the lookup returns, so the test
    // polls nextStarted until an intent appears.
    words.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
    Intent[] started = new Intent[1];
    // The one-element array lets the lambda hand the started intent to the rest of the test.
    assertTrue(TestHost.runUntil(5000, () -> (started[0] = TestHost.nextStarted()) != null));
    Activity streets = TestHost.launch(started[0]);
    assertEquals(Arrays.asList("古美路街道"), TabScreens.texts(streets, R.id.district_name));
    ((android.widget.ListView) streets.findViewById(android.R.id.list)).performItemClick(null, 1, 1);
    // Robolectric doesn't deliver an activity result by itself, so the street screen's result code
    // and intent are handed to the picker, which stores the street for the current user.
    shadowOf(picker).receiveResult(started[0], shadowOf(streets).getResultCode(), shadowOf(streets).getResultIntent());
    assertEquals("古美路街道", ICityApplication.getOrLoadUser().getRegionName());
    // The newest pick takes the first history slot and pushes the earlier one into the second.
    assertEquals(Arrays.asList("古美路街道"), TabScreens.texts(picker, R.id.history_region_tv1));
    assertEquals(Arrays.asList("新河镇"), TabScreens.texts(picker, R.id.history_region_tv2));
    // Tapping a history slot picks that street again without opening the list.
    picker.findViewById(R.id.history_region_tv2).performClick();
    assertEquals("新河镇", DatabaseManager.findUser("guest", 0).getRegionName());
  }

  @Test
  public void firstPickInsideMainUIWritesGuide() throws Exception {
    // MainUI is built through its full lifecycle so that its LocalActivityManager can host the
    // picker as the "orientation" child.
    MainUI main = Robolectric.buildActivity(MainUI.class).setup().get();
    TestHost.setTopActivity(main);
    main.getLocalActivityManager().startActivity("orientation", new Intent(main, OrientationUI.class));
    OrientationUI picker = (OrientationUI) main.getLocalActivityManager().getActivity("orientation");
    PrefsStore prefs = PrefsStore.open(RuntimeEnvironment.getApplication(), "framework.prefs");
    // GUIDE is unset before the first pick, so getInt returns the -1 default.
    assertEquals(-1, prefs.getInt("GUIDE", -1));
    RegionCardUITest.clickStreet((ExpandableListView) picker.findViewById(R.id.district_elv), 1, 0);
    // After the first pick GUIDE holds the app's version code, as PackageInfoUtil reports it.
    assertEquals(PackageInfoUtil.getVersionCode(RuntimeEnvironment.getApplication()), prefs.getInt("GUIDE", -1));
    // The search panel is visible after the pick, and group 1, child 0 (友谊路街道) is the guest's
    // region.
    assertEquals(View.VISIBLE, picker.findViewById(R.id.search_panel1).getVisibility());
    assertEquals("友谊路街道", ICityApplication.getOrLoadUser().getRegionName());
  }
}
