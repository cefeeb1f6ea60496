/*
 * Tests the bound-account screen of a logged-in member against the local test server. openBindings
 * logs in through PersonTab and waits until the header count is filled in. pick opens the header
 * popup and chooses an entry. scan writes a QR picture, launches CaptureActivity and passes its
 * result back through returnResult, which does the same for any finished screen. bindElsewhere
 * posts a bind straight to the server to set up accounts that are already bound. Checks of the
 * list poll rows, because the list reloads only after the server answers.
 */
package com.dalrovan.scity.ui.personal.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.TestHost;
import com.dalrovan.scity.ui.personal.PersonTab;
import com.dalrovan.scity.zxing.activity.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import localserver.Crypto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.NetworkUtils;

/** Jobs 15-17: the bound accounts of the member, binding by QR code or email, changing a bound account. */
@RunWith(RobolectricTestRunner.class)
public class PersonalBindUITest {

  static final String MEMBER = "13800000000";

  static PersonalBindUI openBindings(String phone) throws Exception {
    PersonalBindUI screen = (PersonalBindUI) TestHost.launch(PersonTab.row(PersonTab.openAs(phone, "123456"), R.id.per_bind));
    // The count text is empty until the server's list arrives, so a non-empty text marks the
    // screen as loaded; runUntil's result is not asserted.
    TestHost.runUntil(5000, () -> text(screen, R.id.txt_account_number).length() > 0);
    return screen;
  }

  static String text(Activity screen, int id) {
    return ((TextView) screen.findViewById(id)).getText().toString();
  }

  /** The rows the screen shows, as "account type". */
  static List<String> rows(PersonalBindUI screen) {
    ListView list = (ListView) screen.findViewById(R.id.lv_user_bind);
    shadowOf(list).populateItems();
    List<String> rows = new ArrayList<String>();
    // Each row becomes account and bind type joined by one space, for example "IPTV8001 iptv".
    for (int i = 0; i < list.getChildCount(); i++) {
      rows.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_account)).getText() + " "
          + ((TextView) list.getChildAt(i).findViewById(R.id.txt_bind_from)).getText());
    }
    return rows;
  }

  /** Picks an entry of the header's popup and returns the screen it starts. */
  static Intent pick(PersonalBindUI screen, int position) {
    screen.findViewById(R.id.head_refresh).performClick();
    // As the tests use the popup, position 0 starts the QR scanner and position 1 starts the email
    // form.
    ListView types = (ListView) PersonalBindUI.getTypePopup(screen).getContentView().findViewById(R.id.soft_type);
    types.performItemClick(null, position, position);
    return TestHost.nextStarted();
  }

  /** Holds a QR code up to the camera: a picture of it where the scanner's camera stand-in reads. */
  static void showQrCode(String text) throws Exception {
    // A 240 by 240 matrix; each pixel is black where the matrix bit is set and white otherwise,
    // then the picture is saved as camera.png in the app's files directory.
    BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
    BufferedImage picture = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
    for (int x = 0; x < 240; x++) {
      for (int y = 0; y < 240; y++) {
        picture.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
      }
    }
    ImageIO.write(picture, "png", new File(RuntimeEnvironment.getApplication().getFilesDir(), "camera.png"));
  }

  /** The QR code an IPTV set shows for its account. */
  static String iptvCode(String account) {
    // The code is the prefix icity/iptv/ followed by "ITV" plus the account, encrypted with the
    // key string's md5UpperTable; for account IPTV8001 the plaintext is ITVIPTV8001.
    return "icity/iptv/" + Crypto.encrypt("ITV" + account, NetworkUtils.md5UpperTable("YOUR_QR_CODE_KEY"));
  }

  /** Hands the result of a finished screen back to the screen that started it, as the system does. */
  static void returnResult(Activity caller, Intent started, Activity screen) {
    assertTrue(screen.isFinishing());
    // Robolectric does not pass results between activities by itself, so the finished screen's
    // result code and intent are handed to the caller.
    shadowOf(caller).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
  }

  static void scan(PersonalBindUI screen, Intent started, String code) throws Exception {
    assertEquals(CaptureActivity.class.getName(), started.getComponent().getClassName());
    showQrCode(code);
    returnResult(screen, started, TestHost.launch(started));
  }

  /** A bind request made elsewhere (another device of the user); refused when the account is bound already. */
  static void bindElsewhere(String phone, String account, String type) throws Exception {
    TestHost.startServer();
    // The JSON body names the main account, the account and its device type with operation_type
    // DB; only the HTTP 200 status is checked.
    HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080/api/userbind/apply").openConnection();
    c.setDoOutput(true);
    c.getOutputStream().write(("{\"main_account\":\"" + phone + "\",\"main_devicetype\":\"phone\",\"account\":\"" + account
        + "\",\"devicetype\":\"" + type + "\",\"operation_type\":\"DB\"}").getBytes(StandardCharsets.UTF_8));
    assertEquals(200, c.getResponseCode());
  }

  @Test
  public void bindIptvByQrCode() throws Exception {
    PersonalBindUI screen = openBindings(MEMBER);
    assertEquals(MEMBER, text(screen, R.id.txt_current_user));
    // before is what the server already holds for this member, so the counts below are relative to
    // it.
    int before = rows(screen).size();
    assertEquals("已绑定" + before + "个账号", text(screen, R.id.txt_account_number));

    scan(screen, pick(screen, 0), iptvCode("IPTV8001"));
    // After the scan the list reloads; the new row reads "IPTV8001 iptv" and the header count
    // grows by one.
    assertTrue(TestHost.runUntil(5000, () -> rows(screen).contains("IPTV8001 iptv")));
    assertEquals("绑定成功!", ShadowToast.getTextOfLatestToast());
    assertEquals("已绑定" + (before + 1) + "个账号", text(screen, R.id.txt_account_number));
  }

  @Test
  public void scanRefusesOtherCodesAndBoundAccounts() throws Exception {
    PersonalBindUI screen = openBindings(MEMBER);
    // A code without the iptv prefix is refused with the scan-iptv hint.
    scan(screen, pick(screen, 0), "http://example.com/other");
    assertEquals("请扫描iptv二维码...", ShadowToast.getTextOfLatestToast());

    // With IPTV8002 bound elsewhere first, the valid scan is refused as already bound.
    bindElsewhere(MEMBER, "IPTV8002", "iptv");
    scan(screen, pick(screen, 0), iptvCode("IPTV8002"));
    assertTrue(TestHost.runUntil(5000, () -> "该账户已被绑定".equals(ShadowToast.getTextOfLatestToast())));
  }

  @Test
  public void bindEmailRefusesInvalidAddress() throws Exception {
    PersonalBindUI screen = openBindings(MEMBER);
    Intent started = pick(screen, 1);
    Activity email = TestHost.launch(started);
    EditText address = (EditText) email.findViewById(R.id.edt_bind_email);
    // An address without "@" is refused with a toast, and the email screen stays open.
    address.setText("zhangsan.example.com");
    email.findViewById(R.id.btn_bind_email).performClick();
    assertEquals("请输入正确的邮箱账号", ShadowToast.getTextOfLatestToast());
    assertFalse(email.isFinishing());

    address.setText("zhangsan8003@example.com");
    email.findViewById(R.id.btn_bind_email).performClick();
    // A valid address finishes the screen once the server answers; its result is passed back so
    // the list reloads.
    assertTrue(TestHost.runUntil(5000, email::isFinishing));
    returnResult(screen, started, email);
    assertTrue(TestHost.runUntil(5000, () -> rows(screen).contains("zhangsan8003@example.com email")));
  }

  @Test
  public void changeBoundEmail() throws Exception {
    bindElsewhere(MEMBER, "old8004@example.com", "email");
    PersonalBindUI screen = openBindings(MEMBER);
    // The row is found by its text because other bound accounts may sit ahead of it.
    int row = rows(screen).indexOf("old8004@example.com email");
    ((ListView) screen.findViewById(R.id.lv_user_bind)).getChildAt(row).findViewById(R.id.btn_bind_update).performClick();
    Intent started = TestHost.nextStarted();
    Activity update = TestHost.launch(started);
    assertEquals("old8004@example.com", text(update, R.id.txt_account_old));
    ((EditText) update.findViewById(R.id.edt_account_new)).setText("new8004@example.com");
    update.findViewById(R.id.btn_update).performClick();
    assertTrue(TestHost.runUntil(5000, update::isFinishing));
    returnResult(screen, started, update);
    assertTrue(TestHost.runUntil(5000, () -> rows(screen).contains("new8004@example.com email")));
    // The update replaces the row, so the old address is gone.
    assertFalse(rows(screen).contains("old8004@example.com email"));
  }

  @Test
  public void changeBoundIptvByScanning() throws Exception {
    bindElsewhere("13900000001", "mail8101@example.com", "email"); // the box is not the first bound account
    bindElsewhere("13900000001", "IPTV8101", "iptv");
    PersonalBindUI screen = openBindings("13900000001");
    // The email was bound first, so the box is row 1, and its update button is tested on a row
    // other than the first.
    assertEquals("[mail8101@example.com email, IPTV8101 iptv]", rows(screen).toString());
    ((ListView) screen.findViewById(R.id.lv_user_bind)).getChildAt(1).findViewById(R.id.btn_bind_update).performClick();
    // The row's update button starts the scanner directly, with no popup.
    scan(screen, TestHost.nextStarted(), iptvCode("IPTV8102"));
    assertTrue(TestHost.runUntil(5000, () -> "[mail8101@example.com email, IPTV8102 iptv]".equals(rows(screen).toString())));
  }

  /** An iptv code made with another key is refused with the iptv hint. */
  @Test
  public void scanRefusesAnIptvCodeOfAnotherKey() throws Exception {
    PersonalBindUI screen = openBindings(MEMBER);
    // The prefix and plaintext match iptvCode's form, so only the encryption key differs from a
    // valid code.
    scan(screen, pick(screen, 0), "icity/iptv/" + Crypto.encrypt("ITVIPTV8001", "another key"));
    assertEquals("请扫描iptv二维码...", ShadowToast.getTextOfLatestToast());
  }
}
