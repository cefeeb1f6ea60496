/*
 * Tests the soft tab of MainUI against the test server, as a guest and as a member. Before each
 * test it resets the server, the user and earlier screens, builds MainUI, makes it the top
 * activity and taps the soft tab, keeping both activities in fields; settle runs after each test.
 * The tests wait for the picked apps in PICKED and then switch to the group list, pull to reload
 * or page, re-attach the picked-apps fragment, search, subscribe and start apps. serverHolds asks
 * the server directly which subscriptions it keeps for an account, and SoftUITabletTest uses it
 * too.
 */
package com.dalrovan.scity.ui.soft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.dalrovan.scity.ui.soft.TabScreens.pull;
import static com.dalrovan.scity.ui.soft.TabScreens.refreshing;
import static com.dalrovan.scity.ui.soft.TabScreens.row;
import static com.dalrovan.scity.ui.soft.TabScreens.texts;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.airshiplay.mobile.pulltorefresh.PullToRefreshListView;
import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.bean.User;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.StartApp;
import com.dalrovan.scity.TestHost;
import com.dalrovan.scity.ui.MainUI;
import com.dalrovan.scity.ui.region.RegionCardUI;
import com.dalrovan.scity.ui.region.RegionCardUITest;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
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
import unnamed.AppEvent;
import unnamed.AppEventCallback;
import unnamed.EventDispatcher;

/** The soft tab of MainUI: picked apps, groups, search, subscribing, starting an app. */
@RunWith(RobolectricTestRunner.class)

public class SoftUITest {

  /**
   * The picked apps the guest sees on the first page, in list order.
   */
  private static final List<String> PICKED = Arrays.asList("物价信息", "社区公告", "市民问答");

  private MainUI main;
  private SoftUI soft;

  @Before
  public void openSoftTab() throws Exception {
    TestHost.startServer();
    ICityApplication.setCurrentUser(null);
    TabScreens.forgetEarlierScreens();
    main = Robolectric.buildActivity(MainUI.class).setup().get();
    TestHost.setTopActivity(main);
    main.findViewById(R.id.soft_nav).performClick();
    // The soft tab runs as MainUI's local activity named "soft".
    soft = (SoftUI) main.getLocalActivityManager().getActivity("soft");
  }

  @After
  public void settle() throws Exception {
    TabScreens.settle();
  }

  @Test
  public void radiosSwapPickedAppsAndGroups() throws Exception {
    assertTrue(TestHost.runUntil(5000, () -> texts(soft, R.id.app_name).equals(PICKED)));
    // The all_card radio swaps the picked apps for the two app groups and leaves no app_name rows.
    soft.findViewById(R.id.all_card).performClick();
    assertTrue(TestHost.runUntil(5000, () -> texts(soft, R.id.type_name).equals(Arrays.asList("生活服务", "社区资讯"))));
    assertEquals(0, texts(soft, R.id.app_name).size());
    // then a district pick
    main.findViewById(R.id.person_nav).performClick();
    main.getLocalActivityManager().getActivity("person").findViewById(R.id.per_region).performClick();
    RegionCardUI picker = (RegionCardUI) TestHost.launch(TestHost.nextStarted());
    RegionCardUITest.clickStreet((ExpandableListView) picker.findViewById(R.id.region_list), 0, 1);
    assertTrue(picker.isFinishing());
  }

  @Test
  public void pickedAppsPullReloadAndNextPage() throws Exception {
    assertTrue(TestHost.runUntil(5000, () -> texts(soft, R.id.app_name).equals(PICKED)));
    PullToRefreshListView list = (PullToRefreshListView) soft.findViewById(R.id.card_subrice_list);
    // Scrolling by 2000 pixels reaches the end of the three-row list before the pull.
    list.getRefreshableView().scrollListBy(2000); // to the end
    TestHost.run(100);
    // A negative pull drags upward at the end to load the next page; the server has none, so a
    // toast says so and the rows stay as they were.
    pull(list, -300);
    assertTrue(TestHost.runUntil(5000, () -> "没有更多数据需要加载!".equals(ShadowToast.getTextOfLatestToast())));
    assertEquals(PICKED, texts(soft, R.id.app_name));
    // A positive pull drags downward at the top and reloads the first page.
    pull(list, 300);
    // The test waits for the refresh to end as well as for the rows, so the list isn't read in the
    // middle of a reload.
    assertTrue(TestHost.runUntil(5000, () -> !refreshing(list) && texts(soft, R.id.app_name).equals(PICKED)));
    // a new district: MainUI shows the home tab, the picked apps are loaded again
    EventDispatcher.dispatch(33);
    // Tapping the tab again brings the reloaded list back into view.
    main.findViewById(R.id.soft_nav).performClick();
    assertTrue(TestHost.runUntil(5000, () -> texts(soft, R.id.app_name).equals(PICKED)));
  }

  @Test
  public void pickedAppsMadeAgainRedrawOncePerSubscribe() throws Exception {
    assertTrue(TestHost.runUntil(5000, () -> texts(soft, R.id.app_name).equals(PICKED)));
    FragmentManager fragments = soft.getSupportFragmentManager();
    Fragment picked = fragments.findFragmentById(R.id.soft_fragment_container);
    // Each transaction is committed and run at once, so the fragment's view is torn down and
    // rebuilt before the rows are checked.
    fragments.beginTransaction().detach(picked).commit();
    fragments.executePendingTransactions();
    fragments.beginTransaction().attach(picked).commit();
    fragments.executePendingTransactions();
    assertTrue(TestHost.runUntil(5000, () -> texts(soft, R.id.app_name).equals(PICKED)));
    // The one-element array lets the anonymous observer count redraws.
    int[] redraws = {0};
    ((PullToRefreshListView) soft.findViewById(R.id.card_subrice_list)).getRefreshableView().getAdapter()
        .registerDataSetObserver(new DataSetObserver() {
          @Override
          public void onChanged() {
            redraws[0]++;
          }
        });
    // Event 31 with code 5 for app 1001 must cause one onChanged, not one for each time the
    // fragment was attached.
    EventDispatcher.dispatch(31, new CodeMessageEvent(5, "1001"));
    assertEquals(1, redraws[0]);
  }

  @Test
  public void groupOpensItsApps() throws Exception {
    soft.findViewById(R.id.all_card).performClick();
    assertTrue(TestHost.runUntil(5000, () -> texts(soft, R.id.type_name).size() == 2));
    ListView groups = ((PullToRefreshListView) soft.findViewById(R.id.card_subrice_list)).getRefreshableView();
    // Position 1 with id 1 is the first group row after the list header, 生活服务. It starts a screen
    // titled with the group's name that lists that group's apps.
    groups.performItemClick(groups.getChildAt(1), 1, 1);
    Intent started = TestHost.nextStarted();
    Activity type = TestHost.launch(started);
    assertEquals("生活服务", ((TextView) type.findViewById(R.id.head_title)).getText().toString());
    assertTrue(TestHost.runUntil(5000, () -> texts(type, R.id.app_name).equals(Arrays.asList("物价信息", "天气", "便民地图"))));
  }

  @Test
  public void searchFindsAppsOrShowsNone() throws Exception {
    // The header button opens the search screen.
    soft.findViewById(R.id.head_refresh).performClick();
    Activity search = TestHost.launch(TestHost.nextStarted());
    EditText words = (EditText) search.findViewById(R.id.soft_search_key_word);
    words.setText("天气");
    words.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
    assertTrue(TestHost.runUntil(5000, () -> texts(search, R.id.app_name).equals(Arrays.asList("天气"))));
    words.setText("没有这种应用");
    words.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
    // An unknown name gets a toast and leaves the result list empty.
    assertTrue(TestHost.runUntil(5000, () -> "没有该应用!".equals(ShadowToast.getTextOfLatestToast())));
    assertEquals(0, texts(search, R.id.app_name).size());
  }

  @Test
  public void subscribeGuestLocallyMemberThroughServer() throws Exception {
    List<Integer> told = new ArrayList<Integer>();
    AppEventCallback home = new AppEventCallback() {
      @Override
      public void onEvent(int type, AppEvent event) {
        // Keeps the code of each event 31 delivery, in order.
        told.add(((CodeMessageEvent) event).code);
      }
    };
    EventDispatcher.register(31, home);
    assertTrue(TestHost.runUntil(5000, () -> texts(soft, R.id.app_name).equals(PICKED)));
    // A guest's subscribe shows the subscribed mark on the row and sends codes 2 and then 5.
    row(soft, 0).findViewById(R.id.subscriber).performClick();
    assertTrue(TestHost.runUntil(1000, () -> row(soft, 0).findViewById(R.id.subscribed).getVisibility() == View.VISIBLE));
    assertEquals(Arrays.asList(2, 5), told);

    User member = new User("13800000000", "123456");
    ICityApplication.setCurrentUser(member);
    PullToRefreshListView list = (PullToRefreshListView) soft.findViewById(R.id.card_subrice_list);
    pull(list, 300); // reloads: the guest's picks are not the member's
    // Waiting for row 0's subscribe button confirms that the list now shows the member's state.
    assertTrue(TestHost.runUntil(5000, () -> !refreshing(list) && row(soft, 0).findViewById(R.id.subscriber).getVisibility() == View.VISIBLE));
    row(soft, 1).findViewById(R.id.subscriber).performClick();
    assertTrue(TestHost.runUntil(5000, () -> row(soft, 1).findViewById(R.id.subscribed).getVisibility() == View.VISIBLE));
    // The member's subscription of app 1003 is stored on the server, and the same two codes
    // follow.
    assertTrue(serverHolds("13800000000").contains("\"appid\":\"1003\""));
    assertEquals(Arrays.asList(2, 5, 2, 5), told);
    EventDispatcher.unregister(31, home);
  }

  @Test
  public void rowTapStartsTheApp() throws Exception {
    assertTrue(TestHost.runUntil(5000, () -> texts(soft, R.id.app_name).equals(PICKED)));
    ListView list = ((PullToRefreshListView) soft.findViewById(R.id.card_subrice_list)).getRefreshableView();
    // Tapping row 0 starts a native activity, named by its component class, rather than a web app.
    list.performItemClick(row(soft, 0), 1, 0);
    Intent started = TestHost.nextStarted();
    assertEquals("com.dalrovan.price.LocationActivity", started.getComponent().getClassName());
  }

  /** The subscriptions the server replacement holds for the account (its syncSubscriber reply). */
  static String serverHolds(String account) throws Exception {
    // Posts directly to the test server's syncSubscriber endpoint.
    HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080/icity/syncSubscriber").openConnection();
    c.setDoOutput(true);
    // The body is one form field, syncSubscriber, holding URL-encoded JSON with the userAccount.
    c.getOutputStream().write(("syncSubscriber=" + URLEncoder.encode("{\"userAccount\":\"" + account + "\"}", "UTF-8")).getBytes(StandardCharsets.UTF_8));
    // try-with-resources closes the response stream; InputStream.readAllBytes needs Java 9 or
    // later.
    try (InputStream in = c.getInputStream()) {
      // Returns the raw reply, which callers search for an entry such as "appid":"1003".
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }
}
