/*
 * Robolectric tests that launch card screens through TestHost with explicit intents, after
 * HomeTab.reset has restored a fresh install. They check that AlertCardDetailUI hosts the fragment
 * class named in an extra, that DatePickerUI returns the picked date and time, and that
 * HomeScrollUI lays the subscribed cards out in rows. They also check that destroyed home screens
 * ignore later EventDispatcher events and that CardRowBuilder.countRows finishes for a card of
 * span 2.
 */
package com.dalrovan.scity.ui.card;

import static com.dalrovan.scity.ui.card.HomeTab.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.TimePicker;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.json.card.AppConfig;
import com.dalrovan.icity.mobile.json.card.CardData;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.TestHost;
import com.dalrovan.scity.ui.AlertCardDetailUI;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.BaseTrackedFragment;
import unnamed.CardRowBuilder;
import unnamed.DatabaseManager;
import unnamed.EventDispatcher;

/** The card screens that start from their manifest entries: the card detail dialog, the date picker, the row home. */
@RunWith(RobolectricTestRunner.class)
public class CardScreensTest {

  @Before
  public void newInstall() throws Exception {
    HomeTab.reset();
  }

  /**
   * An explicit intent for the screen, built on the application context.
   */
  private static Intent entry(Class<? extends Activity> screen) {
    return new Intent(RuntimeEnvironment.getApplication(), screen);
  }

  @Test
  public void cardDetailHostsTheNamedFragmentWithTheAppConfig() throws Exception {
    AppConfig config = new AppConfig();
    config.setId("1003");
    // The fragClass extra names the fragment class to create, and appConfig is passed as a
    // Serializable extra.
    FragmentActivity detail = (FragmentActivity) TestHost.launch(entry(AlertCardDetailUI.class)
        .putExtra("fragClass", BaseTrackedFragment.class.getName()).putExtra("appConfig", config));
    Fragment shown = detail.getSupportFragmentManager().findFragmentById(R.id.detail_fragment_container);
    assertTrue(shown instanceof BaseTrackedFragment);
    // The fragment receives the same appConfig under the "appConfig" key of its arguments.
    assertEquals("1003", ((AppConfig) shown.getArguments().getSerializable("appConfig")).getId());
    detail.findViewById(R.id.detail_close).performClick();
    assertTrue(detail.isFinishing());
    // a class that is not there leaves the dialog empty
    FragmentActivity empty = (FragmentActivity) TestHost.launch(entry(AlertCardDetailUI.class).putExtra("fragClass", "no.such.Fragment"));
    assertNull(empty.getSupportFragmentManager().findFragmentById(R.id.detail_fragment_container));
  }

  @Test
  public void datePickerReturnsMonthDayAndTime() throws Exception {
    Activity picker = TestHost.launch(entry(DatePickerUI.class).putExtra("appid", "1004"));
    ((DatePicker) picker.findViewById(R.id.card_date_picker)).updateDate(2014, 2, 15);
    TimePicker time = (TimePicker) picker.findViewById(R.id.card_time_picker);
    time.setCurrentHour(9);
    time.setCurrentMinute(5);
    picker.findViewById(R.id.card_btn_date_picker_commit).performClick();
    assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    Intent result = shadowOf(picker).getResultIntent();
    assertEquals(2, result.getIntExtra("Month", -1));
    assertEquals(15, result.getIntExtra("Day", -1));
    // The time is written as hour:minute without zero padding: 9 and 5 become "9:5".
    assertEquals("9:5", result.getStringExtra("time"));
    // The appid extra of the request is returned in the result.
    assertEquals("1004", result.getStringExtra("appid"));
    assertTrue(picker.isFinishing());
  }

  @Test
  public void rowHomeShowsTheCardsInRows() throws Exception {
    // The guest subscribes to app 1004 on the server, and the local store is synced from it.
    HomeTab.subscribe("guest", "1004");
    ICityApplication.setCurrentUser(DatabaseManager.getGuestUser());
    HomeScrollUI rows = (HomeScrollUI) TestHost.launch(entry(HomeScrollUI.class));
    ViewGroup container = (ViewGroup) rows.findViewById(R.id.card_list_container);
    TextView title = (TextView) rows.findViewById(R.id.head_title);
    // The test waits up to 5 s until the title reads "我的卡片-4" and the container holds 4 children.
    assertTrue(HomeTab.until(5000, () -> "我的卡片-4".equals(title.getText().toString()) && container.getChildCount() == 4));
    // The fourth row fills later than the title, so the test waits for its "查询" text.
    assertTrue(HomeTab.until(5000, () -> texts(container.getChildAt(3)).contains("查询")));
    assertTrue(texts(container.getChildAt(0)).contains("物价信息"));
  }

  @Test
  public void homeScreensLeftHearNoMoreEvents() throws Exception {
    ICityApplication.setCurrentUser(DatabaseManager.getGuestUser());
    ActivityController<HomeScrollUI> rows = Robolectric.buildActivity(HomeScrollUI.class, entry(HomeScrollUI.class)).setup();
    // Both home screens are live at the same time, each driven by its own controller.
    ActivityController<HomeUI> grid = Robolectric.buildActivity(HomeUI.class, entry(HomeUI.class)).setup();
    TextView title = (TextView) rows.get().findViewById(R.id.head_title);
    assertTrue(HomeTab.until(5000, () -> title.getText().toString().startsWith("我的卡片-")));
    AdapterView<?> cards = (AdapterView<?>) grid.get().findViewById(R.id.card_list_container);
    // The grid's adapter is kept so the test can later see whether the grid was rebuilt.
    Adapter shown = cards.getAdapter();
    // Both screens are taken through pause, stop and destroy before the event is sent.
    rows.pause().stop().destroy();
    grid.pause().stop().destroy();
    EventDispatcher.dispatch(7); // a login: a live home screen builds its views again
    assertTrue(title.getText().toString().startsWith("我的卡片-"));
    // The grid still has the same adapter instance, so the login event did not rebuild it.
    assertSame(shown, cards.getAdapter());
  }

  /** A card of span 2 (ctid 110012) takes a row of its own: counting the rows ends. */
  @Test
  public void rowHomeGivesACardOfSpanTwoItsOwnRow() throws Exception {
    CardData wide = new CardData();
    wide.setCtid(110012);
    CardRowBuilder rows = new CardRowBuilder(RuntimeEnvironment.getApplication(), new ArrayList<CardData>(Arrays.asList(wide)));
    // A one-element array lets the lambda write the result; -1 is left if countRows never returns.
    int[] count = {-1};
    Thread counting = new Thread(() -> count[0] = rows.countRows());
    // As a daemon, the thread cannot keep the JVM alive, and the 5 s join turns an endless count
    // into a failed assertion instead of a hang.
    counting.setDaemon(true);
    counting.start();
    counting.join(5000);
    // A single card of span 2 makes exactly 1 row.
    assertEquals(1, count[0]);
  }
}
