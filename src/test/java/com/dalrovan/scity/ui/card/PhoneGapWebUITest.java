/*
 * Tests PhoneGapWebUI, which hosts HTML5 apps in a Cordova web view, against the local server that
 * TestHost starts. The launch helper starts that server and the activity, passing the page in the
 * "accessUrl" extra and, when given, a fallback page in "errorUrl". Tests then drive the web view
 * client, connectivity broadcasts and back keys, and inspect the shadows of the web view and the
 * dialogs. The click helper idles the main looper after pressing a dialog button, so work that
 * button posts has run before the next assertion.
 */
package com.dalrovan.scity.ui.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dalrovan.icity.mobile.json.card.AppConfig;
import com.dalrovan.icity.mobile.json.data.AppListJson;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.TestHost;

import org.apache.cordova.CordovaWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AbstractResultHandler;
import unnamed.CityApiClient;

/** The HTML5 app host: started for a catalogue app, its network dialog, its load errors. */
@RunWith(RobolectricTestRunner.class)
public class PhoneGapWebUITest {

  private static PhoneGapWebUI launch(String url, String errorUrl) throws Exception {
    TestHost.startServer();
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneGapWebUI.class).putExtra("accessUrl", url);
    // The errorUrl extra is added only for a non-null argument, so passing null exercises the
    // activity without a fallback page.
    return (PhoneGapWebUI) TestHost.launch(errorUrl == null ? intent : intent.putExtra("errorUrl", errorUrl));
  }

  private static void click(AlertDialog dialog, int button) {
    dialog.getButton(button).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void html5AppFromCatalogueOpensItsPageAndBackCloses() throws Exception {
    TestHost.startServer();
    final AppListJson[] list = new AppListJson[1];
    // Fetches the app catalogue for the current user. The handler stores the parsed result in a
    // one-element array so the anonymous class can hand it to the condition below.
    CityApiClient.loadAppList(ICityApplication.getOrLoadUser().getName(), "0", 2, 0, 0,
        new AbstractResultHandler<AppListJson>(AppListJson.class) {
          @Override
          public void onHandlerSuccess(AppListJson result) {
            list[0] = result;
          }

          @Override
          public void onHandlerFailure(int errorCode) {
          }
        });
    assertTrue(TestHost.runUntil(10000, () -> list[0] != null));
    AppConfig app = null;
    for (AppConfig a : list[0].getResult()) {
      // Keeps the first catalogue entry whose type is 4; once app is set, later matches leave it
      // unchanged.
      app = a.getType() == 4 && app == null ? a : app;
    }
    app.startApplication(RuntimeEnvironment.getApplication());

    // The intent that startApplication issued is taken from TestHost and launched by hand.
    Intent started = TestHost.nextStarted();
    String url = started.getStringExtra("accessUrl");
    // The started URL must begin with both the catalogue entry's access URL and the test server's
    // web path.
    assertTrue(url, url.startsWith(app.getAccessUrl()) && url.startsWith("http://127.0.0.1:18080/web/"));
    PhoneGapWebUI ui = (PhoneGapWebUI) TestHost.launch(started);
    CordovaWebView view = PhoneGapWebUI.getCordovaWebView(ui);
    assertEquals(url, shadowOf(view).getLastLoadedUrl());

    // With history available, a full back press (down, then up) calls goBack exactly once and
    // keeps the activity open.
    shadowOf(view).setCanGoBack(true);
    ui.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    ui.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    assertEquals(1, shadowOf(view).getGoBackInvocations());
    assertFalse(ui.isFinishing());
    // Without history, the same press finishes the activity.
    shadowOf(view).setCanGoBack(false);
    ui.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    ui.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    assertTrue(ui.isFinishing());
  }

  @Test
  public void networkDropOrUnknownHostShowsDialogWithSettings() throws Exception {
    PhoneGapWebUI ui = launch("http://127.0.0.1:18080/web/notice.html", null);
    ConnectivityManager cm = (ConnectivityManager) ui.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Clearing the active network and broadcasting CONNECTIVITY_ACTION simulates a dropped
    // connection, which the activity answers with the 网络错误 dialog.
    shadowOf(cm).setActiveNetworkInfo(null);
    ui.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    shadowOf(Looper.getMainLooper()).idle();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(dialog.isShowing());
    assertEquals("网络错误", shadowOf(dialog).getTitle().toString());
    // The negative button opens the system settings screen for a result and dismisses the dialog.
    click(dialog, DialogInterface.BUTTON_NEGATIVE);
    assertEquals("android.settings.SETTINGS", shadowOf(ui).getNextStartedActivityForResult().intent.getAction());
    assertFalse(dialog.isShowing());

    // A host-lookup error reported through the web view client shows a dialog again and leaves the
    // activity running.
    ui.webViewClient.onReceivedError(PhoneGapWebUI.getCordovaWebView(ui), WebViewClient.ERROR_HOST_LOOKUP, "no host", "http://x.example/");
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    assertFalse(ui.isFinishing());
  }

  @Test
  public void loadErrorShowsErrorPageOrClosingDialog() throws Exception {
    PhoneGapWebUI ui = launch("http://127.0.0.1:18080/web/notice.html", "file:///android_asset/error.html");
    CordovaWebView view = PhoneGapWebUI.getCordovaWebView(ui);
    // With an error page configured, a connection error loads that page into the same web view.
    ui.webViewClient.onReceivedError(view, WebViewClient.ERROR_CONNECT, "refused", "http://127.0.0.1:18080/web/notice.html");
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("file:///android_asset/error.html", shadowOf(view).getLastLoadedUrl());

    ui = launch("http://127.0.0.1:18080/web/notice.html", null);
    view = PhoneGapWebUI.getCordovaWebView(ui);
    // Without an error page, the same error hides the web view and shows the dialog with the
    // error's description as its message. The dialog's positive button finishes the activity.
    ui.webViewClient.onReceivedError(view, WebViewClient.ERROR_CONNECT, "refused", "http://127.0.0.1:18080/web/notice.html");
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.GONE, view.getVisibility());
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("网络错误", shadowOf(dialog).getTitle().toString());
    assertEquals("refused", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    click(dialog, DialogInterface.BUTTON_POSITIVE);
    assertTrue(ui.isFinishing());
  }
}
