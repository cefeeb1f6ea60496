package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.phonegap.PhoneGapWebUI;
import com.dalrovan.scity.ICityApplication;

import org.apache.cordova.CordovaWebViewClient;
import org.apache.cordova.DroidGap;
import org.apache.cordova.ICityWebView;
import org.apache.cordova.api.LOG;

/**
 * View client of the older host com.dalrovan.phonegap.PhoneGapWebUI, the same as PhoneGapViewClient
 * is for the other host: after the first page has loaded it saves the page's cookie, and after
 * every page it hides the progress bar, clears the web view's background and stores the
 * background drawable for the orientation under "common_bg".
 */
public final class ICityViewClient extends CordovaWebViewClient {
    final PhoneGapWebUI webUI;

    public ICityViewClient(PhoneGapWebUI phoneGapWebUI, DroidGap ctx) {
        super(ctx);
        this.webUI = phoneGapWebUI;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        LOG.d("userwebview", "shouldOverrideUrlLoading(" + url + ")");
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if ((view instanceof ICityWebView) && ((ICityWebView) view).getProgressBar() != null) {
            ((ICityWebView) view).getProgressBar().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (PhoneGapWebUI.getNetworkChecked(this.webUI)) {
            PhoneGapWebUI.clearNetworkChecked(this.webUI);
            CookieUtil.syncCookie(CookieManager.getInstance().getCookie(url), "");
        }
        if ((view instanceof ICityWebView) && ((ICityWebView) view).getProgressBar() != null) {
            ((ICityWebView) view).getProgressBar().setVisibility(View.INVISIBLE);
        }
        if (PhoneGapWebUI.getAppViewForUi(this.webUI) != null) {
            PhoneGapWebUI.getAppViewForError(this.webUI).setBackgroundColor(0);
            PrefsStore prefs = PrefsStore.getInstance(this.webUI.getApplicationContext(), "framework.prefs");
            prefs.putInt("common_bg", ICityApplication.isLandscape() ? R.drawable.common_bg_land : R.drawable.common_bg);
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LOG.d("userwebview", "onReceivedError: Error code=" + errorCode + " Description=" + description + " URL=" + failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
}
