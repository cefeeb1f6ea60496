// Stand-in for org.apache.cordova.CordovaWebViewClient (Cordova-Android 2.x): clears the history
// after a page that showWebPage asked it for, and reports load errors to the host DroidGap's
// onReceivedError.
package org.apache.cordova;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.apache.cordova.api.CordovaInterface;

public class CordovaWebViewClient extends WebViewClient {
    protected final CordovaInterface cordova;

    public CordovaWebViewClient(CordovaInterface cordova) {
        this.cordova = cordova;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (view instanceof CordovaWebView && ((CordovaWebView) view).clearHistory) {
            ((CordovaWebView) view).clearHistory = false;
            view.clearHistory();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (cordova instanceof DroidGap) {
            ((DroidGap) cordova).onReceivedError(errorCode, description, failingUrl);
        }
    }
}
