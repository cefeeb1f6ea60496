/*
 * Launches PhoneGapWebUI against the local test server with a "url" extra, then checks page
 * loading and the reaction to lost connectivity. The first test calls the activity's viewClient by
 * hand to show that the progress bar appears on page start and hides on finish. The second removes
 * the active network, broadcasts the connectivity change and follows the dialog's negative button
 * to the system settings.
 */
package com.dalrovan.phonegap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.dalrovan.scity.TestHost;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.ICityWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The older PhoneGap host, started from its manifest entry with the extra "url". */
@RunWith(RobolectricTestRunner.class)
public class PhoneGapWebUITest {

  private static PhoneGapWebUI launch() throws Exception {
    TestHost.startServer();
    return (PhoneGapWebUI) TestHost.launch(new Intent(RuntimeEnvironment.getApplication(), PhoneGapWebUI.class)
        .putExtra("url", "http://127.0.0.1:18080/web/qa.html"));
  }

  @Test
  public void loadsTheUrlAndHidesProgressWhenLoaded() throws Exception {
    PhoneGapWebUI ui = launch();
    CordovaWebView view = PhoneGapWebUI.getAppViewForLoad(ui);
    assertEquals("http://127.0.0.1:18080/web/qa.html", shadowOf(view).getLastLoadedUrl());
    // The window's decor view is expected to carry a background.
    assertTrue(ui.getWindow().getDecorView().getBackground() != null);
    ui.viewClient.onPageStarted(view, "http://127.0.0.1:18080/web/qa.html", null);
    assertEquals(View.VISIBLE, ((ICityWebView) view).getProgressBar().getVisibility());
    ui.viewClient.onPageFinished(view, "http://127.0.0.1:18080/web/qa.html");
    // Hidden with INVISIBLE rather than GONE once the page has finished.
    assertEquals(View.INVISIBLE, ((ICityWebView) view).getProgressBar().getVisibility());
  }

  @Test
  public void networkDropShowsDialogWithSettings() throws Exception {
    PhoneGapWebUI ui = launch();
    // With no active network info, the broadcast is read as a dropped network; idling the main
    // looper lets the receiver run and the dialog appear.
    shadowOf((ConnectivityManager) ui.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    ui.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    shadowOf(Looper.getMainLooper()).idle();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(dialog.isShowing());
    assertEquals("网络错误", shadowOf(dialog).getTitle().toString());
    // It is the negative button that leads on: settings are started for a result with action
    // android.settings.SETTINGS.
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("android.settings.SETTINGS", shadowOf(ui).getNextStartedActivityForResult().intent.getAction());
  }
}
