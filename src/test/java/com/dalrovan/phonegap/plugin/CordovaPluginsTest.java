/*
 * Calls the HTML5 host's plugins through CordovaWebView.exec as a page would, then reads the
 * JavaScript handed back to the web view. Each exec uses a fresh callback id, idles the main
 * looper so the plugin's reply is evaluated, and assertResult parses the status ordinal and
 * message from that script. Some plugins answer later. The Sms tests fire the sent PendingIntent's
 * saved intent as an ordered broadcast with a result code. ICityLog is checked by polling the
 * local server's records.
 */
package com.dalrovan.phonegap.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.dalrovan.scity.TestHost;
import com.dalrovan.scity.ui.card.PhoneGapWebUI;
import com.google.gson.JsonObject;

import localserver.LocalServer;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.api.PluginResult.Status;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import unnamed.DeviceInfo;

/**
 * The plugins of res/xml/config.xml, each called as a page's cordova.exec reaches the HTML5 app
 * host's web view: exec(service, action, callbackId, args).
 */
@RunWith(RobolectricTestRunner.class)
public class CordovaPluginsTest {

  private static final String PAGE = "http://127.0.0.1:18080/web/notice.html";
  private PhoneGapWebUI host;
  private CordovaWebView view;
  private int calls;

  @Before
  public void openHost() throws Exception {
    TestHost.startServer();
    // The page address goes in the "accessUrl" extra.
    host = (PhoneGapWebUI) TestHost.launch(new Intent(RuntimeEnvironment.getApplication(), PhoneGapWebUI.class).putExtra("accessUrl", PAGE));
    view = PhoneGapWebUI.getCordovaWebView(host);
  }

  /** What the page was last handed: the script that calls its cordova.callbackFromNative. */
  private String exec(String service, String action, String args) {
    // The count grows with each call in a test, so the first Sms call gets "Sms1" and the second
    // "Sms2"; twoSmsSendsEachGetTheirOwnResult matches on these ids.
    String id = service + ++calls;
    view.exec(service, action, id, args);
    shadowOf(Looper.getMainLooper()).idle();
    // Returns the last evaluated script, or null when nothing has been evaluated yet; the Sms
    // tests expect null because the answer waits for the radio.
    return handed();
  }

  private String handed() {
    return shadowOf((WebView) view).getLastEvaluatedJavascript();
  }

  /** The script is cordova.callbackFromNative(callbackId,success,status,message,false); */
  private static void assertResult(Status status, String message, String script) {
    // Takes the text between the first '(' and the last ",false);", split into at most four parts
    // so commas inside the message stay together. For example,
    // callbackFromNative("Toast1",true,1,"a,b",false); yields "Toast1", true, 1 and "a,b" with its
    // quotes.
    String[] parts = script.substring(script.indexOf('(') + 1, script.lastIndexOf(",false);")).split(",", 4);
    // The status is compared by ordinal; the message, as quoted JSON text, only when one is given.
    assertEquals(String.valueOf(status.ordinal()), parts[2]);
    if (message != null) {
      assertEquals(message, parts[3]);
    }
  }

  /** The SMS radio reports the message sent with this code through the plugin's sent intent. */
  private void smsSent(PendingIntent sent, int code) {
    // Sends the wrapped intent as an ordered broadcast whose initial result code is the given
    // code, so the plugin's receiver reads it as the radio's result.
    host.sendOrderedBroadcast(shadowOf(sent).getSavedIntent(), null, null, null, code, null, null);
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Returns the first record logged by the local server whose key has the given string value, or
   * null if there is none.
   */
  private static JsonObject loggedWith(String key, String value) {
    for (JsonObject record : LocalServer.records()) {
      if (record.has(key) && value.equals(record.get(key).getAsString())) {
        return record;
      }
    }
    return null;
  }

  @Test
  public void iCityLogUploadsPagePairsWithDeviceInfo() throws Exception {
    assertResult(Status.OK, null, exec("ICityLog", "upload", "[\"pageName\",\"notice\",\"action\",\"open\"]"));
    // OK comes back at once, but the record reaches the server later, so it is polled for up to 10
    // s.
    assertTrue(TestHost.runUntil(10000, () -> loggedWith("pageName", "notice") != null));
    JsonObject log = loggedWith("pageName", "notice");
    assertEquals("open", log.get("action").getAsString());
    // The server record also carries device fields and an input time formatted as yyyy-MM-dd
    // HH:mm:ss.
    assertTrue(log.has("deviceModel") && log.get("inputTime").getAsString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

    // A key without its value is answered with JSON_EXCEPTION.
    assertResult(Status.JSON_EXCEPTION, "\"key value must match!\"", exec("ICityLog", "upload", "[\"pageName\"]"));
  }

  @Test
  public void singleAppChecksStartsAndDownloads() throws Exception {
    String self = host.getPackageName();
    // The app's own package is installed, so checking and starting it both succeed, and start
    // opens an activity of that package.
    assertResult(Status.OK, null, exec("SingleApp", "isInstalled", "[\"" + self + "\"]"));
    assertResult(Status.OK, null, exec("SingleApp", "start", "[\"" + self + "\", 1]"));
    assertEquals(self, TestHost.nextStarted().getComponent().getPackageName());
    assertResult(Status.OK, null, exec("SingleApp", "download", "[\"http://127.0.0.1:18080/download/1001\"]"));
    Intent browser = TestHost.nextStarted();
    assertEquals(Intent.ACTION_VIEW, browser.getAction());
    assertEquals("http://127.0.0.1:18080/download/1001", browser.getDataString());

    // updateNow without arguments is answered with ERROR.
    assertResult(Status.ERROR, "\"更新失败!\"", exec("SingleApp", "updateNow", "[]"));
  }

  @Test
  public void singleAppMissingAppIsDownloadedOrReported() throws Exception {
    assertResult(Status.ERROR, "\"应用未安装\"", exec("SingleApp", "isInstalled", "[\"com.example.none\"]"));
    // For a missing app, start with a download address as third argument opens that address while
    // still answering ERROR. Without one it only shows a toast and starts nothing.
    assertResult(Status.ERROR, "\"应用未安装\"", exec("SingleApp", "start", "[\"com.example.none\", 1, \"http://127.0.0.1:18080/download/1001\"]"));
    assertEquals("http://127.0.0.1:18080/download/1001", TestHost.nextStarted().getDataString());
    assertResult(Status.ERROR, "\"应用未安装\"", exec("SingleApp", "start", "[\"com.example.none\"]"));
    assertEquals("应用未安装", ShadowToast.getTextOfLatestToast());
    assertNull(TestHost.nextStarted());
  }

  @Test
  public void smsSendTextMessageAnswersWhenTheRadioReportsSent() throws Exception {
    // Nothing is evaluated when the call is made: the answer waits for the sent intent.
    assertNull(exec("Sms", "sendTextMessage", "[\"10690000\",\"报名 周六义诊\"]"));
    ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    assertEquals("10690000", sms.getDestinationAddress());
    assertEquals("报名 周六义诊", sms.getText());
    smsSent(sms.getSentIntent(), Activity.RESULT_OK);
    assertResult(Status.OK, null, handed());
    assertEquals("活动已申请成功!", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void smsSendSmartFailureAndUnknownAction() throws Exception {
    assertNull(exec("Sms", "sendSmart", "[\"10690000\"]"));
    ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    // sendSmart is given only the number; the text sent is fixed.
    assertEquals("A17316AF38F32AFCCBAA90AA5BD9C959B1384B2820C3D65762982FFBF07398A7", sms.getText());
    smsSent(sms.getSentIntent(), SmsManager.RESULT_ERROR_GENERIC_FAILURE);
    assertResult(Status.ERROR, "\"sendMesageFail!\"", handed());
    assertEquals("活动参与失败，请使用具有短信功能的手机参与活动", ShadowToast.getTextOfLatestToast());

    // An unknown Sms action is answered with ERROR and a message naming the action.
    assertResult(Status.ERROR, "\"no action==call\"", exec("Sms", "call", "[\"10690000\"]"));
  }

  @Test
  public void storageSavesReadsAndClearsValues() throws Exception {
    // saveInfo takes key/value pairs. getInfo answers a JSON array in request order, with null for
    // a key never saved.
    assertResult(Status.OK, null, exec("Storage", "saveInfo", "[\"userAccount\",\"13800000000\",\"regionId\",\"58301\"]"));
    assertResult(Status.OK, "[\"13800000000\",\"58301\",null]", exec("Storage", "getInfo", "[\"userAccount\",\"regionId\",\"nickname\"]"));
    // The saved values also show in DeviceInfo, where regionId appears as regionCode.
    assertEquals("13800000000", DeviceInfo.getDeviceInfo().get("userAccount"));
    assertEquals("58301", DeviceInfo.getDeviceInfo().get("regionCode"));
    assertResult(Status.OK, null, exec("Storage", "clearInfo", "[\"userAccount\",\"regionId\"]"));
    // Cleared keys read back as empty strings, not null.
    assertResult(Status.OK, "[\"\",\"\"]", exec("Storage", "getInfo", "[\"userAccount\",\"regionId\"]"));

    assertResult(Status.INVALID_ACTION, null, exec("Storage", "removeAll", "[]"));
  }

  @Test
  public void toastShowsTheText() throws Exception {
    assertResult(Status.OK, null, exec("Toast", "shortToast", "[\"已收藏\"]"));
    assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
    assertResult(Status.OK, null, exec("Toast", "longToast", "[\"已取消\"]"));
    // longToast shows with LENGTH_LONG.
    assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

    // A missing text gives JSON_EXCEPTION; an unknown action gives INVALID_ACTION.
    assertResult(Status.JSON_EXCEPTION, null, exec("Toast", "shortToast", "[]"));
    assertResult(Status.INVALID_ACTION, null, exec("Toast", "vibrate", "[\"x\"]"));
  }

  /** Two sends on their way at once: each page call gets its own send's result. */
  @Test
  public void twoSmsSendsEachGetTheirOwnResult() throws Exception {
    exec("Sms", "sendTextMessage", "[\"10690000\",\"报名 周六义诊\"]");
    PendingIntent first = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent();
    exec("Sms", "sendTextMessage", "[\"10690001\",\"报名 周日义诊\"]");
    PendingIntent second = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent();
    // Each report must land on the callback id of the exec that sent it: Sms1 for the first send
    // and Sms2 for the second, even with both pending at once.
    smsSent(first, Activity.RESULT_OK);
    assertTrue(handed(), handed().startsWith("cordova.callbackFromNative(\"Sms1\""));
    smsSent(second, SmsManager.RESULT_ERROR_GENERIC_FAILURE);
    assertTrue(handed(), handed().startsWith("cordova.callbackFromNative(\"Sms2\""));
    assertResult(Status.ERROR, "\"sendMesageFail!\"", handed());
  }
}
