/*
 * Cordova plugin that shows an Android toast whose text is the first argument, with a short or
 * long duration chosen by the action. An OK result is sent after the toast is shown, and unknown
 * actions return false.
 */
package com.dalrovan.phonegap.plugin;

import android.widget.Toast;

import org.apache.cordova.CordovaArgs;
import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONException;

public class ToastPlugin extends CordovaPlugin {

	static String TAG = "ToastPlugin";

	@Override
	public boolean execute(String action, CordovaArgs args,
			CallbackContext callbackContext) {
		boolean result = true;
		PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, "");
		try {
			// The text is read before the action is checked, so a missing first argument sends a
			// JSON_EXCEPTION result even for an unknown action.
			String text = args.getString(0);
			if (action.equals("shortToast")) {
				Toast.makeText(cordova.getActivity(), text, Toast.LENGTH_SHORT).show();
				callbackContext.sendPluginResult(pluginResult);
				callbackContext.success();
			} else if (action.equals("longToast")) {
				Toast.makeText(cordova.getActivity(), text, Toast.LENGTH_LONG).show();
				callbackContext.sendPluginResult(pluginResult);
				callbackContext.success();
			} else {
				result = false;
			}
		} catch (JSONException jsonEx) {
			pluginResult = new PluginResult(PluginResult.Status.JSON_EXCEPTION, "JSON Exception");
			callbackContext.sendPluginResult(pluginResult);
			result = false;
		}
		return result;
	}
}
