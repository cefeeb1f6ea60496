/*
 * Gathers device, screen, app and user identifiers for reporting, mostly into static fields shared
 * by every caller. init reads display metrics, Build and ICityApplication.isTablet() once, and
 * getDeviceInfo then assembles a string map from those fields plus on-demand lookups. Identifier
 * getters keep their first result: device id, cached MAC and model in static fields, and the
 * unique device id in the "stat" shared preferences so it survives restarts. Most methods reach
 * system services through ICityApplication.getInstance().
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.dalrovan.scity.ICityApplication;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class DeviceInfo {

    private static int status = 0;

    public static String manufacturer;

    public static String osVersion;

    public static float density;

    public static String extraInfo = "";

    private static String model;

    public static String platform = "android";

    private static String macAddressCache;

    public static String deviceType;

    private static String resolution;

    private static String deviceIdCache;

    public static DisplayMetrics displayMetrics;

    public static boolean isTablet;

    public static int getStatus() {
        return DeviceInfo.status;
    }

    /**
     * Run this before getDeviceInfo, because the deviceResolution key reads the resolution field
     * directly and the stored density spares getDeviceInfo a display query. Resolution is width
     * before height in pixels, so a 1080 by 1920 portrait screen gives "1080x1920".
     */
    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        if (ICityApplication.isTablet()) {
            deviceType = "pad";
            isTablet = true;
        } else {
            deviceType = "phone";
            isTablet = false;
        }
        displayMetrics = dm;
        resolution = dm.widthPixels + "x" + dm.heightPixels;
        manufacturer = Build.MANUFACTURER;
        osVersion = Build.VERSION.RELEASE;
        density = dm.density;
    }

    /**
     * Builds a new map on each call; deviceCode uses the persisted getUniqueDeviceId value rather
     * than getDeviceId.
     */
    public static Map<String, String> getDeviceInfo() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("deviceCode", getUniqueDeviceId());
        map.put("deviceModel", getModel());
        map.put("deviceVersion", android.os.Build.VERSION.RELEASE);
        map.put("devicePlatform", "android");
        map.put("deviceBrand", android.os.Build.BRAND);
        map.put("deviceManufactur", android.os.Build.MANUFACTURER);
        float _density;
        // Zero means init has not run, so the density is read from the default display and written
        // back to the static field for later calls.
        if (density == 0) {
            DisplayMetrics metric = new DisplayMetrics();
            WindowManager wm = (WindowManager) ICityApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metric);
            density = metric.density;
        }
        _density = density;
        map.put("deviceDensity", _density + "");
        map.put("deviceResolution", resolution);
        map.put("packageName", ICityApplication.getInstance().getPackageName());
        map.put("versionCode", "" + PackageInfoUtil.getVersionCode(ICityApplication.getInstance()));
        map.put("versionName", PackageInfoUtil.getVersionName(ICityApplication.getInstance()));
        map.put("mainAppkey", "YOUR_MAIN_APP_KEY");
        PrefsStore pre = PrefsStore.open(ICityApplication.getInstance(), "storage");
        // The fallback argument is evaluated first, so getOrLoadUser() runs on every call even
        // when the "storage" preferences already hold the account; regionCode works the same way.
        String name = pre.getString("userAccount", ICityApplication.getOrLoadUser().getName());
        map.put("userAccount", name);
        map.put("regionCode", pre.getString("regionId", ICityApplication.getOrLoadUser().getRegionId()));
        return map;
    }

    /**
     * Returns the value cached by init when present; otherwise it measures the default display on
     * each call without storing the result.
     */
    public static String getResolution() {
        String screenResolution;
        if (resolution != null) {
            screenResolution = resolution;
        } else {
            // query the display metrics
            DisplayMetrics metric = new DisplayMetrics();
            WindowManager wm = (WindowManager) ICityApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metric);
            int width = metric.widthPixels; // 屏幕宽度（像素）
            int height = metric.heightPixels; // 屏幕高度（像素）
            screenResolution = width + "x" + height;
        }
        return screenResolution;
    }

    /**
     * Falls back from the telephony device id to ANDROID_ID and then to a fixed non-empty
     * placeholder, so the result is never empty; the first value found is kept for the life of the
     * process.
     */
    public static String getDeviceId() {
        if (deviceIdCache == null) {
            deviceIdCache = ((TelephonyManager) ICityApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            if (TextUtils.isEmpty(deviceIdCache)) {
                // android id
                deviceIdCache = Settings.Secure.getString(ICityApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
                if (TextUtils.isEmpty(deviceIdCache)) {
                    deviceIdCache = "defaultID00000000";
                }
            }
        }
        return deviceIdCache;
    }

    /**
     * Not cached, and yields null when the telephony service is unavailable.
     */
    public static String getSubscriberId() {
        TelephonyManager manager = (TelephonyManager) ICityApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        return (manager == null) ? null : manager.getSubscriberId();
    }

    /**
     * A value stored under "deviceId" in "stat" always wins. Otherwise it takes the telephony
     * device id, then the hashCode of the MAC with a "mac" suffix, then the hashCode of the
     * current milliseconds string with a "date" suffix; "1000" hashes to 1507423. The choice is
     * committed synchronously, so a time-based id stays fixed once made.
     */
    public static String getUniqueDeviceId() {
        SharedPreferences sp = ICityApplication.getInstance().getSharedPreferences("stat", Context.MODE_PRIVATE);
        String deviceId = sp.getString("deviceId", null);

        String uniqueId;
        if (!TextUtils.isEmpty(deviceId)) {
            uniqueId = deviceId;
        } else {
            uniqueId = ((TelephonyManager) ICityApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            if (TextUtils.isEmpty(uniqueId)) {
                String macAddr = getMacAddress();
                if (TextUtils.isEmpty(macAddr)) {
                    macAddr = new Date().getTime() + "";
                    uniqueId = "examplecorp" + macAddr.hashCode() + "date";
                } else {
                    uniqueId = "examplecorp" + macAddr.hashCode() + "mac";
                }
            }
            sp.edit().putString("deviceId", uniqueId).commit();
        }
        return uniqueId;
    }

    public static String getMacAddress() {
        WifiManager wifi = (WifiManager) ICityApplication.getInstance().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return (info == null) ? null : info.getMacAddress();
    }

    /**
     * Unlike getMacAddress, a missing address becomes a non-null placeholder that is cached as
     * well, so the Wi-Fi service is normally asked only once.
     */
    public static String getCachedMacAddress() {
        if (null == macAddressCache) {
            WifiManager wifi = (WifiManager) ICityApplication.getInstance().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            macAddressCache = (info == null) ? null : info.getMacAddress();
            if (macAddressCache == null) {
                macAddressCache = "00.00.00.00.00.00";
            }
        }
        return macAddressCache;
    }

    /**
     * Spaces in Build.MODEL become underscores, so "Abc X 2" is returned as "Abc_X_2", and that
     * value is cached.
     */
    public static String getModel() {
        String model1 = model;
        if (model1 == null) {
            model1 = android.os.Build.MODEL;
            model = model1.replace(" ", "_");
        }
        return model;
    }

}
