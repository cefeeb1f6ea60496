package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.http.protocol.HttpContext;

/**
 * The HTTP client's session: the server address (url), the user's token for HttpRequestManager
 * (authToken, set by CityApiClient.init) and the session cookies (storage, see ErrorHandler). init
 * starts a new session: no token, no cookies.
 */
public final class HttpSession {
    private static HttpSession instance;

    public final ServerUrlBuilder url;
    public AuthToken authToken;
    /** None: each request gets a context of its own (the cookies are ErrorHandler's). */
    public final HttpContext httpContext = null;
    public final AtomicReference<Map<String, String>> storage = new AtomicReference<Map<String, String>>();

    private HttpSession(Context context) {
        url = new ServerUrlBuilder(context);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new HttpSession(context);
        }
        instance.authToken = null;
        instance.storage.set(new LinkedHashMap<String, String>());
    }

    public static synchronized HttpSession getInstance(Context context) {
        if (instance == null) {
            init(context);
        }
        return instance;
    }

    public static synchronized HttpSession getInstance() {
        return instance;
    }

    public void saveState(Bundle outState) {
        outState.putString("cookies", ErrorHandler.backupState());
        outState.putSerializable("authToken", authToken);
    }

    public void restoreState(Bundle savedState) {
        if (savedState != null) {
            ErrorHandler.restoreState(savedState.getString("cookies"), storage.get());
            authToken = (AuthToken) savedState.getSerializable("authToken");
        }
    }
}
