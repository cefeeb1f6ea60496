/*
 * Cordova plugin whose upload action turns a flat argument list of key/value pairs into a
 * device-info JSON log. Before posting, it copies the web view's cookies to the endpoint's host,
 * then posts the log asynchronously to a fixed endpoint. The static sendLog does the posting and
 * is also called by SingleAppPlugin.
 */
package com.dalrovan.phonegap.plugin;

import android.webkit.CookieManager;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CookieUtil;
import unnamed.AsyncRequestDispatcher;
import unnamed.ResultCallback;
import unnamed.DeviceInfo;

/**
 * 自定义事件(iCityLog)
 */
public class ICityLogPlugin extends CordovaPlugin {

    private static String url = "http://app.portal.example:80/MobileApp-portlet/mobile/save";

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext ctx) {
      // The cookie is read for the page currently in the web view, before the action is checked.
      String cookie = CookieManager.getInstance().getCookie(webView.getUrl());
      PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, "");
      if (action.equals("upload")) {
        try {
          // Arguments alternate key, value, and an odd count is rejected. For example ["page",
          // "home", "btn", "ok"] adds page=home and btn=ok.
          if(args.length() % 2 == 0) {
              Map<String, String> deviceInfo = DeviceInfo.getDeviceInfo();
              for (int i = 0; i < args.length() / 2; i++) {
                  String key = args.getString(i*2 + 0);
                  String value = args.getString(i*2 + 1);
                  deviceInfo.put(key , value);
              }
              SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      		  String log_submit_time = sdf .format(new Date());
      		  // Put after the caller's pairs, so any caller-supplied inputTime is overwritten.
      		  deviceInfo.put("inputTime", log_submit_time);
      		  
              CookieUtil.syncCookie(cookie, new URL(url).getHost());
              sendLog(new JSONObject(deviceInfo).toString(), null);
              // The OK result is sent first, and then success() is called as well.
              ctx.sendPluginResult(pluginResult);
              ctx.success();
          } else {
              ctx.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION, "key value must match!"));
          }
        } catch (MalformedURLException e) {
          ctx.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, "URL format error"));
        } catch (JSONException e) {
          ctx.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION, "JSON Exception"));
        } catch (Exception e) {
          ctx.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, "Exception" + e.getMessage()));
        }
      }
      // Returns true for every action, including actions other than upload, which get no result at
      // all.
      return true;
    }


    public static void sendLog(String log, ResultCallback callback) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("cmd", "SAVE_LOG");
        try {
            // The JSON is URL-encoded as UTF-8 and sent as operatorLog alongside cmd=SAVE_LOG.
            // UTF-8 is always supported, so the catch is not expected to run.
            data.put("operatorLog", URLEncoder.encode(log, "UTF-8"));
            AsyncRequestDispatcher.submit(url, data, callback);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
