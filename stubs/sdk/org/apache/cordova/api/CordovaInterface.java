// Stand-in for org.apache.cordova.api.CordovaInterface (Cordova-Android 2.x): the host activity as
// the plugins see it.
package org.apache.cordova.api;

import android.app.Activity;

public interface CordovaInterface {
    Activity getActivity();
}
