/*
 * Receives request outcomes: a body on success, a code with a URL on failure, and a cache key with
 * lifetime.
 */
package unnamed;

import android.content.Context;

public interface ResponseCallback {
    void onCache(Context context, String key, long ttl);
    void onSuccess(String result);
    void onFailure(int code, String reason);
}
