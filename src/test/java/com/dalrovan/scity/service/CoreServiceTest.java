/*
 * Drives CoreService as the system would, with the server replacement answering every request.
 * start builds the service once per test and delivers each intent with a rising start id. deliver
 * forwards the service starts the app itself asked for and returns their actions. Each test begins
 * as the guest with the counter reset, and ends by cancelling every TimerTask kept in
 * CoreService's static fields, because the timer is shared between tests. Timed tasks are brought
 * forward by scheduling them with zero delay or by running the stored task directly.
 */
package com.dalrovan.scity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.bean.AppBean;
import com.dalrovan.icity.mobile.bean.SpecialBean;
import com.dalrovan.icity.mobile.bean.User;
import com.dalrovan.icity.mobile.json.CardIndex;
import com.dalrovan.icity.mobile.json.RequestUpdateAppInfo;
import com.dalrovan.icity.mobile.json.ResponseUpdateAppInfo;
import com.dalrovan.icity.mobile.push.MessageContentProvider;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.TestHost;
import com.dalrovan.scity.ui.personal.PersonalSystemMsgUI;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import localserver.LocalServer;

import org.apache.http.NameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import unnamed.CityApiClient;
import unnamed.ApiRequest;
import unnamed.HttpSession;
import unnamed.AppPreferences;
import unnamed.AppStatisticsReporter;
import unnamed.AppStore;
import unnamed.DatabaseManager;
import unnamed.DownloadManager;
import unnamed.HeartBeatTask;
import unnamed.HttpRequestManager;
import unnamed.NetworkUtils;
import unnamed.PushMessageSyncThread;
import unnamed.ResponseCallback;
import unnamed.SaveSubscriberTask;
import unnamed.ServerUrlBuilder;
import unnamed.UpdateCheckTask;

/** Jobs 1 and 2: CoreService started with its actions, and the timers it schedules. */
@RunWith(RobolectricTestRunner.class)
public class CoreServiceTest {
  /**
   * The actions these tests send to CoreService, or compare with the actions of services the app
   * started.
   */
  static final String USE = "com.dalrovan.icity.use_action";
  static final String SHOW_MESSAGE = "com.dalrovan.icity.show_message_action";
  static final String BACKGROUND_LOGIN = "com.dalrovan.icity.BackgroudLogin_Action";

  private Application app;
  /**
   * Null until the first start of a test; JUnit makes a new test object per method, so each test
   * builds its own service.
   */
  private ServiceController<CoreService> core;
  /**
   * Pre-incremented, so the first start gets id 1, then 2, 3 and so on.
   */
  private int startId;

  @Before
  public void asGuest() throws Exception {
    TestHost.startServer();
    app = RuntimeEnvironment.getApplication();
    // Preferences are loaded before the guest becomes the current user, and the counter that
    // thirdFailedHeartbeat raises is reset, so no count carries over between tests.
    AppPreferences.getInstance().initPreferences();
    ICityApplication.setCurrentUser(DatabaseManager.getGuestUser());
    CoreService.resetCounter();
  }

  @After
  public void forgetTasks() throws Exception {
    cancelTasks();
  }

  /** Tasks of a test left on the shared static timer must not run in later tests. */
  public static void cancelTasks() throws Exception {
    for (Field f : CoreService.class.getDeclaredFields()) {
      // Only fields typed as a TimerTask are touched; they are read with a null target, as static
      // fields.
      if (TimerTask.class.isAssignableFrom(f.getType())) {
        f.setAccessible(true);
        if (f.get(null) != null) {
          ((TimerTask) f.get(null)).cancel();
        }
      }
    }
  }

  /** As the system does: starts CoreService (created on the first start) with the intent. */
  void start(Intent intent) {
    if (core == null) {
      core = Robolectric.buildService(CoreService.class, intent).create();
    }
    // withIntent replaces the intent on the same controller, so later starts reach the service
    // created the first time.
    core.withIntent(intent).startCommand(0, ++startId);
  }

  void start(String action) {
    start(new Intent(app, CoreService.class).setAction(action));
  }

  /** As the system does: hands the app's own startService calls to CoreService; returns their actions. */
  List<String> deliver() {
    List<String> actions = new ArrayList<String>();
    // A start handed over here can queue further starts; the loop delivers those too until the
    // queue is empty.
    for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
      actions.add(i.getAction());
      start(i);
    }
    return actions;
  }

  static User user() {
    return ICityApplication.getOrLoadUser();
  }

  static String token() {
    return ICityApplication.getInstance().getCurrentRegion();
  }

  void login() throws Exception {
    start(BACKGROUND_LOGIN);
    // Login happens in the background, so this waits up to five seconds for the current user to
    // become logged in.
    assertTrue(TestHost.runUntil(5000, () -> user().isLogin()));
  }

  @Test
  public void backgroundLoginActionLogsIn() throws Exception {
    login();
    assertNotNull("heartbeat token kept", token());
  }

  @Test
  public void heartbeatKeepsTokenAndDelayAndSyncsPushMessagesIntoANotification() throws Exception {
    login();
    String token = token();
    // Set to 3 so that reading 5 afterwards shows the heartbeat reply was applied.
    user().setHeartBeatDelay(3);
    // A key of zero makes the sync fetch every message the server holds.
    AppPreferences.getInstance().preferences.edit().putLong("pushMessageKey", 0).commit();
    start(USE);
    CoreService.scheduleHeartbeatAfter(0); // the heartbeat that use_action scheduled in 90 s, now
    assertTrue(TestHost.runUntil(5000, () -> user().getHeartBeatDelay() == 5));
    assertEquals(token, token());

    // PushMessageSyncThread stored the new message through the provider and asked for the notification
    assertTrue(TestHost.runUntil(5000, () -> shadowOf(app).peekNextStartedService() != null));
    assertEquals(Collections.singletonList(SHOW_MESSAGE), deliver());
    Cursor c = app.getContentResolver().query(Uri.withAppendedPath(MessageContentProvider.messageUri, app.getPackageName()),
        null, "_content=?", new String[] {"智慧社区新版上线，欢迎使用"}, null);
    assertTrue(c.getCount() > 0);
    c.close();
    NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    Notification n = shadowOf(nm).getAllNotifications().get(0);
    // Matches whatever count the title reports.
    assertTrue(shadowOf(n).getContentTitle().toString().matches("您有\\d+条新消息，点击查看"));
    Intent open = shadowOf(n.contentIntent).getSavedIntent();
    assertEquals(PersonalSystemMsgUI.class.getName(), open.getComponent().getClassName());
    assertEquals("3", open.getStringExtra("messagePush"));
    // the key is kept once the sync's last step is done: the next heartbeat syncs nothing
    for (Thread t : Thread.getAllStackTraces().keySet()) {
      if (t instanceof PushMessageSyncThread) {
        t.join(5000);
      }
    }
    assertEquals(ICityApplication.sessionStartTime, AppPreferences.getInstance().getPushMessageKey());
  }

  @Test
  public void thirdFailedHeartbeatLogsInAgainInTheBackground() throws Exception {
    login();
    // A token the server will not accept, so this heartbeat fails.
    ICityApplication.getInstance().setCurrentRegion("expired");
    CoreService.nextCounter();
    CoreService.nextCounter(); // two heartbeats have failed before
    // The third failure here starts the background login, after which the counter is back at zero.
    CoreService.scheduleHeartbeatAfter(0);
    assertTrue(TestHost.runUntil(5000, () -> shadowOf(app).peekNextStartedService() != null));
    assertEquals(Collections.singletonList(BACKGROUND_LOGIN), deliver());
    assertTrue(TestHost.runUntil(5000, () -> !"expired".equals(token())));
    assertEquals(0, CoreService.getCounter());
  }

  @Test
  public void useActionUploadsStatisticsWhenDueAndDeletesOldApks() throws Exception {
    login();
    AppBean icity = SpecialBean.getICityBean();
    AppStatisticsReporter.recordAppStart(icity);
    // Three hours is 10,800,000 ms; a start time that far back makes the statistics upload due.
    long threeHoursAgo = System.currentTimeMillis() - 3 * 3600 * 1000L;
    String due = NetworkUtils.getDateFormat().format(new Date(threeHoursAgo));
    app.getSharedPreferences("config", 0).edit().putString("statistics_start_time", due).commit();
    File dir = NetworkUtils.getStorageDir();
    // Three files: an .apk over three days old, an .apk three hours old, and an old file that is
    // not an .apk. Only the first is removed.
    File oldApk = apk(dir, "old.apk", threeHoursAgo - 3 * 24 * 3600 * 1000L);
    File newApk = apk(dir, "new.apk", threeHoursAgo);
    File oldOther = apk(dir, "old.txt", threeHoursAgo - 3 * 24 * 3600 * 1000L);
    // The record count before the action, so only records added after it are checked.
    int records = LocalServer.records().size();

    start(USE);
    assertFalse(oldApk.exists());
    assertTrue(newApk.exists() && oldOther.exists());
    // the overdue upload runs after 1 s; the rows go once the server has them
    assertTrue(TestHost.runUntil(5000, () -> !due.equals(app.getSharedPreferences("config", 0).getString("statistics_start_time", due))));
    assertEquals(0, count("statistics_table"));
    String uploaded = LocalServer.records().subList(records, LocalServer.records().size()).toString();
    // The uploaded records are the failure message, showing what was sent.
    assertTrue(uploaded, uploaded.contains("\"appCode\":\"" + icity.getSubChannel() + "\""));
  }

  @Test
  public void heartbeatUpdateCheckAndSubscriberSyncEachRunOnTheSharedTimer() throws Exception {
    login();
    CardIndex stale = new CardIndex("9999");
    AppStore.saveCardIndex(stale);
    // These properties are read by the server replacement for the update check and are cleared in
    // finally, so later tests see the defaults.
    System.setProperty("localserver.versioncode", "99");
    System.setProperty("localserver.forceUpdate", "true");
    try {
      // The task is kept so that replacing it, when the next heartbeat is scheduled, can be seen
      // by reference.
      HeartBeatTask beat = CoreService.setHeartbeatTask(new HeartBeatTask());
      Timer timer = CoreService.getTaskTimer();
      // what use_action schedules in 5 min and 2 h, in that order, now
      timer.schedule(beat, 0);
      timer.schedule(new UpdateCheckTask(), 0);
      timer.schedule(new SaveSubscriberTask(), 0);
      assertTrue("heartbeat answered, next one scheduled", TestHost.runUntil(5000, () -> CoreService.getHeartbeatTask() != beat));
      assertTrue("forced update opened", TestHost.runUntil(5000, () -> shadowOf(app).peekNextStartedActivity() != null));
      assertEquals("com.dalrovan.icity.mobile.UpdateAppUI", TestHost.nextStarted().getComponent().getClassName());
      // count pastes its argument after select * from, so a where clause can ride along.
      assertTrue("local cards replaced by the server's", TestHost.runUntil(5000, () -> count("_storeapptable where _appcode='9999'") == 0));
    } finally {
      System.clearProperty("localserver.versioncode");
      System.clearProperty("localserver.forceUpdate");
    }
  }

  @Test
  public void weatherActionTaskStoresSixDays() throws Exception {
    user().setOMSServiceURL(app.getString(R.string.app_domain)); // as obtainConfig gives it at login
    // Cleared first, so the count is exactly six after one run.
    DatabaseManager.clearTable("_weathertable");
    start("com.dalrovan.icity.weather_action");
    scheduled("weatherTask").run(); // due in 5 min, then every 4 h
    assertEquals(6, count("_weathertable"));
  }

  @Test
  public void downloadActionNotifiesAndChecksTheMd5() throws Exception {
    RequestUpdateAppInfo ask = new RequestUpdateAppInfo();
    ask.setUpdateList(Collections.singletonList(new RequestUpdateAppInfo.UpdateAppInfo("1002", "0")));
    // A real update check against the server replacement supplies the download address and digest
    // of the release.
    ResponseUpdateAppInfo.UpdateAppInfoResult release = CityApiClient.checkAppUpdate(ask).getAppUpdateList().get(0);
    NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    // The download notification is looked up by the launcher icon's resource id.
    int id = R.drawable.scity_ic_launcher;

    ICityApplication.getInstance().setAppBean(bean(release.getDownloadAddr(), release.getMd5()));
    start("com.dalrovan.icity.download.action");
    assertEquals("天气正在下载...", shadowOf(nm).getNotification(id).tickerText);
    assertTrue(TestHost.runUntil(5000, () -> "天气下载完成!".equals(shadowOf(nm).getNotification(id).tickerText)));
    Intent install = shadowOf(shadowOf(nm).getNotification(id).contentIntent).getSavedIntent();
    assertEquals("application/vnd.android.package-archive", install.getType());
    assertTrue(new File(install.getData().getPath()).length() > 0);

    // The first download task must be gone before the second start, so the retry runs as a new
    // download.
    assertTrue(TestHost.runUntil(5000, () -> DownloadManager.getDownloadTask("1002") == null));
    // A digest that differs from the release's, so the finished download fails its check.
    ICityApplication.getInstance().setAppBean(bean(release.getDownloadAddr(), "0123456789abcdef0123456789abcdef"));
    start("com.dalrovan.icity.download.action");
    assertTrue(TestHost.runUntil(5000, () -> "天气应用下载失败!".equals(shadowOf(nm).getNotification(id).tickerText)));
  }

  private static AppBean bean(String address, String md5) {
    AppBean bean = new AppBean();
    bean.setAppName("天气");
    bean.setAppCode("1002");
    bean.setSubChannel("1002");
    bean.setVersionCode("1");
    bean.setAppAddress(address);
    bean.setMd5(md5);
    return bean;
  }

  /**
   * createNewFile does nothing for an existing file; the modification time is set either way.
   */
  private static File apk(File dir, String name, long modified) throws Exception {
    File file = new File(dir, name);
    file.createNewFile();
    file.setLastModified(modified);
    return file;
  }

  static int count(String table) {
    Cursor c = DatabaseManager.rawQuery("select * from " + table);
    int n = c.getCount();
    c.close();
    return n;
  }

  /** The task that CoreService keeps in the named static field. */
  static TimerTask scheduled(String name) throws Exception {
    // getDeclaredField throws NoSuchFieldException when CoreService has no field of this name.
    Field f = CoreService.class.getDeclaredField(name);
    f.setAccessible(true);
    return (TimerTask) f.get(null);
  }

  /** The system's restart of the sticky service (a new instance, a null intent) schedules the heartbeat again. */
  @Test
  public void stickyRestartReschedulesTheHeartbeat() throws Exception {
    login();
    TimerTask before = scheduled("loginTask");
    // A separate instance started with a null intent, as after a sticky restart; it does not use
    // this test's controller.
    Robolectric.buildService(CoreService.class).create().get().onStartCommand(null, 0, 1);
    assertTrue(scheduled("loginTask") != null && scheduled("loginTask") != before);
  }

  /** Error replies (404 for a call the server doesn't know) give their connections back: later requests are still answered. */
  @Test
  public void requestsAreAnsweredAfterErrorReplies() throws Exception {
    HttpSession.getInstance(app);
    // Cleared so the three requests below start from a new client.
    HttpRequestManager.clearClient();
    List<Integer> codes = new CopyOnWriteArrayList<Integer>();
    // Three requests to an unknown call; the test passes only if every one gets a callback,
    // whatever its code, within five seconds.
    for (int i = 0; i < 3; i++) {
      HttpRequestManager.request(new ApiRequest(app, new ServerUrlBuilder(app).getApiUrl() + "/noSuchCall", "get",
          new ArrayList<NameValuePair>(), -1), new ResponseCallback() {
        public void onCache(Context c, String key, long ttl) {}
        public void onSuccess(String result) { codes.add(200); }
        public void onFailure(int code, String reason) { codes.add(code); }
      });
    }
    assertTrue(TestHost.runUntil(5000, () -> codes.size() == 3));
  }
}
