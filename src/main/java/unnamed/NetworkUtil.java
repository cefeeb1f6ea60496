/*
 * Reads connectivity, screen metrics and telephony ids from a Context's system services, and the
 * user's region from the application's current user. The network checks all go through
 * getActiveNetworkInfo, so a missing ConnectivityManager or no active network reads as not
 * connected.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.dalrovan.scity.ICityApplication;

/**
 * Network and device facts read from a Context.
 */
public final class NetworkUtil {

	public static NetworkInfo getActiveNetworkInfo(Context context) {
		// A null manager gives null rather than throwing, and isNetworkAvailable then turns that
		// null into false.
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected();
	}

	public static boolean isNetworkConnected(Context context) {
		return isNetworkAvailable(context);
	}

	/**
	 * The context is not used; the value comes from DeviceInfo's cache.
	 */
	public static String getMacAddress(Context context) {
		return DeviceInfo.getCachedMacAddress();
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	/**
	 * The telephony device id (IMEI); null or empty when the device does not give it.
	 */
	public static String getDeviceId(Context context) {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return manager == null ? null : manager.getDeviceId();
	}

	/**
	 * The subscriber id (IMSI) that keys the soft subscription; null or empty without a SIM.
	 */
	public static String getClientId(Context context) {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return manager == null ? null : manager.getSubscriberId();
	}

	/**
	 * Same value as getClientId, under another name.
	 */
	public static String getSubscriberKey(Context context) {
		return getClientId(context);
	}

	/**
	 * The context is not used; the region comes from ICityApplication.getOrLoadUser, and the
	 * description below comes from the same user.
	 */
	public static String getUserRegion(Context context) {
		return ICityApplication.getOrLoadUser().getRegionId();
	}

	public static String getUserRegionDesc(Context context) {
		return ICityApplication.getOrLoadUser().getRegionName();
	}
}
