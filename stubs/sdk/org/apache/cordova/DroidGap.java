// Stand-in for org.apache.cordova.DroidGap (Cordova-Android 2.x): the activity that hosts a
// Cordova web view. init sets up the web view (appView) with its clients and shows it, loadUrl
// loads a page, back goes back in the page history, and a load error reaches onReceivedError
// (through CordovaWebViewClient), which shows displayError's dialog unless a subclass overrides
// it. Properties are Intent extras.
package org.apache.cordova;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.webkit.WebViewClient;

import org.apache.cordova.api.CordovaInterface;

public class DroidGap extends Activity implements CordovaInterface {
    protected CordovaWebView appView;

    public void init(CordovaWebView webView, CordovaWebViewClient webViewClient, CordovaChromeClient webChromeClient) {
        appView = webView;
        appView.setWebViewClient(webViewClient);
        appView.setWebChromeClient(webChromeClient);
        appView.setBackgroundColor(getIntent().getIntExtra("backgroundColor", Color.BLACK));
        setContentView(appView);
    }

    public void loadUrl(String url) {
        appView.loadUrl(url);
    }

    /** Nothing shows a loading spinner here, so there is none to stop. */
    public void spinnerStop() {
    }

    public void setIntegerProperty(String name, int value) {
        getIntent().putExtra(name, value);
    }

    public String getStringProperty(String name, String defaultValue) {
        String value = getIntent().getStringExtra(name);
        return value == null ? defaultValue : value;
    }

    public void onReceivedError(int errorCode, String description, String failingUrl) {
        displayError("Application Error", description + " (" + failingUrl + ")", "OK",
                errorCode != WebViewClient.ERROR_HOST_LOOKUP);
    }

    public void displayError(String title, String message, String button, final boolean exit) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (exit) {
                            finish();
                        }
                    }
                }).show();
    }

    @Override
    public void onBackPressed() {
        if (appView != null && appView.canGoBack()) {
            appView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
