/*
 * Wraps one private SharedPreferences file by name, with typed reads that take a default and
 * writes that each commit a fresh editor. Each of the three factory methods builds a new wrapper
 * on every call.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file ("framework.prefs", "storage", ...). Writes are applied at once.
 */
public final class PrefsStore {

	public final SharedPreferences preferences;

	private PrefsStore(Context context, String name) {
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static PrefsStore getInstance(Context context, String name) {
		return new PrefsStore(context, name);
	}

	public static PrefsStore open(Context context, String name) {
		return getInstance(context, name);
	}

	public static PrefsStore getPrefs(Context context, String name) {
		return getInstance(context, name);
	}

	public int getInt(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public void putInt(String key, int value) {
		// commit writes synchronously on the calling thread, one key per editor, so each put call
		// is a separate write.
		preferences.edit().putInt(key, value).commit();
	}

	public void put(String key, int value) {
		putInt(key, value);
	}

	public void putString(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}
}
