/*
 * Checks RegionCardUI, the phone layout of the region picker, for a guest. The @Before method
 * resets the server, the current user, earlier screens, the guest record and the _district history
 * before every test, and settle runs after each one. The tests reach the picker through MainUI's
 * person tab or open it directly, pick a street with clickStreet, and then check the stored user,
 * events 33 and 39, and the history rows that names reads back. The keyword test runs a search
 * through the street screen and passes its result back to the picker. clickStreet and names are
 * shared with the other picker tests.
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
import android.widget.ListView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.bean.DistrictBean;
import com.dalrovan.icity.mobile.bean.User;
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

import unnamed.DatabaseManager;
import unnamed.AppEvent;
import unnamed.AppEventCallback;
import unnamed.EventDispatcher;

/** The region picker on a phone: districts and their streets from the assets, history, keyword search. */
@RunWith(RobolectricTestRunner.class)

public class RegionCardUITest {

  @Before
  public void guest() throws Exception {
    TestHost.startServer();
    ICityApplication.setCurrentUser(null);
    TabScreens.forgetEarlierScreens();
    DatabaseManager.saveUser(ICityApplication.getOrLoadUser());
    DatabaseManager.clearTable("_district"); // DatabaseManager keeps its database from test to test
  }

  @After
  public void settle() throws Exception {
    TabScreens.settle();
  }

  @Test
  public void pickFromThePersonTabBecomesTheUsersDistrict() throws Exception {
    List<Integer> sent = new ArrayList<Integer>();
    // One listener collects the types of both events, so the order in which they arrive can be
    // checked.
    AppEventCallback listener = new AppEventCallback() {
      @Override
      public void onEvent(int type, AppEvent event) {
        sent.add(type);
      }
    };
    EventDispatcher.register(33, listener);
    EventDispatcher.register(39, listener);
    MainUI main = Robolectric.buildActivity(MainUI.class).setup().get();
    TestHost.setTopActivity(main);
    main.findViewById(R.id.person_nav).performClick();
    Activity person = main.getLocalActivityManager().getActivity("person");
    // The person tab's region row starts the picker as a separate activity, which the test then
    // launches from the recorded intent.
    person.findViewById(R.id.per_region).performClick();
    RegionCardUI picker = (RegionCardUI) TestHost.launch(TestHost.nextStarted());
    ExpandableListView districts = (ExpandableListView) picker.findViewById(R.id.region_list);
    // On the phone layout the asset list has 17 groups with 宝山区 first, one more than OrientationUI
    // shows.
    assertEquals(17, districts.getExpandableListAdapter().getGroupCount());
    assertEquals("宝山区", TabScreens.texts(picker, R.id.group_name).get(0));
    // Group 0, child 1 is 吴淞街道. Picking it finishes the picker, updates both the in-memory and the
    // stored guest, sends 33 and then 39, and adds one history row.
    clickStreet(districts, 0, 1);
    assertTrue(picker.isFinishing());
    assertEquals("吴淞街道", ICityApplication.getOrLoadUser().getDistrict().getStreetName());
    // The stored region id comes from the same pick: 1652502 for 吴淞街道.
    assertEquals("1652502", DatabaseManager.findUser("guest", 0).getRegionId());
    assertEquals(Arrays.asList(33, 39), sent);
    assertEquals(Arrays.asList("吴淞街道"), names(DatabaseManager.getDistricts()));
  }

  @Test
  public void historyKeepsTheLastTwoPicks() throws Exception {
    RegionCardUI picker = open();
    // With an empty history the first slot is INVISIBLE rather than GONE, so it keeps its place in
    // the layout.
    assertEquals(View.INVISIBLE, picker.findViewById(R.id.region_history1).getVisibility());
    // Each pick finishes the picker, so a fresh one is opened before the next step.
    clickStreet((ExpandableListView) picker.findViewById(R.id.region_list), 5, 1);
    picker = open();
    clickStreet((ExpandableListView) picker.findViewById(R.id.region_list), 6, 0);
    picker = open();
    // Group 6, child 0 (静安寺街道) was picked last and fills the first slot; group 5, child 1 (外滩街道)
    // is in the second.
    assertEquals(Arrays.asList("静安寺街道"), TabScreens.texts(picker, R.id.region_history1));
    assertEquals(Arrays.asList("外滩街道"), TabScreens.texts(picker, R.id.region_history2));
    // picking the older one again keeps two entries, the pick last
    clickStreet((ExpandableListView) picker.findViewById(R.id.region_list), 5, 1);
    // getDistricts lists the older entry first: picking 外滩街道 again moves it behind 静安寺街道 instead
    // of adding a third row.
    assertEquals(Arrays.asList("静安寺街道", "外滩街道"), names(DatabaseManager.getDistricts()));
    picker = open();
    // After that re-pick the second slot holds 静安寺街道, and tapping it picks that street and
    // finishes the picker.
    picker.findViewById(R.id.region_history2).performClick();
    assertTrue(picker.isFinishing());
    assertEquals("静安寺街道", DatabaseManager.findUser("guest", 0).getRegionName());
  }

  @Test
  public void keywordSearchOffersTheStreetsFound() throws Exception {
    RegionCardUI picker = open();
    EditText words = (EditText) picker.findViewById(R.id.search_key_word);
    picker.findViewById(R.id.search).performClick();
    // With an empty keyword the search only shows a toast.
    assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
    words.setText("没有这条街");
    picker.findViewById(R.id.search).performClick();
    // A keyword with no match is reported by a toast after the lookup returns.
    assertTrue(TestHost.runUntil(5000, () -> "没有找到相关街道".equals(ShadowToast.getTextOfLatestToast())));
    words.setText("南京");
    words.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
    Intent[] started = new Intent[1];
    assertTrue(TestHost.runUntil(5000, () -> (started[0] = TestHost.nextStarted()) != null));
    // The street screen gets the typed keyword in its keyWord extra.
    assertEquals("南京", started[0].getStringExtra("keyWord"));
    Activity streets = TestHost.launch(started[0]);
    assertEquals(Arrays.asList("南京东路街道", "南京西路街道"), TabScreens.texts(streets, R.id.district_name));
    ListView list = (ListView) streets.findViewById(android.R.id.list);
    // Position 2 selects the second of the two streets found, 南京西路街道, and the street screen
    // finishes.
    list.performItemClick(list.getChildAt(2), 2, 2);
    assertTrue(streets.isFinishing());
    // Robolectric doesn't route the result back on its own, so the street screen's code and intent
    // are handed to the picker.
    shadowOf(picker).receiveResult(started[0], shadowOf(streets).getResultCode(), shadowOf(streets).getResultIntent());
    // Handling that result finishes the picker as well and sets the street on the current user.
    assertTrue(picker.isFinishing());
    assertEquals("南京西路街道", ICityApplication.getOrLoadUser().getDistrict().getStreetName());
  }

  private static RegionCardUI open() throws Exception {
    // Opens the picker directly, without MainUI.
    return (RegionCardUI) TestHost.launch(new Intent(RuntimeEnvironment.getApplication(), RegionCardUI.class));
  }

  /** Opens the district and taps its street, as a person does. */
  public static void clickStreet(ExpandableListView districts, int group, int child) {
    // The group is expanded first, so that its streets become flat rows the click can address.
    districts.expandGroup(group);
    // The flat position counts any header rows, the group rows, and the children of expanded
    // groups: with no header and nothing expanded above it, group 0, child 1 gives 2.
    int flat = districts.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
    // The click passes a null row view and id 0; ExpandableListView maps the flat position back to
    // a group and child before it calls the listener.
    districts.performItemClick(null, flat, 0);
  }

  /**
   * Street names of the history rows, in the order getDistricts returns them.
   */
  static List<String> names(List<DistrictBean> districts) {
    List<String> names = new ArrayList<String>();
    for (DistrictBean d : districts) {
      names.add(d.getStreetName());
    }
    return names;
  }
}
