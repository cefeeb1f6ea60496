package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reply bodies kept for a number of seconds, in memory, by request key.
 */
public final class ResponseCache {
    private static ResponseCache instance;

    /** key to {body, expiry time in ms} */
    private final Map<String, Object[]> entries = new HashMap<String, Object[]>();

    public static synchronized ResponseCache getInstance(Context context) {
        if (instance == null) {
            instance = new ResponseCache();
        }
        return instance;
    }

    /** Drops the expired entries. */
    public synchronized void init() {
        for (Iterator<Object[]> it = entries.values().iterator(); it.hasNext();) {
            if ((Long) it.next()[1] < System.currentTimeMillis()) {
                it.remove();
            }
        }
    }

    /** The body, or null when there is none or it has expired. */
    public synchronized String get(String key) {
        Object[] entry = entries.get(key);
        return entry == null || (Long) entry[1] < System.currentTimeMillis() ? null : (String) entry[0];
    }

    public synchronized void put(String key, String body, int seconds) {
        entries.put(key, new Object[] {body, System.currentTimeMillis() + seconds * 1000L});
    }

    /** Drops the entries whose key starts with prefix ("" drops all). */
    public synchronized void clear(String prefix) {
        for (Iterator<String> it = entries.keySet().iterator(); it.hasNext();) {
            if (it.next().startsWith(prefix)) {
                it.remove();
            }
        }
    }
}
