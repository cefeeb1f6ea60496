/*
 * WebView client built on Cordova's that logs each navigation event under the tag userwebview and
 * adds UI state on top of the base handling. Page start and page finish show and hide the progress
 * bar of an ICityWebView. Page finish also consumes the allow-back flag of the PhoneGapWebUI to
 * sync cookies, and when the UI has a web view for exit it sets a background and stores the
 * common_bg drawable.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.ui.card.PhoneGapWebUI;

import org.apache.cordova.CordovaWebViewClient;
import org.apache.cordova.DroidGap;
import org.apache.cordova.ICityWebView;
import org.apache.cordova.api.LOG;

public final class PhoneGapViewClient extends CordovaWebViewClient {
    final PhoneGapWebUI webUI;

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        LOG.d("userwebview", "shouldOverrideUrlLoading(" + url + ")");
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        LOG.d("userwebview", "onPageStarted(" + url + ")");
        // The base call comes first, so Cordova's page-start handling runs before the bar is
        // shown; other views, or ones without a bar, are left alone.
        super.onPageStarted(view, url, favicon);
        if ((view instanceof ICityWebView) && ((ICityWebView) view).getProgressBar() != null) {
            ((ICityWebView) view).getProgressBar().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        LOG.d("userwebview", "onPageFinished(" + url + ")");
        super.onPageFinished(view, url);
        // The flag is cleared as it is used, so the cookie for the finished URL is synced once per
        // set flag.
        if (PhoneGapWebUI.isAllowBack(this.webUI)) {
            PhoneGapWebUI.clearAllowBack(this.webUI);
            CookieUtil.syncCookie(CookieManager.getInstance().getCookie(url), "");
        }
        if ((view instanceof ICityWebView) && ((ICityWebView) view).getProgressBar() != null) {
            ((ICityWebView) view).getProgressBar().setVisibility(View.INVISIBLE);
        }
        if (PhoneGapWebUI.getWebViewForExit(this.webUI) != null) {
            // Color 0 is fully transparent; the stored drawable id is the landscape variant when
            // the app reports landscape, and the portrait one otherwise.
            PhoneGapWebUI.getWebViewForLoad(this.webUI).setBackgroundColor(0);
            PrefsStore prefs = PrefsStore.getInstance(this.webUI.getApplicationContext(), "framework.prefs");
            int i = ICityApplication.isLandscape() ? R.drawable.common_bg_land : R.drawable.common_bg;
            prefs.putInt("common_bg", i);
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LOG.d("userwebview", "onReceivedError: Error code=" + errorCode + " Description=" + description + " URL=" + failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    public PhoneGapViewClient(PhoneGapWebUI phoneGapWebUI, DroidGap ctx) {
        super(ctx);
        this.webUI = phoneGapWebUI;
        LOG.d("userwebview", "TestViewClient()");
    }
}
