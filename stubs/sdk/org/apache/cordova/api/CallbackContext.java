// Stand-in for org.apache.cordova.api.CallbackContext (Cordova-Android 2.x): hands a call's first
// result to the page through the web view; later ones are dropped, as in Cordova.
package org.apache.cordova.api;

import android.util.Log;

import org.apache.cordova.CordovaWebView;

public class CallbackContext {
    private final String callbackId;
    private final CordovaWebView webView;
    private boolean finished;

    public CallbackContext(String callbackId, CordovaWebView webView) {
        this.callbackId = callbackId;
        this.webView = webView;
    }

    public void sendPluginResult(PluginResult result) {
        if (finished) {
            Log.w("CallbackContext", "Attempted to send a second callback for ID: " + callbackId);
            return;
        }
        finished = true;
        webView.sendPluginResult(result, callbackId);
    }

    public void success() {
        sendPluginResult(new PluginResult(PluginResult.Status.OK, ""));
    }
}
