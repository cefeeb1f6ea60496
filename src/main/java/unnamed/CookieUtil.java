package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Cookies of the web pages, kept for the requests that AsyncRequestTask sends: syncCookie keeps a
 * page's cookie for a host ("" for any host).
 */
public final class CookieUtil {
    private static final Map<String, String> cookies = new HashMap<String, String>();

    public static synchronized void syncCookie(String cookie, String host) {
        if (cookie != null) {
            cookies.put(host, cookie);
        }
    }

    public static synchronized String getCookie(String host) {
        return cookies.containsKey(host) ? cookies.get(host) : cookies.get("");
    }
}
