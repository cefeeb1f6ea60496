package unnamed;

import java.net.URI;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpRequest;

/**
 * Keeps the session cookies, whatever the name says: attach puts them on a request, handleCookies
 * takes the Set-Cookie headers of a reply (for any host), and backupState / restoreState carry them
 * over a new session (HttpSession.init) that fails. The jar is HttpSession's storage.
 */
public final class ErrorHandler {

    private static Map<String, String> jar() {
        return HttpSession.getInstance().storage.get();
    }

    public static synchronized void attach(HttpRequest request) {
        String cookie = getCookie();
        if (cookie.length() > 0) {
            request.addHeader("Cookie", cookie);
        }
    }

    public static synchronized void handleCookies(Header[] headers, URI uri) {
        for (Header header : headers) {
            if ("Set-Cookie".equalsIgnoreCase(header.getName())) {
                restore(header.getValue().split(";")[0], jar());
            }
        }
    }

    /** "a=1; b=2", or "" without cookies. */
    public static synchronized String getCookie() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : jar().entrySet()) {
            sb.append(sb.length() == 0 ? "" : "; ").append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    /** The "token=..." cookie that the server sets at login, or null. */
    public static synchronized String getTokenEntry() {
        String token = jar().get("token");
        return token == null ? null : "token=" + token;
    }

    public static String backupState() {
        return getCookie();
    }

    /** Replaces the cookies in jar with those of backup (a backupState result). */
    public static synchronized void restoreState(String backup, Map<String, String> jar) {
        jar.clear();
        if (backup != null) {
            for (String pair : backup.split("; ")) {
                restore(pair, jar);
            }
        }
    }

    private static void restore(String pair, Map<String, String> jar) {
        int eq = pair.indexOf('=');
        if (eq > 0) {
            jar.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
        }
    }
}
