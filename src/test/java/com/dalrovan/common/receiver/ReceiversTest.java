/*
 * Robolectric tests that broadcasts reach the manifest's receivers. A connectivity change must set
 * NetworkPollConfig's timeout and connection limit from the active network type. The package
 * added, replaced and removed intents must each be logged under the tag PackageChangeReceiver. The
 * SMS received action must resolve to SmsChangeReceiver alone.
 */
package com.dalrovan.common.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.NetworkPollConfig;

/** Job 4: the receivers of the manifest, reached by the system's broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * NetworkPollConfig's fields are static and shared by every test in the process, so they are put
   * back to 30000 and 6 after each test.
   */
  @After
  public void defaults() {
    NetworkPollConfig.timeout = 30000;
    NetworkPollConfig.maxConnections = 6;
  }

  /**
   * Sets the Wi-Fi and mobile entries and the active network on the shadow ConnectivityManager,
   * then broadcasts CONNECTIVITY_ACTION; idling the main looper runs the queued receiver before
   * the caller asserts.
   */
  private void network(NetworkInfo wifi, NetworkInfo mobile, NetworkInfo active) {
    ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
    shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
    shadowOf(cm).setActiveNetworkInfo(active);
    app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static NetworkInfo info(int type, boolean connected) {
    // Subtype 0 and available true are fixed; connected alone picks CONNECTED or DISCONNECTED for
    // both the state and the detailed state.
    return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
        type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
  }

  @Test
  public void networkChangeSetsTimeoutAndConnectionLimit() {
    NetworkInfo wifi = info(ConnectivityManager.TYPE_WIFI, true);
    NetworkInfo mobile = info(ConnectivityManager.TYPE_MOBILE, true);
    // Trace: Wi-Fi active gives 30000 and 128, then mobile active gives 45000 and 6, and a null
    // active network leaves the timeout at 45000.
    network(wifi, info(ConnectivityManager.TYPE_MOBILE, false), wifi);
    assertEquals(30000, NetworkPollConfig.timeout);
    assertEquals(128, NetworkPollConfig.maxConnections);
    network(info(ConnectivityManager.TYPE_WIFI, false), mobile, mobile);
    assertEquals(45000, NetworkPollConfig.timeout);
    assertEquals(6, NetworkPollConfig.maxConnections);
    network(info(ConnectivityManager.TYPE_WIFI, false), info(ConnectivityManager.TYPE_MOBILE, false), null);
    assertEquals("no network keeps the last values", 45000, NetworkPollConfig.timeout);
  }

  @Test
  public void packageAndSmsBroadcastsReachTheirReceivers() {
    for (String action : new String[] {Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_REPLACED, Intent.ACTION_PACKAGE_REMOVED}) {
      // as the system delivers it to the manifest's receivers for the action (Robolectric's own
      // delivery drops the filter's scheme "package" and so matches none)
      Intent intent = new Intent(action, Uri.parse("package:com.example.news")).putExtra(Intent.EXTRA_UID, 10123);
      for (BroadcastReceiver r : shadowOf(app).getReceiversForIntent(intent)) {
        r.onReceive(app, intent);
      }
    }
    List<String> logged = new ArrayList<String>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PackageChangeReceiver")) {
      // Keeps only the text before the first colon of each message, so only the action name is
      // compared.
      logged.add(item.msg.replaceAll(":.*", ""));
    }
    // containsAll lets other log lines pass, and the list itself is the failure message.
    assertTrue(logged.toString(), logged.containsAll(List.of("ACTION_PACKAGE_ADDED", "ACTION_PACKAGE_REPLACED", "ACTION_PACKAGE_REMOVED")));

    List<Class<?>> sms = new ArrayList<Class<?>>();
    for (BroadcastReceiver r : shadowOf(app).getReceiversForIntent(new Intent("android.provider.Telephony.SMS_RECEIVED"))) {
      sms.add(r.getClass());
    }
    // Equality with a one-element list requires exactly one receiver for the SMS action.
    assertEquals(List.of(SmsChangeReceiver.class), sms);
  }
}
