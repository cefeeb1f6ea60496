// Stand-in for org.apache.cordova.api.LOG (Cordova-Android 2.x): logging through android.util.Log.
package org.apache.cordova.api;

import android.util.Log;

public class LOG {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
