/*
 * Tests the system-message screen against rows written straight into the _message table. Each test
 * starts with the table empty, and store adds rows in the form the push sync uses. openMessages
 * reaches the screen by tapping the person tab's message row. The tests cover newest-first order,
 * deleting one message or all of them through a confirm dialog, and a pushed message whose
 * notification opens the list. They also check that the detail shows plain text or loads a link,
 * and how the pad layout shows the detail inside the tab.
 */
package com.dalrovan.scity.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.push.Messages;
import com.dalrovan.scity.TestHost;
import com.dalrovan.scity.service.CoreService;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.DatabaseManager;
import unnamed.EventDispatcher;
import unnamed.PushMessageSyncThread;

/** Jobs 13 and 14: the system messages of table _message and a message's detail. */
@RunWith(RobolectricTestRunner.class)
public class PersonalSystemMsgUITest {

  /**
   * An empty table keeps the counts and positions below independent of rows left by other tests or
   * by the push sync.
   */
  @Before
  public void noMessages() {
    DatabaseManager.clearTable("_message");
  }

  /** A message as the push sync stores it. */
  private static void store(int id, String title, String content, String published) {
    ContentValues row = new ContentValues();
    row.put("msg_id", id);
    row.put("_appcode", "0");
    row.put("_title", title);
    row.put("_content", content);
    row.put("publish_time", published);
    // _time is one hour (3,600,000 ms) past the current time.
    row.put("_time", System.currentTimeMillis() + 3600000L);
    DatabaseManager.insertRow("_message", row);
  }

  private static PersonalSystemMsgUI openMessages() throws Exception {
    PersonalUI tab = PersonTab.open();
    return (PersonalSystemMsgUI) TestHost.launch(PersonTab.row(tab, R.id.per_msg));
  }

  private static ListView list(PersonalSystemMsgUI screen) {
    ListView list = (ListView) screen.findViewById(R.id.system_msg);
    shadowOf(list).populateItems();
    return list;
  }

  private static void confirm() {
    Dialog dialog = PersonTab.dialog();
    dialog.findViewById(R.id.left_button).performClick();
  }

  @Test
  public void newestFirstDeleteOneThenAll() throws Exception {
    // The rows are inserted as ids 1, 3, 2, so the asserted order 3, 2, 1 (newest publish_time
    // first) cannot come from insertion order.
    store(1, "停水通知", "周一停水", "2026-12-01 08:00:00");
    store(3, "社区义诊", "周六义诊", "2026-12-03 09:30:00");
    store(2, "垃圾分类", "分类投放", "2026-12-02 18:00:00");
    PersonalSystemMsgUI screen = openMessages();
    ListView list = list(screen);
    assertEquals(3, list.getCount());
    View first = list.getChildAt(0);
    assertEquals("社区义诊", ((TextView) first.findViewById(R.id.system_msg_title)).getText().toString());
    // The time column shows publish_time without its seconds.
    assertEquals("2026-12-03 09:30", ((TextView) first.findViewById(R.id.system_msg_time)).getText().toString());
    // Position 2 holds the oldest message, and getDetail returns the text stored as _title.
    assertEquals("停水通知", ((Messages) list.getItemAtPosition(2)).getDetail());

    // Deleting row 0 removes the newest message, so the stored list keeps the other two, with the
    // middle one first.
    first.findViewById(R.id.sysmsg_delete_btn).performClick();
    assertEquals("是否删除当前消息?", ((TextView) PersonTab.dialog().findViewById(R.id.message)).getText().toString());
    confirm();
    assertEquals("删除成功.", ShadowToast.getTextOfLatestToast());
    List<Messages> stored = DatabaseManager.getMessages();
    assertEquals(2, stored.size());
    assertEquals("垃圾分类", stored.get(0).getDetail());

    // On this screen the header's refresh button deletes all messages: it asks for confirmation
    // while messages remain and shows only a toast when none are left.
    screen.findViewById(R.id.head_refresh).performClick();
    assertEquals("是否删除全部消息?", ((TextView) PersonTab.dialog().findViewById(R.id.message)).getText().toString());
    confirm();
    assertTrue(DatabaseManager.getMessages().isEmpty());
    // After the last delete, the empty-state view becomes visible.
    assertEquals(View.VISIBLE, screen.findViewById(R.id.nomsg).getVisibility());

    // nothing left: no dialog, a toast says so
    screen.findViewById(R.id.head_refresh).performClick();
    assertEquals("无消息可以删除.", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void pushedMessageNotifiesAndOpensTheList() throws Exception {
    PersonTab.open();
    // Calling run directly, not start, keeps the sync on the test thread, so the services it
    // starts are recorded by the time it returns.
    new PushMessageSyncThread(0, Long.MAX_VALUE).run();
    Intent show = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    // Other services may start first, so intents are skipped until the one with the show-message
    // action comes up.
    while (!"com.dalrovan.icity.show_message_action".equals(show.getAction())) {
      show = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }
    // Robolectric records started services instead of running them, so CoreService is built and
    // handed the intent by hand.
    Robolectric.buildService(CoreService.class, show).create().startCommand(0, 1);
    NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    Notification notification = shadowOf(nm).getAllNotifications().get(0);
    // The notification's PendingIntent is unwrapped to its saved intent, and launching that must
    // give the message list.
    Intent open = shadowOf(notification.contentIntent).getSavedIntent();
    PersonalSystemMsgUI screen = (PersonalSystemMsgUI) TestHost.launch(open);
    ListView list = list(screen);
    assertTrue(list.getCount() > 0);
    boolean found = false;
    for (int i = 0; i < list.getCount(); i++) {
      // The sync may store several messages, so every position is checked for the pushed text.
      found |= "智慧社区新版上线，欢迎使用".equals(((Messages) list.getItemAtPosition(i)).getContent());
    }
    assertTrue(found);
  }

  @Test
  public void messageDetailShowsTextOrLoadsLink() throws Exception {
    store(1, "公告", "本周六上午九点社区义诊", "2026-12-01 08:00:00");
    store(2, "新版", "http://127.0.0.1:18080/news/1.html", "2026-12-02 08:00:00");
    PersonalSystemMsgUI screen = openMessages();
    ListView list = list(screen);

    // The list is newest first, so child 1 is the plain-text message and child 0 is the link.
    list.getChildAt(1).findViewById(R.id.ll_content).performClick();
    PersonalSystemMsgWebViewUI detail = (PersonalSystemMsgWebViewUI) TestHost.launch(TestHost.nextStarted());
    TextView text = (TextView) detail.findViewById(R.id.certus_textview);
    assertEquals(View.VISIBLE, text.getVisibility());
    assertEquals("本周六上午九点社区义诊", text.getText().toString());
    // Plain text shows in the text view and hides the web view; the link case below is the
    // reverse.
    assertEquals(View.GONE, detail.findViewById(R.id.certus_webview).getVisibility());

    list.getChildAt(0).findViewById(R.id.ll_content).performClick();
    detail = (PersonalSystemMsgWebViewUI) TestHost.launch(TestHost.nextStarted());
    WebView web = (WebView) detail.findViewById(R.id.certus_webview);
    assertEquals(View.VISIBLE, web.getVisibility());
    // getLastLoadedUrl shows the content string was loaded as a URL by the web view.
    assertEquals("http://127.0.0.1:18080/news/1.html", shadowOf(web).getLastLoadedUrl());
  }

  /**
   * The large-land qualifiers select the pad layout, where the list and the detail are panels
   * inside the person tab rather than separate screens.
   */
  @Test
  @Config(qualifiers = "large-land")
  public void padDetailShowsTitleAndText() throws Exception {
    store(1, "公告", "本周六上午九点社区义诊", "2026-12-01 08:00:00");
    PersonalUI tab = PersonTab.open();
    try {
      tab.findViewById(R.id.per_msg).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      ListView list = (ListView) tab.findViewById(R.id.system_msg);
      shadowOf(list).populateItems();
      list.getChildAt(0).findViewById(R.id.ll_content).performClick();
      shadowOf(Looper.getMainLooper()).idle();
      // thirdMenuFragment holds the detail panel: the title goes in certus_detailview and the
      // content in certus_textview.
      View detail = tab.findViewById(R.id.thirdMenuFragment);
      assertEquals("公告", ((TextView) detail.findViewById(R.id.certus_detailview)).getText().toString());
      assertEquals("本周六上午九点社区义诊", ((TextView) detail.findViewById(R.id.certus_textview)).getText().toString());
    } finally {
      // Unregistering in finally keeps the event dispatcher from holding this tab after the test,
      // even when an assertion fails; both event ids are unregistered twice.
      for (int i = 0; i < 2; i++) {
        EventDispatcher.unregister(7, tab);
        EventDispatcher.unregister(34, tab);
      }
    }
  }
}
