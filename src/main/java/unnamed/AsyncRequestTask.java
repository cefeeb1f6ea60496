/*
 * Runs one blocking HTTP POST on whichever thread calls run. It encodes params, sends them with
 * any stored cookie, reads the whole body, and passes it to the callback on that same thread.
 * Non-200 replies and exceptions are only logged, so the callback hears nothing of a failure.
 */
package unnamed;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * POSTs params as a UTF-8 form to url, with the cookie kept for its host, and hands the reply body
 * (status 200 only) to the callback, if there is one.
 */
public final class AsyncRequestTask implements Runnable {
    private final String url;
    private final Map<String, String> params;
    private final ResultCallback callback;

    public AsyncRequestTask(String url, Map<String, String> params, ResultCallback callback) {
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            StringBuilder form = new StringBuilder();
            // Each key and value is URL-encoded and joined in the map's iteration order; for
            // example {a="1 2", b="x"} gives a=1+2&b=x. A null key or value throws inside encode
            // and ends in the catch.
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            // 30 s to connect and 30 s for each read, so a stalled server ends the run with a
            // logged timeout.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            String cookie = CookieUtil.getCookie(connection.getURL().getHost());
            if (cookie != null) {
                connection.setRequestProperty("Cookie", cookie);
            }
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // The code is read twice; the connection caches it, so the second call does not send
            // the request again.
            if (connection.getResponseCode() != 200) {
                Log.e("AsyncRequestTask", url + " " + connection.getResponseCode());
                return;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1;) {
                body.write(buffer, 0, n);
            }
            in.close();
            if (callback != null) {
                callback.onResponse(body.toString("UTF-8"));
            }
        } catch (Exception e) {
            Log.e("AsyncRequestTask", url, e);
        } finally {
            // disconnect runs on success, on failure and on the early return alike.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
