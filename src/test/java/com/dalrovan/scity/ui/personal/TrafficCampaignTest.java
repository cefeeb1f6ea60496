/*
 * Tests the traffic campaign screen and the card-password screen against the local test server.
 * Each test restarts the server and resets the app preferences. device sets the phone's device id,
 * and join taps the claim button, waits for the answering dialog, dismisses it and returns its
 * message. A join is remembered both in the local preferences and by the server per device id, so
 * clearing the preferences alone still gives the already-joined message. Card passwords reach
 * PersonalGetTrafficUI encrypted with the test_str resource and must show decrypted.
 */
package com.dalrovan.scity.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.TestHost;
import com.dalrovan.scity.ui.SmsTrafficUI;

import java.util.ArrayList;

import localserver.Crypto;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppPreferences;

/**
 * Jobs 22-24: the 300M traffic campaign, the card passwords, its rules and recharge help. The server
 * has three cards for the whole run: the test that gives them all away runs last (name order).
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TrafficCampaignTest {

  /**
   * JOINED answers a first successful join; ALREADY answers a device or install that has joined
   * before.
   */
  private static final String JOINED = "感谢您参与智慧社区“智慧社区年终奖，300M流量来就送！”活动，请至“个人中心”获取流量卡密码。";
  private static final String ALREADY = "您已参与智慧社区“智慧社区年终奖，300M流量来就送！”活动，请至“个人中心”获取流量卡密码。";

  @Before
  public void freshInstall() throws Exception {
    TestHost.startServer();
    AppPreferences.getInstance().initPreferences();
  }

  /** The phone's device id, as its telephony service reports it. */
  private static void device(String id) {
    // The permission is granted so the app may read the id set on the telephony shadow.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
    shadowOf(tm).setDeviceId(id);
  }

  /**
   * Depth-first search of the view tree for the first TextView whose text matches exactly, or null
   * if there is none; used to tap controls known only by their label.
   */
  private static View withText(View view, String text) {
    if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
      return view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      View found = withText(((ViewGroup) view).getChildAt(i), text);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  private static void tap(Activity screen, String text) {
    withText(screen.getWindow().getDecorView(), text).performClick();
  }

  /** Taps 立即领取 and returns the message of the dialog that answers. */
  private static String join(SmsTrafficUI screen) throws Exception {
    tap(screen, "立即领取");
    // A one-element array lets the lambda store the dialog it found, since a lambda may capture
    // only effectively final locals.
    Dialog[] dialog = new Dialog[1];
    // The answer can depend on the server, so the dialog is polled until it shows or runUntil's
    // 5000 limit passes.
    assertTrue(TestHost.runUntil(5000, () -> (dialog[0] = PersonTab.dialog()) != null));
    String message = ((TextView) dialog[0].findViewById(R.id.message)).getText().toString();
    dialog[0].findViewById(R.id.left_button).performClick();
    // The dialog's left button also finishes the campaign screen.
    assertTrue(screen.isFinishing());
    return message;
  }

  private static SmsTrafficUI campaign() throws Exception {
    return (SmsTrafficUI) TestHost.launch(new Intent(RuntimeEnvironment.getApplication(), SmsTrafficUI.class));
  }

  @Test
  public void joinThenAlreadyJoined() throws Exception {
    device("860000000000101");
    assertEquals(JOINED, join(campaign()));
    // A join sets the traffic flag in the preferences, and the second join reads that flag without
    // asking the server.
    assertTrue(AppPreferences.getInstance().isTrafficAllowed());
    // joined: the screen says so without asking the server again
    assertEquals(ALREADY, join(campaign()));
  }

  @Test
  public void serverKnowsJoinedDevicesAndRunsOutOfCards() throws Exception {
    device("860000000000201");
    join(campaign());
    // Clearing the preferences drops the local record, but the server still knows device 201 and
    // answers ALREADY.
    AppPreferences.getInstance().preferences.edit().clear().commit(); // the app reinstalled
    assertEquals(ALREADY, join(campaign()));
    String message = null;
    // The server has three cards. Name order runs this test after joinThenAlreadyJoined, which
    // took one, and device 201 took the second. So n=0 (device …300) should take the last card and
    // n=1 get the out-of-cards message, with at most four tries.
    for (int n = 0; n < 4 && !"感谢您参与智慧社区“智慧社区年终奖，300M流量来就送！”活动，流量卡已领完！".equals(message); n++) {
      AppPreferences.getInstance().preferences.edit().clear().commit();
      device("86000000000030" + n);
      message = join(campaign());
    }
    assertEquals("感谢您参与智慧社区“智慧社区年终奖，300M流量来就送！”活动，流量卡已领完！", message);
  }

  @Test
  public void cardPasswordsShow() throws Exception {
    // The cards are encrypted with the test_str string, and the screen must show them decrypted.
    String key = RuntimeEnvironment.getApplication().getString(R.string.test_str);
    ArrayList<String> cards = new ArrayList<String>();
    cards.add(Crypto.encrypt("TC300M0001", key));
    cards.add(Crypto.encrypt("TC300M0002", key));
    Activity screen = TestHost.launch(new Intent(RuntimeEnvironment.getApplication(), PersonalGetTrafficUI.class).putStringArrayListExtra("PWD_CARD", cards));
    assertEquals("TC300M0001", ((TextView) screen.findViewById(R.id.card1)).getText().toString());
    assertEquals("TC300M0002", ((TextView) screen.findViewById(R.id.card2)).getText().toString());
    // Two cards fill card1 and card2, and the third card's layout is hidden.
    assertEquals(View.GONE, screen.findViewById(R.id.cardLayout3).getVisibility());
  }

  @Test
  public void rulesAndRechargeHelpOpen() throws Exception {
    tap(campaign(), "活动规则");
    Activity rules = TestHost.launch(TestHost.nextStarted());
    assertTrue(((TextView) rules.findViewById(R.id.sms_traffic_content)).getText().toString().startsWith("1、活动范围:"));

    ArrayList<String> cards = new ArrayList<String>();
    cards.add(Crypto.encrypt("TC300M0003", RuntimeEnvironment.getApplication().getString(R.string.test_str)));
    Activity passwords = TestHost.launch(new Intent(RuntimeEnvironment.getApplication(), PersonalGetTrafficUI.class).putStringArrayListExtra("PWD_CARD", cards));
    tap(passwords, "活动规则");
    // From the password screen, the rules label starts TrafficRuleUI, checked by class name
    // without launching it.
    assertEquals(TrafficRuleUI.class.getName(), TestHost.nextStarted().getComponent().getClassName());
    tap(passwords, "自动充值帮助");
    Activity help = TestHost.launch(TestHost.nextStarted());
    assertEquals("自动充值帮助", ((TextView) help.findViewById(R.id.head_title)).getText().toString());
    // The help tap started only one screen, so no intent is left.
    assertNull(TestHost.nextStarted());
  }
}
