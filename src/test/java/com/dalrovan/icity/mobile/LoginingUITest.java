/*
 * Robolectric tests of LoginingDialogUI and NoDisplayLoginingUI, each started the way another app
 * would start it. Each test begins with a test server and a member user named 13800000000 whose
 * password is 123456. Every event of types 7 and 29 is recorded in order. After the screen
 * finishes, the tests check the toast, the events the login reported and the current user.
 */
package com.dalrovan.icity.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dalrovan.icity.mobile.bean.User;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.TestHost;
import com.dalrovan.scity.service.CoreService;
import com.dalrovan.scity.service.CoreServiceTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppPreferences;
import unnamed.DatabaseManager;
import unnamed.AppEvent;
import unnamed.AppEventCallback;
import unnamed.EventDispatcher;
import unnamed.FlagMessageEvent;
import unnamed.HeartBeatTask;

/** Job 7: the login screens that another app starts. */
@RunWith(RobolectricTestRunner.class)
public class LoginingUITest {
  private final List<String> events = new ArrayList<String>();
  private final AppEventCallback listener = new AppEventCallback() {
    @Override
    public void onEvent(int type, AppEvent event) {
      // An entry is the type alone, or for a FlagMessageEvent the type, its text and its flag; "7
      // com.example.news true" is event 7 with that text and flag true.
      events.add(type + (event instanceof FlagMessageEvent ? " " + ((FlagMessageEvent) event).text + " " + ((FlagMessageEvent) event).flag : ""));
    }
  };

  @Before
  public void asMember() throws Exception {
    TestHost.startServer();
    AppPreferences.getInstance().initPreferences();
    member("123456");
    EventDispatcher.register(7, listener);
    EventDispatcher.register(29, listener);
  }

  @After
  public void forget() throws Exception {
    // Unregistering keeps a finished test's listener out of later tests' event lists.
    EventDispatcher.unregister(7, listener);
    EventDispatcher.unregister(29, listener);
    CoreServiceTest.cancelTasks();
  }

  private static void member(String password) {
    // Starts from the guest user object and renames it; calling it again replaces the password
    // before a launch.
    User member = DatabaseManager.getGuestUser();
    member.setName("13800000000");
    member.setPassword(password);
    ICityApplication.setCurrentUser(member);
  }

  /** As another app starts it: by class name, with the extras its code reads. */
  private static Activity launch(String screen, String extra, Object value) throws Exception {
    Intent intent = new Intent().setClassName("com.dalrovan.icity.mobile", "com.dalrovan.icity.mobile." + screen);
    // A Boolean value goes in as a boolean extra; any other value is cast to String.
    intent = value instanceof Boolean ? intent.putExtra(extra, (Boolean) value) : intent.putExtra(extra, (String) value);
    Activity activity = TestHost.launch(intent);
    // The screen must finish within the runUntil limit of 5000, or the test fails here.
    assertTrue(TestHost.runUntil(5000, activity::isFinishing));
    return activity;
  }

  @Test
  public void dialogLogsInAndReportsToTheCaller() throws Exception {
    launch("LoginingDialogUI", "fromsource", "com.example.news");
    assertEquals("登录成功，数据加载中...", ShadowToast.getTextOfLatestToast());
    // Event 29 arrives before event 7, and event 7 carries the caller's package and true.
    assertEquals("[29, 7 com.example.news true]", events.toString());
    assertTrue(ICityApplication.getOrLoadUser().isLogin());
  }

  @Test
  public void dialogWithAWrongPasswordFallsBackToTheGuest() throws Exception {
    // Replaces the password set in asMember, so the login fails.
    member("654321");
    launch("LoginingDialogUI", "fromsource", "com.example.news");
    assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    // A failed login sends only event 7, with flag false, and leaves the guest as the current,
    // logged-in user.
    assertEquals("[7 com.example.news false]", events.toString());
    assertEquals("guest", ICityApplication.getOrLoadUser().getName());
    assertTrue(ICityApplication.getOrLoadUser().isLogin());
  }

  @Test
  public void silentLoginStartsTheHeartbeat() throws Exception {
    launch("NoDisplayLoginingUI", "onlylogin", true);
    assertTrue(ICityApplication.getOrLoadUser().isLogin());
    Intent heartbeat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    assertEquals("com.dalrovan.icity.heartbeat_action", heartbeat.getAction());
    HeartBeatTask before = CoreService.getHeartbeatTask();
    Robolectric.buildService(CoreService.class, heartbeat).create().startCommand(0, 1);
    // Starting CoreService with the heartbeat intent must replace the HeartBeatTask, which
    // assertNotSame checks by identity.
    assertNotSame("heartbeat rescheduled", before, CoreService.getHeartbeatTask());
  }

  @Test
  public void silentLoginOfAUserOfTypeOneFinishes() throws Exception {
    ICityApplication.getOrLoadUser().setUserType(1); // a user who signs in by the phone's account
    ICityApplication.getOrLoadUser().setHicdmaUserName("13800000000");
    launch("NoDisplayLoginingUI", "onlylogin", false);
    // A plain "7" entry means event 7 arrived, and not as a FlagMessageEvent.
    assertTrue(events.toString(), events.contains("7"));
  }
}
