// Stand-in for org.apache.cordova.CordovaWebView (Cordova-Android 2.x): the host's web view, with
// JavaScript on, back going back in the page history, and the plugin bridge. A page's
// cordova.exec(ok, fail, service, action, args) arrives at exec(service, action, callbackId,
// rawArgs): the plugin class that res/xml/config.xml names for the service is made once, runs
// the action, and its results go back to the page (cordova.callbackFromNative).
package org.apache.cordova;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;

import java.util.HashMap;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaInterface;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONException;
import org.json.JSONObject;

public class CordovaWebView extends WebView {
    private final HashMap<String, CordovaPlugin> plugins = new HashMap<String, CordovaPlugin>();
    boolean clearHistory;

    public CordovaWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setGeolocationEnabled(true);
        Config.init(context);
    }

    public void showWebPage(String url, boolean openExternal, boolean clearHistory, HashMap<String, Object> params) {
        if (openExternal) {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return;
        }
        // The flag is only stored; nothing here clears the history, whereas Cordova 2.x clears it
        // once the new page has loaded.
        this.clearHistory = clearHistory;
        loadUrl(url);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back only goes back in the history here; Cordova 2.x first sends the page a backbutton
        // event when the page listens for one.
        if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            goBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    public void exec(String service, String action, String callbackId, String rawArgs) {
        CallbackContext callback = new CallbackContext(callbackId, this);
        CordovaPlugin plugin = plugins.get(service);
        if (plugin == null) {
            try {
                plugin = (CordovaPlugin) Class.forName(Config.plugins.get(service)).getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                callback.sendPluginResult(new PluginResult(PluginResult.Status.CLASS_NOT_FOUND_EXCEPTION, service));
                return;
            }
            plugin.initialize(getContext() instanceof CordovaInterface ? (CordovaInterface) getContext() : null, this);
            plugins.put(service, plugin);
        }
        try {
            if (!plugin.execute(action, rawArgs, callback)) {
                callback.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION, action));
            }
        } catch (JSONException e) {
            callback.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION, e.getMessage()));
        }
    }

    public void sendPluginResult(PluginResult result, String callbackId) {
        int status = result.getStatus();
        boolean success = status == PluginResult.Status.OK.ordinal() || status == PluginResult.Status.NO_RESULT.ordinal();
        evaluateJavascript("cordova.callbackFromNative(" + JSONObject.quote(callbackId) + "," + success + ","
                + status + "," + result.getMessage() + ",false);", null);
    }
}
