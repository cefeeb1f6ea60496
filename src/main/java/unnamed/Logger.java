package unnamed;

import android.util.Log;

/**
 * Logcat logger under the simple name of its class. Messages with arguments are formatted by
 * String.format; debug and log output is written only in a debuggable build.
 */
public final class Logger {

	static boolean debugEnabled = true;

	private final String tag;

	Logger(String tag) {
		this.tag = tag;
	}

	public void info(String message) {
		Log.i(tag, message);
	}

	public void debug(String message, Object... args) {
		if (debugEnabled) {
			Log.d(tag, args.length == 0 ? message : String.format(message, args));
		}
	}

	public void log(String message, Object... args) {
		debug(message, args);
	}

	public void error(String where, String message, Throwable e) {
		Log.e(tag, where + message, e);
	}
}
