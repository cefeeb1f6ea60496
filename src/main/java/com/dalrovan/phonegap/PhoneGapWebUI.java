/*
 * Cordova activity that shows the page named by the launching intent's url extra in an
 * ICityWebView, with its own view and chrome clients installed. onCreate sets the orientation and
 * background, syncs cookies, registers a connectivity receiver (removed again in onDestroy) and
 * loads the page. A failed page load either switches to a configured error page or posts a
 * network-error runnable. showNetworkError puts up a dialog, or a toast while the activity is
 * finishing. The static accessors expose appView and the two status flags to code outside the
 * class.
 */
package com.dalrovan.phonegap;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.ICityApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.DroidGap;
import org.apache.cordova.ICityWebView;

import unnamed.ToastUtil;
import unnamed.PrefsStore;
import unnamed.DeviceInfo;
import unnamed.NetworkChangeReceiver;
import unnamed.SettingsDialogClickListener;
import unnamed.DismissDialogClickListener;
import unnamed.ShowWebPageRunnable;
import unnamed.NetworkErrorRunnable;
import unnamed.GeolocationChromeClient;
import unnamed.ICityViewClient;
import unnamed.AppPreferences;

public class PhoneGapWebUI extends DroidGap {

    public ICityViewClient viewClient;
    public GeolocationChromeClient chromeClient;
    
    private String targetUrl;
    /**
     * Starts true; clearNetworkChecked sets it to false.
     */
    private boolean networkChecked = true;
    /**
     * Set by the dialog branch of showNetworkError and reset by clearErrorDialogShown.
     */
    private boolean errorDialogShown = false;

    PrefsStore storage;

    /**
     * Created along with the activity, registered for connectivity changes in onCreate and
     * unregistered in onDestroy.
     */
    BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);
    private AlertDialog networkErrorDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Landscape when ICityApplication.isLandscape() is true, portrait otherwise.
        setRequestedOrientation(ICityApplication.isLandscape() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
        	ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);

        PrefsStore frameworkPrefs = PrefsStore.getInstance(getApplicationContext(), "framework.prefs");
        // Falls back to the bundled common_bg drawable when framework.prefs holds no common_bg
        // resource id.
        int commonBg = frameworkPrefs.getInt("common_bg", R.drawable.common_bg);
        getWindow().getDecorView().setBackgroundResource(commonBg);

        // Null when the intent carries no url extra; dispatchKeyEvent reads the same extra again
        // to recognise the start page.
        targetUrl = getIntent().getStringExtra("url");
        // createInstance must run before CookieSyncManager.getInstance, which throws otherwise;
        // both sync calls then go to the same manager.
        CookieSyncManager syncMgr = CookieSyncManager.createInstance(this);
        storage = PrefsStore.getInstance(this, "storage");

        syncMgr.sync();

        CookieSyncManager.getInstance().sync();
        
        viewClient = new ICityViewClient(this, this);
        chromeClient = new GeolocationChromeClient(this, this);

        // A color value of 0 is fully transparent, so the decor background set above can show
        // behind the web view.
        this.setIntegerProperty("backgroundColor", 0);
        // Installs the custom web view together with the two clients created just above.
        super.init(new ICityWebView(this), viewClient, chromeClient);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        // Paired with unregisterReceiver in onDestroy; without that call the registration would
        // outlive the activity.
        registerReceiver(networkReceiver, filter);
        
        loadUrl(targetUrl);
        
        // inputTime is formatted as year-month-day hour:minute:second in the default time zone;
        // the map is not used further in this method.
        Map<String, String> deviceInfo = DeviceInfo.getDeviceInfo();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String clientTime=sdf.format(new Date());
        deviceInfo.put("inputTime", clientTime);
        
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret;
        // Only a back key press (ACTION_DOWN) is intercepted; the release and every other key go
        // to DroidGap.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if(!AppPreferences.getInstance().isLoadNewsPage()) {
                // On the start page, where the current URL equals the launching url extra, back
                // closes the activity instead of going back in history. After following a link the
                // URLs differ, so DroidGap handles back. When isLoadNewsPage is true, this check
                // is skipped entirely.
                if(appView.getUrl()!=null&&appView.getUrl().equals(getIntent().getStringExtra("url"))) {
                    finish();
                    ret = true;
                } else {
                    ret = super.dispatchKeyEvent(event);
                }
            } else {
                ret = super.dispatchKeyEvent(event);
            }
        } else {
            ret = super.dispatchKeyEvent(event);
        }
        return ret;
    }

    public final void showNetworkError() {
        if(!isFinishing()) {
            // A new dialog is built when none exists or the previous one is not showing. A dialog
            // already on screen is kept, and show() is called on it again.
            if(networkErrorDialog==null || !networkErrorDialog.isShowing()) {
                networkErrorDialog = new AlertDialog.Builder(this)
                    .setTitle("\u7f51\u7edc\u9519\u8bef")
                    .setMessage("\u4f60\u7684\u7f51\u7edc\u65e0\u6cd5\u94fe\u63a5,\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8bbe\u7f6e")
                    .setCancelable(false)
                    .setPositiveButton("\u53d6\u6d88", new DismissDialogClickListener(this))
                    .setNegativeButton("\u8bbe\u7f6e", new SettingsDialogClickListener(this))
                    .create();
            }
            networkErrorDialog.show();
            // Only this branch sets the flag; the toast branch below leaves it unchanged.
            errorDialogShown = true;
        } else {
            // While the activity is finishing, a long toast on the application context takes the
            // place of the dialog.
            ToastUtil.makeText(getApplicationContext(), "\u5f53\u524d\u7f51\u7edc\u65e0\u6548,\u8bf7\u68c0\u67e5\u7f51\u7edc!",
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int i, int j, Intent intent) {
        super.onActivityResult(i, j, intent);
    }


    @Override
    public void onDestroy() {
        unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    @Override
    public void displayError(String title, String message, String button, boolean exit) {
        // Keeps the caller's message, button and exit flag, but always substitutes a fixed title.
        super.displayError("\u7f51\u7edc\u9519\u8bef", message, button, exit);
    }

    @Override
    public void onReceivedError(int errorCode, String description,
            String failingUrl) {
        String errorUrl = getStringProperty("errorUrl", null);
        if (errorUrl != null && (errorUrl.startsWith("file://") || Config.isUrlWhiteListed(errorUrl)) && !failingUrl.equals(errorUrl)) {
            runOnUiThread(new ShowWebPageRunnable(this, this, errorUrl));
        } else {
            // The runnable's boolean is false only when errorCode is -2; the description is passed
            // through unchanged.
            runOnUiThread(new NetworkErrorRunnable(this, errorCode != -2, this, description));
        }
    }

    
    /**
     * All five getAppView* accessors return the same appView field.
     */
    public static CordovaWebView getAppViewForReceiver(PhoneGapWebUI phonegap2client) {
        return phonegap2client.appView;
    }

    public static boolean getNetworkChecked(PhoneGapWebUI phonegap2client) {
        return phonegap2client.networkChecked;
    }
    
    /**
     * Returns false, the same value it has just stored.
     */
    public static boolean clearNetworkChecked(PhoneGapWebUI phonegap2client) {
        phonegap2client.networkChecked = false;
        return false;
    }

    public static CordovaWebView getAppViewForLoad(PhoneGapWebUI phonegap2client) {
        return phonegap2client.appView;
    }
    
    public static boolean getErrorDialogShown(PhoneGapWebUI phonegap2client) {
        return phonegap2client.errorDialogShown;
    }

    public static boolean clearErrorDialogShown(PhoneGapWebUI phonegap2client) {
        phonegap2client.errorDialogShown = false;
        return false;
    }

    public static CordovaWebView getAppViewForClient(PhoneGapWebUI phonegap2client) {
        return phonegap2client.appView;
    }

    public static CordovaWebView getAppViewForUi(PhoneGapWebUI phonegap2client) {
        return phonegap2client.appView;
    }

    public static CordovaWebView getAppViewForError(PhoneGapWebUI phonegap2client) {
        return phonegap2client.appView;
    }
}
