/*
 * Runs the app search screen SoftSearch under large-land, where each list row holds two apps: the
 * left half uses the app_name ids and the right half the right_ ids. Before each test it opens
 * MainUI's soft tab, taps the tab's header to start the search screen, and searches for 社区. It
 * then waits for 社区公告 and 便民地图 on the left and 便民查询 on the right. One test checks which web app
 * each half of a row starts. The other toggles the right app's subscription first as a guest and
 * then as a member, checking the events sent and what the test server holds.
 */
package com.dalrovan.scity.ui.soft;

import static com.dalrovan.scity.ui.soft.TabScreens.row;
import static com.dalrovan.scity.ui.soft.TabScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.airshiplay.mobile.pulltorefresh.PullToRefreshListView;
import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.bean.User;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.TestHost;
import com.dalrovan.scity.ui.MainUI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.CodeMessageEvent;
import unnamed.AppEventCallback;
import unnamed.EventDispatcher;

/** The app search on a tablet: two apps a row; each half starts its own app, the right one's button subscribes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "large-land")
public class SoftUITabletTest {

  /**
   * The search screen built in searchCommunityApps and shared by both tests.
   */
  private SoftSearch search;

  @Before
  public void searchCommunityApps() throws Exception {
    TestHost.startServer();
    ICityApplication.setCurrentUser(null);
    TabScreens.forgetEarlierScreens();
    MainUI main = Robolectric.buildActivity(MainUI.class).setup().get();
    TestHost.setTopActivity(main);
    main.findViewById(R.id.soft_nav).performClick();
    // The soft tab's header button starts the search screen.
    main.getLocalActivityManager().getActivity("soft").findViewById(R.id.head_refresh).performClick();
    search = (SoftSearch) TestHost.launch(TestHost.nextStarted());
    EditText words = (EditText) search.findViewById(R.id.soft_search_key_word);
    words.setText("社区");
    words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    assertTrue(TestHost.runUntil(5000, () -> texts(search, R.id.app_name).equals(Arrays.asList("社区公告", "便民地图"))));
    assertEquals(Arrays.asList("便民查询"), texts(search, R.id.right_app_name));
  }

  @After
  public void settle() throws Exception {
    TabScreens.settle();
  }

  @Test
  public void eachHalfOfARowStartsItsOwnApp() throws Exception {
    ListView list = ((PullToRefreshListView) search.findViewById(R.id.app_list)).getRefreshableView();
    // Row 0 sits at position 1 and row 1 at position 2, with ids 0 and 1; an item click starts the
    // row's left app.
    list.performItemClick(row(search, 0), 1, 0); // header first
    assertEquals("http://127.0.0.1:18080/web/notice.html", url());
    // The right half is its own click target, so it starts its own app.
    rightHalf(0).performClick();
    assertEquals("http://127.0.0.1:18080/web/search.html", url());
    list.performItemClick(row(search, 1), 2, 1);
    assertEquals("http://127.0.0.1:18080/web/map.html", url());
    rightHalf(1).performClick(); // shows no app
    // Because the second row's right half is empty, tapping it starts nothing and nextStarted
    // gives null.
    assertNull(TestHost.nextStarted());
  }

  private View rightHalf(int row) {
    // sub_right is looked up in the parent of the view that TabScreens.row returns, which is where
    // the right half lives.
    return ((View) row(search, row).getParent()).findViewById(R.id.sub_right);
  }

  @Test
  public void rightAppSubscribesAndUnsubscribes() throws Exception {
    List<Integer> told = new ArrayList<Integer>();
    // Collects the code of each event 31 delivery.
    AppEventCallback home = (type, event) -> told.add(((CodeMessageEvent) event).code);
    EventDispatcher.register(31, home);
    // a guest: kept on the device only
    toggle("订阅成功!");
    toggle("取消订阅成功!");
    // For a guest, subscribing sends code 2 and unsubscribing sends code 1.
    assertEquals(Arrays.asList(2, 1), told);
    // a member: through the server
    ICityApplication.setCurrentUser(new User("13800000000", "123456"));
    toggle("订阅成功!");
    // For a member, app 1004's subscription reaches the test server, and unsubscribing removes it
    // there again.
    assertTrue(SoftUITest.serverHolds("13800000000").contains("\"appid\":\"1004\""));
    toggle("取消订阅成功!");
    assertFalse(SoftUITest.serverHolds("13800000000").contains("\"appid\":\"1004\""));
    EventDispatcher.unregister(31, home);
  }

  /** The address of the web app that the last tap started, without its parameters. */
  private static String url() {
    String url = TestHost.nextStarted().getStringExtra("accessUrl");
    // Cuts at the first '?', or keeps the whole string when it has none: a.html?x=1 becomes
    // a.html.
    return url.substring(0, url.indexOf('?') < 0 ? url.length() : url.indexOf('?'));
  }

  private void toggle(String toast) throws Exception {
    // The button is found from the window's decor view, so the first right_subscriber in the
    // window is the one tapped.
    View button = search.getWindow().getDecorView().findViewById(R.id.right_subscriber);
    button.performClick();
    // Waits for the expected toast, then runs a further 100 before the next toggle.
    assertTrue(TestHost.runUntil(5000, () -> toast.equals(ShadowToast.getTextOfLatestToast())));
    TestHost.run(100);
  }
}
