package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class LoggerFactory {

	/**
	 * Turns debug output off unless the app is built debuggable.
	 */
	public static void init(Context context) {
		Logger.debugEnabled = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public static Logger getLogger(Class<?> clazz) {
		return new Logger(clazz.getSimpleName());
	}
}
