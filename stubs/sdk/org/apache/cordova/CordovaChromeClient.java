// Stand-in for org.apache.cordova.CordovaChromeClient (Cordova-Android 2.x): the web view's chrome
// client of a Cordova host; the platform's defaults.
package org.apache.cordova;

import android.webkit.WebChromeClient;

import org.apache.cordova.api.CordovaInterface;

public class CordovaChromeClient extends WebChromeClient {
    protected final CordovaInterface cordova;

    public CordovaChromeClient(CordovaInterface cordova) {
        this.cordova = cordova;
    }
}
