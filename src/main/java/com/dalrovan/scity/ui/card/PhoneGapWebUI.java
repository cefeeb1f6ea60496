/*
 * Hosts a Cordova web view that loads the URL passed in the "accessUrl" intent extra, after
 * locking the screen to landscape or portrait from ICityApplication.isLandscape. onCreate builds
 * the custom view and chrome clients, initializes the web view with them, registers a connectivity
 * receiver that onDestroy unregisters, and then loads the page. Load errors either redirect to a
 * configured "errorUrl" or post a runnable that reports a network error, and showNetworkError
 * reuses one dialog and sets the allowReload flag. Static accessors expose the web view and the
 * allowBack and allowReload flags to helper classes that are handed this activity.
 */
package com.dalrovan.scity.ui.card;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieSyncManager;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.ICityApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.DroidGap;
import org.apache.cordova.ICityWebView;

import unnamed.AppPreferences;
import unnamed.DeviceInfo;
import unnamed.DismissListener;
import unnamed.CardGeolocationChromeClient;
import unnamed.LoadPageRunnable;
import unnamed.NetworkStateReceiver;
import unnamed.OpenSettingsListener;
import unnamed.PhoneGapViewClient;
import unnamed.PrefsStore;
import unnamed.SessionTracker;
import unnamed.ShowNetworkErrorRunnable;

public class PhoneGapWebUI extends DroidGap {

	/**
	 * Start page URL; dispatchKeyEvent compares the current page against it to decide whether back
	 * closes the activity.
	 */
	private String accessUrl;
	/**
	 * Kept so showNetworkError can tell whether a dialog is already on screen instead of stacking
	 * a second one.
	 */
	private AlertDialog networkErrorDialog;
	public CardGeolocationChromeClient chromeClient;
	public PhoneGapViewClient webViewClient;
	/**
	 * allowReload turns true when the error dialog is shown and is read and reset through
	 * isAllowReload and clearAllowReload; allowBack starts true and can only be cleared through
	 * clearAllowBack.
	 */
	private boolean allowBack = true, allowReload = false;
	/**
	 * Registered in onCreate for CONNECTIVITY_ACTION and unregistered in onDestroy, so each create
	 * must be paired with exactly one destroy.
	 */
	BroadcastReceiver connectivityReceiver = new NetworkStateReceiver(this);
	
	PrefsStore storage;
	
	/**
	 * @see org.apache.cordova.DroidGap#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The orientation and the "common_bg" drawable stored below use the same isLandscape
		// check, so the stored background matches the locked orientation.
		this.setRequestedOrientation(ICityApplication.isLandscape() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		PrefsStore.getInstance(getApplicationContext(), "framework.prefs").putInt("common_bg",
				ICityApplication.isLandscape() ? R.drawable.common_bg_land : R.drawable.common_bg);
		// Null when the launching intent lacks the extra; the back-key equals check then never
		// matches.
		accessUrl = getIntent().getStringExtra("accessUrl");
		CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(this);

		storage = PrefsStore.getInstance(this, "storage");

		// Both sync calls act on the singleton that createInstance set up above.
		cookieSyncManager.sync();
		CookieSyncManager.getInstance().sync();
		webViewClient = new PhoneGapViewClient(this, this);
		chromeClient = new CardGeolocationChromeClient(this, this);
		setIntegerProperty("backgroundColor", android.graphics.Color.TRANSPARENT);
		// The clients are created first so the web view is initialized with them rather than with
		// defaults.
		super.init(new ICityWebView(this),webViewClient,chromeClient);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectivityReceiver, intentFilter);
		
		loadUrl(accessUrl);
		
		// Stores the launch time under "inputTime" as "yyyy-MM-dd HH:mm:ss" in the default time
		// zone.
		DeviceInfo.getDeviceInfo().put("inputTime",new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
	}

	@Override
	protected void onResume() {
		SessionTracker.recordEvent();
		super.onResume();
	}

	@Override
	protected void onPause() {
		SessionTracker.markSessionEnd();
		super.onPause();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back on the start page (the "accessUrl" extra) closes the activity, unless the news-page
		// flag is set. Every other back press goes to the default handling.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
				&& !AppPreferences.getInstance().isLoadNewsPage()
				&& appView.getUrl() != null && appView.getUrl().equals(accessUrl)) {
			//loading 页面关闭application
			finish();
			return true;
		}

		return super.dispatchKeyEvent(event);
	}

	public final void showNetworkError() {
		// A finishing activity gets a long toast instead of a dialog, and allowReload is left
		// unchanged.
		if(!isFinishing()){
		    // A new non-cancelable dialog is built only when none exists or the last one is
		    // hidden, so the user must pick one of its two buttons.
		    if (networkErrorDialog == null || !networkErrorDialog.isShowing()) {
    		    networkErrorDialog = new AlertDialog.Builder(this)
    		            .setTitle("网络错误").setMessage("你的网络无法链接,请检查您的网络设置").setCancelable(false)
    	                .setPositiveButton("取消", new DismissListener(this))
    	                .setNegativeButton("设置", new OpenSettingsListener(this))
    	                .create();
    		}
		    networkErrorDialog.show();
		    allowReload = true;
		} else {
            Toast.makeText(getApplicationContext(), "当前网络无效,请检查网络!", Toast.LENGTH_LONG).show();
        }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
    public void onDestroy() {
        unregisterReceiver(connectivityReceiver);
        super.onDestroy();
    }

	@Override
	public void displayError(String title, String message, String url, boolean hardfail) {
	    // Only the title is replaced by a fixed string; message, URL and hardfail pass through
	    // unchanged.
	    super.displayError("网络错误", message, url, hardfail);
	}
	
	@Override
	public void onReceivedError(int errorCode, String description, String failingUrl) {
	    final String errorUrl = getStringProperty("errorUrl", null);
	    // If errorUrl specified, then load it
	    if ((errorUrl != null) && ((errorUrl.startsWith("file://") || Config.isUrlWhiteListed(errorUrl))) && (!failingUrl.equals(errorUrl))) {
	        // Load URL on UI thread
	        runOnUiThread(new LoadPageRunnable(this,this, errorUrl));
	    }
	    // If not, then display error dialog
	    else {
	        // Only a host-lookup failure passes exit=false; every other error code passes
	        // exit=true to the runnable.
	        final boolean exit = !(errorCode == WebViewClient.ERROR_HOST_LOOKUP);
	        runOnUiThread(new ShowNetworkErrorRunnable(this,exit, this, description));
	    }
	}
	
	public static boolean isAllowReload(PhoneGapWebUI self) {
		return self.allowReload;
	}

	/**
	 * Resets the flag and always returns false.
	 */
	public static boolean clearAllowReload(PhoneGapWebUI self) {
		self.allowReload = false;
		return false;
	}

	/**
	 * This and the three other web-view getters all return the same appView.
	 */
	public static CordovaWebView getCordovaWebView(PhoneGapWebUI self) {
		return self.appView;
	}

	public static CordovaWebView getCordovaWebViewRef(PhoneGapWebUI self) {
		return self.appView;
	}
	public static boolean isAllowBack(PhoneGapWebUI self) {
		return self.allowBack;
	}

	public static boolean clearAllowBack(PhoneGapWebUI self) {
		self.allowBack = false;
		return false;
	}

	public static CordovaWebView getWebViewForExit(PhoneGapWebUI self) {
		return self.appView;
	}

	public static CordovaWebView getWebViewForLoad(PhoneGapWebUI self) {
		return self.appView;
	}

}
