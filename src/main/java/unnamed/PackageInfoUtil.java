/*
 * Reads the version code, version name and label from PackageManager, for this app or for a named
 * package. Every lookup catches NameNotFoundException and falls back to 0 or null instead of
 * throwing. The one-argument forms pass context.getPackageName().
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Version and label of this app or of another installed package. A package that is not
 * installed gives version code 0 and null names.
 */
public final class PackageInfoUtil {

	public static int getVersionCode(Context context) {
		return getVersionCode(context, context.getPackageName());
	}

	public static int getVersionCode(Context context, String packageName) {
		PackageInfo info = getPackageInfo(context, packageName);
		// Example: an uninstalled package gives a null PackageInfo here, so the result is 0.
		return info == null ? 0 : info.versionCode;
	}

	public static String getVersionName(Context context) {
		return getVersionName(context, context.getPackageName());
	}

	public static String getVersionName(Context context, String packageName) {
		PackageInfo info = getPackageInfo(context, packageName);
		return info == null ? null : info.versionName;
	}

	public static String getAppName(Context context) {
		return getAppLabel(context, context.getPackageName());
	}

	public static String getAppLabel(Context context, String packageName) {
		PackageManager manager = context.getPackageManager();
		try {
			// Flags 0 asks for no extra data; the label is a CharSequence, so toString makes it a
			// String.
			return manager.getApplicationLabel(manager.getApplicationInfo(packageName, 0)).toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	private static PackageInfo getPackageInfo(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
