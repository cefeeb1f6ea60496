/*
 * Drives SplashScreen from launch to MainUI against the local test server. Server behaviour is
 * switched through localserver.* system properties, and tearDown clears them. Every splash created
 * by start() is paused, stopped and destroyed in tearDown. Activities the app starts are taken in
 * order from TestHost.nextStarted. next() and until() advance the main looper and the wall clock
 * together, so background replies and delayed main-thread messages both get to run.
 */
package com.dalrovan.scity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.UpdateAppUI;
import com.dalrovan.icity.mobile.bean.User;
import com.dalrovan.scity.ui.AwardLoadingUI;
import com.dalrovan.scity.ui.MainUI;
import com.dalrovan.scity.ui.card.HomeUI;
import com.dalrovan.scity.ui.freeterms.FreetermsActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppPreferences;
import unnamed.DatabaseManager;
import unnamed.StorageUtil;

/** The start: SplashScreen's login chain, from the launcher to MainUI, against the server replacement. */
@RunWith(RobolectricTestRunner.class)

public class SplashScreenTest {

  /**
   * Every controller created by start(), so tearDown can take each one through pause, stop and
   * destroy.
   */
  private final List<ActivityController<SplashScreen>> started = new ArrayList<ActivityController<SplashScreen>>();

  @Before
  public void setUp() throws Exception {
    TestHost.startServer();
    AppPreferences.getInstance().initPreferences(); // the app's settings object outlives each test's application
  }

  @After
  public void tearDown() {
    System.clearProperty("localserver.versioncode");
    System.clearProperty("localserver.forceUpdate");
    System.clearProperty("localserver.delay.loadFreeterms");
    for (ActivityController<SplashScreen> splash : started) {
      splash.pause().stop().destroy(); // as the system would: no splash is left listening for events
    }
  }

  @Test
  public void firstStartAsGuestReachesMainOnItsHomeTab() throws Exception {
    SplashScreen splash = start();
    // The progress view turning GONE marks the end of loading; only then is the service-terms area
    // expected to be visible.
    until(() -> splash.findViewById(R.id.progress).getVisibility() == View.GONE);
    assertEquals(View.VISIBLE, splash.findViewById(R.id.l_service).getVisibility());
    // The terms are agreed before entering; without that, entering only shows a toast, as
    // newTermsMustBeAgreedBeforeEntering checks.
    splash.findViewById(R.id.agree_service).performClick();
    splash.findViewById(R.id.getIN).performClick();
    Activity award = TestHost.launch(next(AwardLoadingUI.class));
    award.findViewById(R.id.app_icon_link).performClick();
    Intent main = next(MainUI.class);
    // Along with MainUI, a service with this action is started.
    assertEquals("com.dalrovan.icity.use_action", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());
    MainUI ui = (MainUI) TestHost.launch(main);
    assertEquals("home", ui.getTabHost().getCurrentTabTag());
    assertTrue(ui.getCurrentActivity() instanceof HomeUI);
    assertTrue(((RadioButton) ui.findViewById(R.id.home_nav)).isChecked());
    assertEquals("guest", ICityApplication.getOrLoadUser().getName());
    assertTrue(ICityApplication.getOrLoadUser().isLogin());
  }

  @Test
  public void savedUserLogsInWithItsStoredPassword() throws Exception {
    // A saved user with the right password. The crash log present at start must be gone by the
    // time MainUI opens.
    earlierRun("13800000000", "123456");
    File crashLog = new File(StorageUtil.getRootDir(RuntimeEnvironment.getApplication()), "err/last.err");
    crashLog.getParentFile().mkdirs();
    Files.write(crashLog.toPath(), "java.lang.IllegalStateException".getBytes(StandardCharsets.UTF_8));
    start();
    next(MainUI.class);
    assertFalse(crashLog.exists()); // uploaded to the log portal
    assertEquals("com.dalrovan.icity.use_action", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());
    assertEquals("13800000000", ICityApplication.getOrLoadUser().getName());
    assertTrue(ICityApplication.getOrLoadUser().isLogin());
  }

  @Test
  public void termsReplyAfterLoadingStillOpensMain() throws Exception {
    earlierRun("13800000000", "123456"); // the terms agreed before: none due
    // The server holds the terms reply for 60 s; clearing the property below lets it through, and
    // MainUI must still follow even though loading finished first.
    System.setProperty("localserver.delay.loadFreeterms", "60000"); // a slow network, until the reply is let go
    SplashScreen splash = start();
    until(() -> splash.findViewById(R.id.progress).getVisibility() == View.GONE);
    // Nothing is started while the terms reply is pending.
    assertNull(TestHost.nextStarted()); // loading done, the terms reply still on its way
    System.clearProperty("localserver.delay.loadFreeterms");
    next(MainUI.class);
  }

  @Test
  public void unknownAccountOrWrongPasswordFallsBackToGuest() throws Exception {
    // An account the server does not know: a toast, a fall back to guest, autoLogin set to
    // "guest", and the saved user removed from the database.
    earlierRun("13900000000", "123456");
    start();
    next(MainUI.class);
    assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
    assertEquals("guest", ICityApplication.getOrLoadUser().getName());
    assertEquals("guest", AppPreferences.getInstance().preferences.getString("autoLogin", null));
    assertNull(DatabaseManager.findUser("13900000000", 0));

    // With a wrong password, the user row stays but its password is blanked, and the guest is
    // logged in.
    earlierRun("13800000000", "654321");
    start();
    next(MainUI.class);
    assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    assertEquals("guest", ICityApplication.getOrLoadUser().getName());
    assertTrue(ICityApplication.getOrLoadUser().isLogin());
    assertEquals("", DatabaseManager.findUser("13800000000", 0).getPassword());
  }

  @Test
  public void withoutNetworkSettingsAreOfferedAndCancelEndsTheApp() throws Exception {
    ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    // Marks every network type disconnected and removes the active network, so the splash sees the
    // device as offline.
    for (NetworkInfo info : cm.getAllNetworkInfo()) {
      shadowOf(cm).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, info.getType(), 0, false, NetworkInfo.State.DISCONNECTED));
    }
    shadowOf(cm).setActiveNetworkInfo(null);
    SplashScreen splash = start();
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(splash.getString(R.string.networkInvalid), shadowOf(dialog).getMessage().toString());
    // The positive button opens the system settings.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Intent settings = next(null);
    assertEquals(Settings.ACTION_SETTINGS, settings.getAction());

    // back from the settings, still without a network: asked again
    dialog.dismiss();
    // The first dialog is dismissed by hand; returning with RESULT_CANCELED must make the splash
    // check again and show a new dialog.
    shadowOf(splash).receiveResult(settings, Activity.RESULT_CANCELED, null);
    AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(again != dialog && again.isShowing());
    // The negative button ends the app: after 200 ms the splash is finishing, nothing has started
    // and nobody is logged in.
    again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    TestHost.run(200);
    assertTrue(splash.isFinishing());
    assertNull(TestHost.nextStarted());
    assertFalse(ICityApplication.getOrLoadUser().isLogin());
  }

  @Test
  public void newerVersionIsDownloadedCheckedAndHandedToTheInstaller() throws Exception {
    // With the server's version code set to 2, the splash is expected to open UpdateAppUI.
    System.setProperty("localserver.versioncode", "2");
    SplashScreen splash = start();
    Activity update = TestHost.launch(next(UpdateAppUI.class));
    update.findViewById(R.id.confirm).performClick();
    // Confirming downloads the package and hands the file to the installer through ACTION_VIEW
    // with the package-archive MIME type; the file holds the bytes the local server serves for
    // version 2.
    Intent install = next(null);
    assertEquals(Intent.ACTION_VIEW, install.getAction());
    assertEquals("application/vnd.android.package-archive", install.getType());
    assertEquals("iCity package 0 version 2", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), StandardCharsets.UTF_8));
    // Both the update screen and the splash finish.
    assertTrue(update.isFinishing());
    assertTrue(splash.isFinishing());
  }

  @Test
  public void forcedUpdateCannotBePutOff() throws Exception {
    System.setProperty("localserver.versioncode", "2");
    System.setProperty("localserver.forceUpdate", "true");
    SplashScreen splash = start();
    Activity update = TestHost.launch(next(UpdateAppUI.class));
    assertTrue(((TextView) update.findViewById(R.id.message)).getText().toString().startsWith("智慧社区客户端有新版本，您需要升级后才能正常使用。"));
    // With a forced update, "later" finishes the splash instead of going on, and nothing else
    // starts.
    update.findViewById(R.id.later).performClick();
    assertTrue(splash.isFinishing());
    TestHost.run(200);
    assertNull(TestHost.nextStarted());
  }

  @Test
  public void newTermsMustBeAgreedBeforeEntering() throws Exception {
    SplashScreen splash = start();
    until(() -> splash.findViewById(R.id.progress).getVisibility() == View.GONE);
    // Without agreement, entering only shows a toast and starts nothing.
    splash.findViewById(R.id.getIN).performClick();
    assertEquals("请阅读并同意服务条款.", ShadowToast.getTextOfLatestToast());
    assertNull(TestHost.nextStarted());

    splash.findViewById(R.id.txt_agree_service).performClick();
    // The terms screen loads a URL; reading it directly checks what the local server serves there.
    Activity terms = TestHost.launch(next(FreetermsActivity.class));
    String page = shadowOf((WebView) terms.findViewById(R.id.wv_freeterms)).getLastLoadedUrl();
    try (InputStream in = new URL(page).openStream()) {
      assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("欢迎使用智慧社区。"));
    }

    splash.findViewById(R.id.agree_service).performClick();
    splash.findViewById(R.id.getIN).performClick();
    next(AwardLoadingUI.class);
    // Entering after agreement stores the terms version "1" in preferences.
    assertEquals("1", AppPreferences.getInstance().preferences.getString("freeterms_versionId", null));
  }

  /** What an earlier run left: the terms agreed, the user saved for auto login. */
  private static void earlierRun(String account, String password) {
    // The user is saved enabled with its password. The saved terms version means no new terms are
    // due at start.
    User user = new User();
    user.setName(account);
    user.setPassword(password);
    user.setEnable(true);
    DatabaseManager.saveUser(user);
    AppPreferences.getInstance().setAutoLogin(account);
    AppPreferences.getInstance().setFreeTermsVersion("1");
  }

  /** The launcher, started as the system starts it. */
  private SplashScreen start() {
    // setup() takes the activity through create, start and resume; the controller is then kept for
    // tearDown and the activity is made TestHost's top activity.
    ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
    started.add(splash);
    TestHost.setTopActivity(splash.get());
    return splash.get();
  }

  /** The next activity the app starts (of the given class, when not null), waiting for it as the app runs. */
  private static Intent next(Class<?> screen) throws InterruptedException {
    Intent[] next = new Intent[1];
    // Each nextStarted call consumes one intent; the assignment inside the condition keeps the
    // first non-null one.
    until(() -> (next[0] = TestHost.nextStarted()) != null);
    if (screen != null) {
      assertEquals(screen.getName(), next[0].getComponent().getClassName());
    }
    return next[0];
  }

  /** Runs the main loop, its clock passing as on a device, until the condition holds (at most 20 s). */
  private static void until(BooleanSupplier condition) throws InterruptedException {
    boolean met = condition.getAsBoolean();
    // At most 1000 rounds of 20 ms looper time plus 20 ms real sleep, about 20 s on each clock.
    // The real sleep gives background threads time, and a condition that already holds costs no
    // round.
    for (int i = 0; i < 1000 && !met; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      Thread.sleep(20);
      met = condition.getAsBoolean();
    }
    assertTrue("timed out", met);
  }
}
