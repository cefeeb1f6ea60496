/*
 * Tests OrderActivity, the payment page. The PostingWebView shadow records the URL and body the
 * page posts instead of sending them. The first test replays that post to the test server with
 * HttpURLConnection, cuts the argument of postOnAndroid out of the returned HTML, passes it to the
 * LoadResult JavaScript interface, and checks the result panel. The second test passes non-JSON
 * text to the same interface.
 */
package com.dalrovan.scity.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.TestHost;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The payment page, as OrderItemClickListener and PayButtonClickListener start it (no extras). The
 * test does the web view's part: it posts the order to the gateway and hands the page's result to
 * the LoadResult bridge, as the page's script would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OrderActivityTest.PostingWebView.class)
public class OrderActivityTest {

  /** Keeps what a web view was asked to post. */
  @Implements(WebView.class)
  public static class PostingWebView extends ShadowWebView {
    /**
     * These fields are static because the test holds no reference to the shadow instance, yet must
     * read the last posted URL and body after launch.
     */
    static String url;
    static byte[] data;

    @Implementation
    protected void postUrl(String url, byte[] data) {
      PostingWebView.url = url;
      PostingWebView.data = data;
    }
  }

  private static OrderActivity launch() throws Exception {
    TestHost.startServer();
    ICityApplication.getOrLoadUser(); // as the order list's click does before it starts the page
    return (OrderActivity) TestHost.launch(new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class));
  }

  private static OrderActivity.LoadResult bridge(OrderActivity ui) {
    // Returns the object the activity registered under the JavaScript name LoadResult on its
    // payment web view.
    return (OrderActivity.LoadResult) shadowOf((WebView) ui.findViewById(R.id.order_pay_webview)).getJavascriptInterface("LoadResult");
  }

  private static String text(OrderActivity ui, int id) {
    return ((TextView) ui.findViewById(id)).getText().toString();
  }

  @Test
  public void orderIsPostedAndTheGatewaysUnpaidResultIsShown() throws Exception {
    OrderActivity ui = launch();
    // Sends the recorded body to the recorded URL, the request the web view would have made.
    HttpURLConnection post = (HttpURLConnection) new URL(PostingWebView.url).openConnection();
    post.setDoOutput(true);
    try (OutputStream out = post.getOutputStream()) {
      out.write(PostingWebView.data);
    }
    String page;
    try (InputStream in = post.getInputStream()) {
      page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
    // The argument starts 14 characters after "postOnAndroid(" begins, the length of that marker,
    // and ends before ");</script>". Wrapping it in brackets lets JSONArray parse the JavaScript
    // string literal and undo its escapes.
    String call = page.substring(page.indexOf("postOnAndroid(") + 14, page.indexOf(");</script>"));
    assertTrue(page.contains("订单未支付"));
    bridge(ui).postOnAndroid(new JSONArray("[" + call + "]").getString(0));
    // Idles the main looper so the UI changes the bridge posts have run before the views are
    // checked.
    shadowOf(Looper.getMainLooper()).idle();

    // An unpaid gateway result hides the web view and shows the result panel: the failure amount,
    // the device id, the unpaid mode and a 13-digit order id.
    assertEquals(View.GONE, ui.findViewById(R.id.order_pay_webview).getVisibility());
    assertEquals(View.VISIBLE, ui.findViewById(R.id.order_pay_success).getVisibility());
    assertEquals("付款失败    ￥ 0.01", text(ui, R.id.order_tv_pay_result));
    assertEquals("AD0001767847", text(ui, R.id.order_tv_deviceId));
    assertEquals("未支付", text(ui, R.id.order_tv_pay_mode));
    assertTrue(text(ui, R.id.order_tv_orderid).matches("\\d{13}"));
    // The submit button on the result panel finishes the page.
    ui.findViewById(R.id.order_btn_submit).performClick();
    assertTrue(ui.isFinishing());
  }

  @Test
  public void resultThatIsNotJsonClosesThePage() throws Exception {
    OrderActivity ui = launch();
    // A gateway error page in place of JSON must produce the 不支持的数据格式 toast and close the page.
    bridge(ui).postOnAndroid("<html>502 Bad Gateway</html>");
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("不支持的数据格式", ShadowToast.getTextOfLatestToast());
    assertTrue(ui.isFinishing());
  }
}
