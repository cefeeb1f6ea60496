/*
 * Static helpers for region lookup, connectivity, storage paths, version codes, parsing and
 * validation, unit conversion, Base64 and MD5 hex digests. Resource-backed lookups load their
 * arrays on first use and keep them in static fields. The file helpers build on each other:
 * getUserDir, getUserHeadTempPath and getStorageFile all resolve under getStorageDir, which picks
 * writable external storage when it is mounted and an app-private directory otherwise.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.ICityApplication;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class NetworkUtils {
    private static String[] oneLevelNames;

    private static int[] zoneCodes;

    /**
     * Returns the integer in map_zonecode at oneLevel's position in map_oneLevelName, so the third
     * name gives zoneCodes[2]. Empty input, an unmatched name or arrays of unequal length all give
     * 30000. Synchronized so the two arrays are loaded and read together.
     */
    public static synchronized int getZoneCode(String oneLevel) {
        int zoneCode = 30000;
        if (TextUtils.isEmpty(oneLevel)) {
            zoneCode = 30000;
            return zoneCode;
        }
        if (oneLevelNames == null) {
            oneLevelNames = ICityApplication.getInstance().getResources().getStringArray(R.array.map_oneLevelName);
        }

        if (zoneCodes == null) {
            zoneCodes = ICityApplication.getInstance().getResources().getIntArray(R.array.map_zonecode);
        }

        if (oneLevelNames == null || zoneCodes == null || oneLevelNames.length != zoneCodes.length) {
            zoneCode = 30000;
            return zoneCode;
        }
        int index = -1;
        String[] temp = oneLevelNames;
        for (int i = 0, len = temp.length; i < len; i++) {
            if (oneLevel != null) {
                if (oneLevel.equals(temp[i])) {
                    index = i;
                    break;
                }
            } else {
                if (temp[i] == null) {
                    index = i;
                    break;
                }
            }
        }
        if (index != -1) {
            zoneCode = zoneCodes[index];
            return zoneCode;
        } else {
            zoneCode = 30000;
            return zoneCode;
        }
    }

    /**
     * Returns the first entry from getAllNetworkInfo whose state is CONNECTED, in system order, or
     * null when none is connected or the service is missing.
     */
    public static NetworkInfo getActiveNetworkInfo() {
        NetworkInfo ret = null;
        ConnectivityManager cmgr = (ConnectivityManager) ICityApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cmgr == null)
            return ret;
        NetworkInfo[] infoArray = cmgr.getAllNetworkInfo();
        if (infoArray != null) {
            for (int i = 0; i < infoArray.length; i++) {
                if (infoArray[i].getState() == NetworkInfo.State.CONNECTED) {
                    ret = infoArray[i];
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Returns null for a null, empty or nonexistent path; otherwise a view intent typed as an APK.
     * FLAG_ACTIVITY_NEW_TASK lets callers start it from a context that is not an activity.
     */
    public static Intent getInstallIntent(String filePath) {
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (filePath == null || filePath.equals("") || (!new File(filePath).exists())) {
            installIntent = null;
            return installIntent;
        } else {
            installIntent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        }
        return installIntent;
    }

    public static File getStorageDir() {
        boolean externalStorageAvailable;
        boolean externalStorageWriteable;
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts as writable; a read-only mount falls through to the private
        // directory just like an unmounted card.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            externalStorageAvailable = externalStorageWriteable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            externalStorageAvailable = true;
            externalStorageWriteable = false;
        } else {
            externalStorageAvailable = externalStorageWriteable = false;
        }
        File storageDir;

        if (externalStorageAvailable && externalStorageWriteable) {
            storageDir = Environment.getExternalStoragePublicDirectory("examplecorp.icity");
            if (!storageDir.exists()) {
                // 在sd卡中创建下载存放目录
                storageDir.mkdirs();
            }
        } else {
            // getDir creates this private directory if it does not already exist.
            storageDir = ICityApplication.getInstance().getDir("examplecorp.icity", Context.MODE_PRIVATE);
        }
        return storageDir;
    }

    public static File getUserDir() {
        // Created on demand under whichever root getStorageDir picked, so its location can change
        // with the card's mount state.
        File dir = new File(getStorageDir(), "user");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String getUserHeadTempPath() {
        return getUserDir() + "/user_head_temp.jpg";
    }

    public static int getAppVersionCode() {
        return getVersionCodeOf(ICityApplication.getInstance().getPackageName());
    }

    /**
     * Any failure, including an unknown package name, yields 0.
     */
    private static int getVersionCodeOf(String packageName) {
        try {
            return ICityApplication.getInstance().getPackageManager()
                    .getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * CONNECTING counts as connected; a device with no Wi-Fi network info returns false.
     */
    public static boolean isWifiConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) ICityApplication.getInstance().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (info == null) {
            return false;
        }
        State wifiState = info.getState();
        return wifiState == State.CONNECTED || wifiState == State.CONNECTING;
    }

    /**
     * A new instance per call, because SimpleDateFormat holds mutable state and cannot be shared
     * between threads; the pattern uses a 24-hour clock.
     */
    public static SimpleDateFormat getDateFormat() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return f;
    }

    /**
     * Null or non-numeric input returns -1, which a caller cannot tell apart from a parsed "-1".
     */
    public static int parseIntSafe(String intStr) {
        int ret = -1;
        try {
            ret = Integer.parseInt(intStr);
        } catch (NumberFormatException e) {
        }
        return ret;
    }

    public static int parseIntOrDefault(String intStr) {
        int defaultVal = -1;
        int ret = defaultVal;
        try {
            ret = Integer.parseInt(intStr);
        } catch (NumberFormatException e) {
        }
        return ret;
    }

    /**
     * The name keeps its leading slash, so "a/b/c.png" gives "/c.png", and File(parent, child)
     * still places it inside the storage directory; null or slash-free input returns null.
     */
    public static File getStorageFile(String resUrl) {
        if (resUrl != null && resUrl.contains("/")) {
            String fileName = resUrl.substring(resUrl.lastIndexOf("/"));
            return new File(NetworkUtils.getStorageDir(), fileName);
        } else {
            return null;
        }
    }

    /**
     * Accepts exactly 11 digits whose first two are 13, 14, 15, 17 or 18; a number starting with
     * 16 or 19 fails.
     */
    public static Boolean isValidPhone(String phone) {
        String phoneRegex = "^((13[0-9]{1})|(14[0-9]{1})|(18[0-9]{1})|(15[0-9]{1})|(17[0-9]{1}))\\d{8}$";

        Pattern phonePattern = Pattern.compile(phoneRegex);

        Matcher matchPhone = phonePattern.matcher(phone);

        return matchPhone.matches();
    }

    /**
     * The local part is alphanumeric runs, each optionally followed by one separator, ending in an
     * alphanumeric before '@'; the domain is one or more labels ending in '.', then at least two
     * letters.
     */
    public static boolean isValidEmail(String email) {
        String emailRegex = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        return Pattern.compile(emailRegex).matcher(email).matches();
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest integer: 1dp at
        // density 2.75 gives 3.25, cut to 3.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Null input yields an empty string; Base64.DEFAULT wraps long output and ends it with a
     * newline.
     */
    public static String base64Encode(String input) {
        String ret = "";
        if (input != null) {
            try {
                ret = Base64.encodeToString(input.getBytes("utf-8"), Base64.DEFAULT);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return ret;

    }

    /**
     * Produces 32 lowercase hex characters, padding bytes below 0x10, so 0x0a becomes "0a" and not
     * "a".
     */
    public static String md5Lower(String input) {
        MessageDigest m = null;
        try {
            m = MessageDigest.getInstance("MD5");
            m.reset();
            m.update(input.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
        } catch (UnsupportedEncodingException e) {
        }
        byte[] digest = m.digest();
        StringBuffer sb = new StringBuffer();
        for (int x = 0; x < digest.length; x++) {
            if (Integer.toHexString(0xFF & digest[x]).length() == 1) {
                sb.append("0").append(Integer.toHexString(0xFF & digest[x]));
            } else {
                sb.append(Integer.toHexString(0xFF & digest[x]));
            }

        }
        return sb.toString();
    }

    /**
     * Hashes the bytes of the platform default charset, unlike the UTF-8 variants, and returns
     * null if anything throws.
     */
    public final static String md5UpperTable(String workTime) {

        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
        try {

            byte[] btInput = workTime.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得摘要
            byte[] md = mdInst.digest();
            // 把摘要转换成十六进制的字符串形式
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The shift runs before the mask, and the mask drops sign extension: byte 0xFF is
                // int -1, and -1 >>> 4 & 0xf is 15, giving 'F'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uppercase hex of the UTF-8 bytes; on any exception, including null input, the input itself
     * is returned in place of a digest.
     */
    public static String md5UpperUtf8(String input) {
        MessageDigest m = null;
        try {
            byte[] encodedBytes = toUtf8Bytes(input);
            m = MessageDigest.getInstance("MD5");
            m.update(encodedBytes);
            byte s[] = m.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < s.length; i++) {
                String cur = Integer.toHexString(0xFF & s[i]);
                if (cur.length() == 1) {
                    cur = "0" + cur;
                }
                sb.append(cur.toUpperCase());
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return input;
    }

    private static byte[] toUtf8Bytes(String input) {
        byte[] bytes = null;
        try {
            if (input != null) {
                bytes = input.getBytes("utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bytes;
    }
}
