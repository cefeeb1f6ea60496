/*
 * Cordova plugin that launches another Android app, checks whether it is installed, or downloads
 * it. execute reads a package name, version code and download URL from the arguments, then acts on
 * the action name. start launches through startApp and, on NotFoundAppException, falls back to
 * opening the download URL. isInstalled asks PackageManager for a launch intent, and download
 * opens a URL in a browser. sendLog reports an app event through ICityLogPlugin.
 */
package com.dalrovan.phonegap.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalrovan.phonegap.plugin.exception.NotFoundAppException;

import java.util.Map;

import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.apache.cordova.api.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DeviceInfo;

/**
 * 启动、检测和下载应用
 */
public class SingleAppPlugin extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext ctx) {
        // Becomes true only when start, isInstalled or download succeeds; updateNow, unknown
        // actions and every failure return false.
        boolean returnResult = false;
        String packageName = null;
        // The defaults stay when arguments are missing: null package, -1 version and null download
        // URL. For example, ["pkg"] leaves versionCode at -1.
        int versionCode = -1;
        String downloadUrl = null;
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, "");
        try {
            if (action.equals("updateNow")) {
                // updateNow always reports an error and reads no arguments.
                ctx.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, "更新失败!"));
            } else {
                if (args.length() > 0) {
                    packageName = args.getString(0);
                }
                if (args.length() > 1) {
                    versionCode = args.getInt(1);
                }
                if(args.length() > 2) {
                    downloadUrl = args.getString(2);
                }
                if (action.equals("start")) {
                    startApp(packageName,versionCode,downloadUrl);
                    ctx.sendPluginResult(pluginResult);
                    ctx.success();
                    returnResult = true;
                } else if (action.equals("isInstalled")) {
                    Context context = this.webView.getContext();
                    PackageManager pm = context.getPackageManager();
                    // A non-null launch intent counts as installed, so a package with no launcher
                    // activity counts as not installed.
                    Intent intent1 = pm.getLaunchIntentForPackage(packageName);
                    if(intent1!=null) {
                        ctx.sendPluginResult(pluginResult);
                        ctx.success();
                        returnResult = true;
                    } else {
                        ctx.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, "应用未安装"));
                    }
                } else if (action.equals("download")){
                    try {
                        Intent mIntent = new Intent();
                        mIntent.setAction(Intent.ACTION_VIEW);
                        // For download, the first argument, held in packageName, is the URL to
                        // open.
                        mIntent.setData(Uri.parse(packageName));
                        // Tries the stock browser component first. If starting it throws, the
                        // catch retries with a plain ACTION_VIEW intent that any handler can take.
                        mIntent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                        cordova.getActivity().startActivity(mIntent);
                    } catch (Exception e) {
                        Intent mIntent = new Intent();
                        mIntent.setAction(Intent.ACTION_VIEW);
                        mIntent.setData(Uri.parse(packageName));
                        cordova.getActivity().startActivity(mIntent);
                    }
                    ctx.sendPluginResult(pluginResult);
                    ctx.success();
                    returnResult = true;
                }
            }
        } catch (JSONException e) {
            ctx.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION, "JSON Exception"));
        }catch(NotFoundAppException  nfae) {
            // Without a download URL only a toast is shown; in both cases the caller gets an error
            // result.
            if(TextUtils.isEmpty(downloadUrl)) {
                Toast.makeText(cordova.getActivity(), "应用未安装", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    Intent mIntent = new Intent();
                    mIntent.setAction(Intent.ACTION_VIEW);
                    mIntent.setData(Uri.parse(downloadUrl));
                    // Same browser-then-generic fallback as the download action, this time using
                    // the third argument.
                    mIntent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
                    cordova.getActivity().startActivity(mIntent);
                } catch (Exception e) {
                    Intent mIntent = new Intent();
                    mIntent.setAction(Intent.ACTION_VIEW);
                    mIntent.setData(Uri.parse(downloadUrl));
                    cordova.getActivity().startActivity(mIntent);
                }
            }
            ctx.sendPluginResult(new PluginResult(PluginResult.Status.ERROR, "应用未安装"));
        }
        catch(Exception ee) {
            Toast.makeText(cordova.getActivity(),"启动应用异常", Toast.LENGTH_SHORT).show();
            ctx.sendPluginResult(new PluginResult(PluginResult.Status.INSTANTIATION_EXCEPTION, "启动应用异常"));
        }
        return returnResult;
    }

    /**
     * Throws NotFoundAppException when PackageManager returns no launch intent for the package;
     * otherwise it starts that intent from the Cordova activity.
     */
    private void startApp(String packageName, int versionCode, String downloadUrl) throws NotFoundAppException {
        Context context = this.webView.getContext();
        PackageManager pm = context.getPackageManager();
        Intent intent1 = pm.getLaunchIntentForPackage(packageName);
        if(intent1!=null) {
            cordova.getActivity().startActivity(intent1);
        } else {
            throw new NotFoundAppException();
        }
    }
    
    /**
     * Builds an event record on top of the device-info map and sends it through
     * ICityLogPlugin.sendLog with no callback. inputTime here is epoch milliseconds as a decimal
     * string.
     */
    public void sendLog(String packageName, String versionCode, String versionName,String appKey,String eventType) {
        Map<String, String> deviceInfo = DeviceInfo.getDeviceInfo();
        deviceInfo.put("appPackageName", packageName);
        deviceInfo.put("appVersionCode", versionCode);
        deviceInfo.put("appVersionName", versionName);
        deviceInfo.put("appKey", appKey);
        deviceInfo.put("eventType", eventType);
        
        deviceInfo.put("inputTime", System.currentTimeMillis()+"");
        
        ICityLogPlugin.sendLog(new JSONObject(deviceInfo).toString(), null);
    }
}
