/*
 * Cordova plugin that stores and reads string values in the preference set named "storage" through
 * PrefsStore. The JavaScript side calls execute with an action name and a JSON array. saveInfo
 * takes alternating keys and values, clearInfo takes keys to blank, and getInfo takes keys and
 * answers with their values in the same order. Unknown actions return false, and a JSON read error
 * sends a JSON_EXCEPTION result.
 */
package com.dalrovan.phonegap.plugin;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

import unnamed.PrefsStore;

/**
 * Cordova plugin that saves and reads string values in the "storage" preferences through
 * PrefsStore.
 */
public class StoragePlugin extends CordovaPlugin {

	static String TAG = "StoragePlugin";

	/**
	 * Delegates to the base class, which parses the raw string into a JSONArray and calls the
	 * overload below.
	 */
	@Override
	public boolean execute(String action, String rawArgs,
			CallbackContext callbackContext) throws JSONException {
		return super.execute(action, rawArgs, callbackContext);
	}

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) {
		boolean result = true;
		PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, "");
		try {
			PrefsStore helper = PrefsStore.getInstance(cordova.getActivity(), "storage");
			if (action.equals("saveInfo")) {
				// Arguments are read as key,value pairs, and integer division drops a trailing
				// unpaired key: 5 arguments give 2 pairs and the fifth is ignored.
				int cnt = args.length() / 2;
				for (int i = 0; i < cnt; i ++) {
					helper.putString(args.getString(i * 2), args.getString(i * 2 + 1));
				}
				callbackContext.sendPluginResult(pluginResult);
				callbackContext.success();
			} else if (action.equals("clearInfo")) {
				for (int i = 0; i < args.length(); i ++) {
					// Keys are cleared by writing an empty string rather than removing them, so a
					// later getInfo returns "" for each of them.
					helper.putString(args.getString(i), "");
				}
				callbackContext.sendPluginResult(pluginResult);
				callbackContext.success();
			} else if (action.equals("getInfo")) {
				JSONArray args1 = new JSONArray();
				for (int i = 0; i < args.length(); i ++) {
					String key = args.getString(i);
					// Reads straight from the underlying preferences, and a key that was never
					// saved yields null in its slot of the answer array.
					String info = helper.preferences.getString(key, null);
					args1.put(info);
				}
				pluginResult = new PluginResult(PluginResult.Status.OK, args1);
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
