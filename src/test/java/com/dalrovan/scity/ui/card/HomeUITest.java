/*
 * Exercises MainUI's home tab through the HomeTab helpers. HomeTab.subscribe seeds the server-side
 * subscriptions of a user name, and HomeTab.open builds the tab for that member or, given null,
 * for the guest. The appIds, card, texts and find helpers then read the grid back. Most checks
 * hand a timeout and a condition to HomeTab.until and assert its result, because loading, saving
 * and rebuilding finish after the triggering call returns. Results are read in three places: the
 * grid's card ids, HomeTab.storedIds for cards kept on the device, and HomeTab.serverIds for what
 * the server holds.
 */
package com.dalrovan.scity.ui.card;

import static com.dalrovan.scity.ui.card.HomeTab.appIds;
import static com.dalrovan.scity.ui.card.HomeTab.card;
import static com.dalrovan.scity.ui.card.HomeTab.find;
import static com.dalrovan.scity.ui.card.HomeTab.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.json.WeatherInfo;
import com.dalrovan.icity.mobile.json.data.RecomStickieCardsResult;
import com.dalrovan.scity.ICityApplication;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppStore;
import unnamed.DatabaseManager;
import unnamed.EventDispatcher;
import unnamed.RecomCardsResponseHandler;
import unnamed.ServerApi;
import unnamed.WeatherUtil;

/** MainUI's home tab: the card grid, its reload, its events, edit mode, reordering and the weather panel. */
@RunWith(RobolectricTestRunner.class)

public class HomeUITest {

  /**
   * User name of the member account. The same string goes to HomeTab.subscribe, HomeTab.open and
   * HomeTab.user, so the server subscriptions and the logged-in user refer to one member.
   */
  private static final String MEMBER = "13800000000";

  @Before
  public void newInstall() throws Exception {
    // Runs before every test, so each one starts from HomeTab's reset state rather than from what
    // an earlier test left behind.
    HomeTab.reset();
  }

  @Test
  public void gridShowsServerCardsThenStoredOnesAndRebuildsForEvents() throws Exception {
    // The guest holds only card 1004 on the server, so the expected grid is the three recommended
    // cards followed by that one.
    HomeTab.subscribe("guest", "1004");
    HomeUI home = HomeTab.open(null);
    // recommended 物价信息 and 社区公告, stickie 天气, then the stored card, which fetched its items
    assertTrue(HomeTab.until(5000, () -> appIds(home).equals(Arrays.asList("1001", "1002", "1003", "1004"))
        && find(card(home, "1004"), EditText.class) != null));
    // under its title bar, a card's items show
    List<String> price = texts(card(home, "1001"));
    assertEquals("物价信息", price.get(0));
    assertTrue(price.get(1).endsWith("今日菜价已更新"));
    // The card's first child holds its items. A positive height on that child's second child shows
    // the items were laid out, not merely added.
    assertTrue(((ViewGroup) card(home, "1001").getChildAt(0)).getChildAt(1).getHeight() > 0);
    assertEquals("输入服务名称", find(card(home, "1004"), EditText.class).getHint().toString());

    // The head refresh shows the progress dialog at once. The following condition then needs the
    // dialog hidden again and the same four cards back in the same order.
    home.findViewById(R.id.head_refresh).performClick();
    assertTrue(HomeUI.getProgressDialog(home).isShowing());
    assertTrue(HomeTab.until(5000, () -> !HomeUI.getProgressDialog(home).isShowing()
        && appIds(home).equals(Arrays.asList("1001", "1002", "1003", "1004"))));

    // login of a member without stored cards, then logout to the guest again
    ICityApplication.setCurrentUser(HomeTab.user(MEMBER));
    // With the member set as current user, event 7 makes the grid drop the guest's stored 1004
    // card, leaving the three recommended ones.
    EventDispatcher.dispatch(7);
    assertTrue(HomeTab.until(5000, () -> appIds(home).equals(Arrays.asList("1001", "1002", "1003"))));
    ICityApplication.setCurrentUser(null);
    // Clearing the current user and dispatching event 34 brings the guest's four cards back.
    EventDispatcher.dispatch(34);
    assertTrue(HomeTab.until(5000, () -> appIds(home).equals(Arrays.asList("1001", "1002", "1003", "1004"))));
    // After event 33 the grid must still hold four cards, and the progress dialog must be closed.
    EventDispatcher.dispatch(33);
    assertTrue(HomeTab.until(5000, () -> appIds(home).size() == 4 && !HomeUI.getProgressDialog(home).isShowing()));
  }

  @Test
  public void cardButtonSendsTheEditFieldAndShowsTheAnswer() throws Exception {
    HomeTab.subscribe("guest", "1004");
    HomeUI home = HomeTab.open(null);
    assertTrue(HomeTab.until(5000, () -> appIds(home).contains("1004") && find(card(home, "1004"), EditText.class) != null));
    find(card(home, "1004"), EditText.class).setText("地图");
    // The button sends the field's text "地图", and the answer's items must then include "便民地图".
    find(card(home, "1004"), Button.class).performClick();
    assertTrue(HomeTab.until(5000, () -> texts(card(home, "1004")).contains("便民地图")));
    // the answer replaced the card's items: the next query reads the field now shown
    find(card(home, "1004"), EditText.class).setText("公告");
    find(card(home, "1004"), Button.class).performClick();
    // This exact list (an empty field, the button label and one result) shows that the second
    // answer rebuilt the card's texts instead of appending to the first answer.
    assertTrue(HomeTab.until(5000, () -> texts(card(home, "1004")).equals(Arrays.asList("", "查询", "社区公告"))));
  }

  @Test
  public void titleSubscribeToggleSavesOrRemovesTheCard() throws Exception {
    HomeUI home = HomeTab.open(null);
    // the title bar is one of the card's items, which come after the card
    assertTrue(HomeTab.until(5000, () -> card(home, "1001").findViewById(R.id.card_title_iv_subcribe) != null));
    View subscribe = card(home, "1001").findViewById(R.id.card_title_iv_subcribe);
    assertEquals(View.VISIBLE, subscribe.getVisibility());
    // The first click subscribes, so both the server list and the device store gain 1001.
    subscribe.performClick();
    assertTrue(HomeTab.until(5000, () -> "订阅成功!".equals(ShadowToast.getTextOfLatestToast())));
    assertEquals(Arrays.asList("1001"), HomeTab.serverIds("guest"));
    assertTrue(HomeTab.storedIds().contains("1001"));
    // A second click on the same view unsubscribes, which empties both lists.
    subscribe.performClick();
    assertTrue(HomeTab.until(5000, () -> "取消订阅成功!".equals(ShadowToast.getTextOfLatestToast())));
    assertEquals(Arrays.asList(), HomeTab.serverIds("guest"));
    assertEquals(Arrays.asList(), HomeTab.storedIds());
    // held by the server but not stored here: the server refuses a second subscription
    HomeTab.subscribe("guest", "1001");
    // Deleting the local copy while the server still lists 1001 makes the next click a
    // subscription the server refuses. The refusal must not store the card.
    AppStore.deleteAppByCode("1001");
    subscribe.performClick();
    assertTrue(HomeTab.until(5000, () -> "已经订阅过！!".equals(ShadowToast.getTextOfLatestToast())));
    assertEquals(Arrays.asList(), HomeTab.storedIds());
  }

  @Test
  public void guestEditModeDeletesSelectedCardsHereOnly() throws Exception {
    HomeTab.subscribe("guest", "1004");
    HomeUI home = HomeTab.open(null);
    HomeTab.until(5000, () -> appIds(home).contains("1004"));
    // The bottom bar belongs to MainUI (HomeTab.main), not to the home tab, so it is looked up
    // there.
    View bottomBar = HomeTab.main.findViewById(R.id.mobile_bottom_layout);
    TextView count = (TextView) home.findViewById(R.id.delete_count);

    // The setting button enters edit mode: MainUI's bottom bar hides, the delete bar shows, and
    // the selection count starts at zero.
    home.findViewById(R.id.setting).performClick();
    assertEquals(View.GONE, bottomBar.getVisibility());
    assertEquals(View.VISIBLE, home.findViewById(R.id.delete_pop_layout).getVisibility());
    assertEquals("选中0个", count.getText().toString());
    // Tapping a card's edit overlay selects the card, which raises the count from "选中0个" to
    // "选中1个".
    HomeTab.editOverlay(home, "1004").performClick();
    assertEquals("选中1个", count.getText().toString());
    // 取消 keeps the card and leaves edit mode
    home.findViewById(R.id.delete_pop).performClick();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertEquals("删除卡片，将清空卡片内的所有信息，确定继续吗？", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
    // The right button cancels. The dialog closes, edit mode ends, and 1004 stays in the grid.
    dialog.findViewById(R.id.right_button).performClick();
    assertFalse(dialog.isShowing());
    assertEquals(View.VISIBLE, bottomBar.getVisibility());
    assertTrue(HomeTab.until(1000, () -> appIds(home).contains("1004")));

    home.findViewById(R.id.setting).performClick();
    HomeTab.editOverlay(home, "1004").performClick();
    home.findViewById(R.id.delete_pop).performClick();
    // The left button confirms. For the guest, the card leaves the grid and the device store, but
    // the server still lists 1004.
    dialog.findViewById(R.id.left_button).performClick();
    assertTrue(HomeTab.until(1000, () -> appIds(home).equals(Arrays.asList("1001", "1002", "1003"))));
    assertEquals(Arrays.asList(), HomeTab.storedIds());
    assertEquals(Arrays.asList("1004"), HomeTab.serverIds("guest"));
    assertEquals(View.VISIBLE, bottomBar.getVisibility());

    // 完成 leaves edit mode with nothing deleted
    home.findViewById(R.id.setting).performClick();
    // The delete button with nothing selected ends edit mode, restoring the bottom bar and hiding
    // the delete bar.
    home.findViewById(R.id.delete).performClick();
    assertEquals(View.VISIBLE, bottomBar.getVisibility());
    assertEquals(View.GONE, home.findViewById(R.id.delete_pop_layout).getVisibility());
  }

  @Test
  public void memberDeletesCardsThroughTheServer() throws Exception {
    HomeTab.subscribe(MEMBER, "1004", "1006");
    HomeUI home = HomeTab.open(MEMBER);
    // The member holds two cards, so the grid should reach five: the three recommended ones plus
    // 1004 and 1006.
    HomeTab.until(5000, () -> appIds(home).size() == 5);
    home.findViewById(R.id.setting).performClick();
    HomeTab.editOverlay(home, "1004").performClick();
    home.findViewById(R.id.delete_pop).performClick();
    // Confirming a member's deletion also removes 1004 from the server list, unlike in the guest
    // case.
    ShadowDialog.getLatestDialog().findViewById(R.id.left_button).performClick();
    assertTrue(HomeTab.until(5000, () -> appIds(home).equals(Arrays.asList("1001", "1002", "1003", "1006"))));
    assertEquals(Arrays.asList("1006"), HomeTab.storedIds());
    assertEquals(Arrays.asList("1006"), HomeTab.serverIds(MEMBER));
  }

  @Test
  public void dragMovesACardAndSavesTheOrder() throws Exception {
    HomeTab.subscribe(MEMBER, "1004", "1006");
    HomeUI home = HomeTab.open(MEMBER);
    // Also waits for the 1006 card's items, because the gesture presses on its title and needs its
    // laid-out position.
    HomeTab.until(5000, () -> appIds(home).size() == 5 && texts(card(home, "1006")).contains("便民地图"));
    ViewGroup grid = HomeTab.grid(home);
    View from = card(home, "1006");
    View to = card(home, "1004");
    ((ScrollView) home.findViewById(R.id.scrollView)).scrollTo(0, to.getTop());
    // long-press on the map card's title, drag it onto the card above and let go there
    int x = from.getLeft() + 30;
    HomeTab.touch(grid, MotionEvent.ACTION_DOWN, x, from.getTop() + 20);
    // Idling 100 ms past the system long-press timeout lets the long press fire before the first
    // move, which starts the drag.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
    HomeTab.touch(grid, MotionEvent.ACTION_MOVE, x, from.getTop() + 20);
    // Moving to 60 pixels below the target card's top places the dragged card over 1004. The 400
    // ms idle then lets work posted during the move run before release.
    HomeTab.touch(grid, MotionEvent.ACTION_MOVE, x, to.getTop() + 60);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    HomeTab.touch(grid, MotionEvent.ACTION_UP, x, to.getTop() + 60);
    // After the drop, 1006 precedes 1004, and that new order must reach both the server and the
    // device store.
    assertTrue(HomeTab.until(1000, () -> appIds(home).equals(Arrays.asList("1001", "1002", "1003", "1006", "1004"))));
    assertTrue(HomeTab.until(5000, () -> HomeTab.serverIds(MEMBER).equals(Arrays.asList("1006", "1004"))));
    assertEquals(Arrays.asList("1006", "1004"), HomeTab.storedIds());
  }

  @Test
  public void weatherPanelShowsTheStoredWeatherAndRefreshes() throws Exception {
    // Called before the tab opens. The panel checks below compare against the weather list read
    // from DatabaseManager.
    ServerApi.refreshWeather();
    HomeUI home = HomeTab.open(null);
    View panel = home.findViewById(R.id.weatherbg);
    List<String> shown = texts(panel);
    WeatherInfo today = DatabaseManager.getWeatherList().get(0);
    assertTrue(shown.toString(), shown.containsAll(Arrays.asList("上海", "" + today.tempMax, "" + today.tempMin, "良好")));
    // The date line turns the stored date's slash into 月 and appends 日 and the weekday name. For
    // example, "9/15" becomes "9月15日 " followed by WeatherUtil.getWeekdayName of that day's
    // weekday.
    assertTrue(shown.contains(today.date.replace("/", "月") + "日 " + WeatherUtil.getWeekdayName(today.weekday)));
    // The expected description depends on the time of the run: WeatherUtil.getDayOrNight()
    // returning 1 selects the day text, and any other value selects the night text.
    assertEquals(WeatherUtil.getDayOrNight() == 1 ? today.weatherDay : today.weatherNight,
        ((TextView) panel.findViewById(R.id.cur_weather_describe)).getText().toString());

    // the panel is open at start; the title closes and opens it
    assertEquals(8, home.menuDrawer.getDrawerState());
    home.findViewById(R.id.home_ui_title).performClick();
    assertEquals(0, home.menuDrawer.getDrawerState());
    home.findViewById(R.id.home_ui_title).performClick();
    assertEquals(8, home.menuDrawer.getDrawerState());

    // The refresh button must end in the success toast and leave six weather entries in the
    // database.
    panel.findViewById(R.id.weather_refresh).performClick();
    assertTrue(HomeTab.until(5000, () -> "天气刷新成功！".equals(ShadowToast.getTextOfLatestToast())));
    assertEquals(6, DatabaseManager.getWeatherList().size());
  }

  /** A logout rebuilds the home tab's views: the weather panel keeps its weather. */
  @Test
  public void weatherPanelStaysFilledAfterLogout() throws Exception {
    ServerApi.refreshWeather();
    HomeUI home = HomeTab.open(null);
    // Event 34 rebuilds the home tab's views, so the panel is looked up again afterwards rather
    // than reused.
    EventDispatcher.dispatch(34);
    WeatherInfo today = DatabaseManager.getWeatherList().get(0);
    assertTrue(texts(home.findViewById(R.id.weatherbg)).containsAll(Arrays.asList("上海", "" + today.tempMax)));
  }

  @Test
  public void recommendedCardsStayWhenTheServerRefuses() throws Exception {
    HomeUI home = HomeTab.open(null);
    List<String> shown = appIds(home);
    // Feeds an error response directly into the recommendation handler's onSuccess, as if the
    // server had answered with code 3303.
    new RecomCardsResponseHandler(home, RecomStickieCardsResult.class)
        .onSuccess("{\"error_response\":{\"code\":\"3303\",\"msg\":\"用户不存在\"}}");
    // The error's msg must appear as a toast while the grid keeps exactly the ids it showed
    // before.
    assertTrue(HomeTab.until(5000, () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()) && appIds(home).equals(shown)));
  }
}
