/*
 * Tests FreetermsActivity, the terms page, launched by a plain intent with no extras. It shows the
 * URL stored under the "freeterms_content" preference in a web view, with a progress bar until the
 * page finishes. On an xlarge landscape screen it sizes its window to part of the display and
 * shows a close button, which stays hidden on a phone.
 */
package com.dalrovan.scity.ui.freeterms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AppPreferences;

/**
 * The terms page, from its manifest entry as the splash screen's and the about page's terms links
 * start it (no extras): a phone's full screen and a tablet's window.
 */
@RunWith(RobolectricTestRunner.class)
public class FreetermsActivityTest {

  @Test
  public void showsTheStoredTermsPageAndBackCloses() throws Exception {
    // as the splash screen stored the server's terms on an earlier start
    AppPreferences prefs = AppPreferences.getInstance();
    prefs.initPreferences();
    // The URL is committed before launch because the page loads it while starting, as the check
    // right after launch shows.
    prefs.preferences.edit().putString("freeterms_content", "http://127.0.0.1:18080/freeterms/1").commit();
    FreetermsActivity terms = (FreetermsActivity) TestHost.launch(new Intent(RuntimeEnvironment.getApplication(), FreetermsActivity.class));
    WebView page = terms.findViewById(R.id.wv_freeterms);
    assertEquals("http://127.0.0.1:18080/freeterms/1", shadowOf(page).getLastLoadedUrl());
    assertEquals("服务条款", ((TextView) terms.findViewById(R.id.head_title)).getText().toString());
    assertEquals(View.GONE, terms.findViewById(R.id.close).getVisibility());
    assertEquals(View.VISIBLE, terms.findViewById(R.id.pb_init_freeterms).getVisibility());
    // The progress bar stays visible until the web view client reports the page finished.
    shadowOf(page).getWebViewClient().onPageFinished(page, "http://127.0.0.1:18080/freeterms/1");
    assertEquals(View.GONE, terms.findViewById(R.id.pb_init_freeterms).getVisibility());
    terms.findViewById(R.id.back).performClick();
    assertTrue(terms.isFinishing());
  }

  @Test
  @Config(qualifiers = "xlarge-land")
  public void tabletShowsACentredWindowWithClose() throws Exception {
    FreetermsActivity terms = (FreetermsActivity) TestHost.launch(new Intent(RuntimeEnvironment.getApplication(), FreetermsActivity.class));
    WindowManager.LayoutParams lp = terms.getWindow().getAttributes();
    int width = terms.getWindowManager().getDefaultDisplay().getWidth();
    int height = terms.getWindowManager().getDefaultDisplay().getHeight();
    // The window takes 70% of the display width and 80% of its height, truncated to int. For
    // example, a 1000 by 600 display gives 700 by 480.
    assertEquals((int) (width * 0.7), lp.width);
    assertEquals((int) (height * 0.8), lp.height);
    View close = terms.findViewById(R.id.close);
    assertEquals(View.VISIBLE, close.getVisibility());
    // On this layout the close button is visible and finishes the activity.
    close.performClick();
    assertTrue(terms.isFinishing());
  }
}
