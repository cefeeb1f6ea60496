/*
 * Entry points that queue HTTP work on a shared pool of 16 threads. request runs an ApiRequest
 * after a cache check, while get and the post methods prepare a raw request and run it as an
 * HttpRequestTask. Every path that reaches the network first applies the session's authToken when
 * one is set. All tasks use the client that HttpClientFactory builds from HttpSession's url.
 */
package unnamed;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;

public final class HttpRequestManager {
    private static final ExecutorService executor = Executors.newFixedThreadPool(16);

    private static HttpRequestManager instance;

    /**
     * Synchronized lazy singleton. All other members are static, so the instance carries no state.
     */
    public static synchronized HttpRequestManager getInstance()
    {
        if(instance != null)
        {
            return instance;
        } else
        {
            instance = new HttpRequestManager();
            return instance;
        }
    }

    public static void clearClient()
    {
        // The next getHttpClient call then builds a new client from the current configuration.
        HttpClientFactory.client = null;
    }

    public static HttpClient getHttpClient()
    {
        HttpSession config = HttpSession.getInstance();
        HttpClient client = HttpClientFactory.getClient(config.url);
        return client;
    }

    public static void request(ApiRequest apiRequest, ResponseCallback callback)
    {
        // The key is taken before buildRequest runs, so it reflects the caller's parameters
        // without call_id or scity_sign.
        String cache = ResponseCache.getInstance(apiRequest.getContext()).get(apiRequest.getCacheKey());
        // A cacheHours of -1 forces a network call even when a cached body exists. Any other value
        // uses a non-empty cached body.
        if(apiRequest.cacheHours == -1 || TextUtils.isEmpty(cache))
        {
            HttpSession config = HttpSession.getInstance();
            if(config.authToken != null)
                AuthToken.applyTo(apiRequest, config.authToken);
            executor.execute(new CachingRequestTask(apiRequest, NetworkPollConfig.timeout, callback));
        } else
        {
            // A cached body is delivered synchronously on the calling thread, and onCache is not
            // called. Network results arrive later on a pool thread.
            callback.onSuccess(cache);
        }
    }

    private static void executeRequest(HttpRequestBase request, ResponseCallback listener)
    {
        HttpSession config = HttpSession.getInstance();
        if(config.authToken != null)
            AuthToken.applyTo(request, config.authToken);
        executor.execute(new HttpRequestTask(request, NetworkPollConfig.timeout, listener));
    }

    /**
     * Each call adds another Accept header, so passing the same request object twice duplicates
     * it.
     */
    public static void get(HttpGet request, ResponseCallback callback)
    {
        request.addHeader("Accept", "*/*");
        request.getParams().setParameter("http.protocol.cookie-policy", "compatibility");
        HttpSession config = HttpSession.getInstance();
        if(config.authToken != null)
            AuthToken.applyTo(request, config.authToken);
        executor.execute(new HttpRequestTask(request, NetworkPollConfig.timeout, callback));
    }

    public static void postForm(HttpPost request, List<NameValuePair> params, ResponseCallback callback)
    {
        request.getParams().setParameter("http.protocol.cookie-policy", "compatibility");
        request.addHeader("Accept", "*/*");
        // With null params, nothing is sent and the callback receives nothing. The same holds for
        // postFormWithType and for postText with null text.
        if(params != null)
            try
            {
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
                // The body is form-encoded but labeled text/plain. postFormWithType lets the
                // caller choose the label instead.
                String contentType = "text/plain";
                entity.setContentType(contentType);
                request.setEntity(entity);
                executeRequest(request, callback);
            }
            catch(UnsupportedEncodingException e)
            {
                // 3021 is reported with an empty reason when the charset is rejected.
                callback.onFailure(3021, "");
            }
    }

    public static void postFormWithType(HttpPost request, List<NameValuePair> params, String contentType, ResponseCallback callback)
    {
        request.getParams().setParameter("http.protocol.cookie-policy", "compatibility");
        request.addHeader("Accept", "*/*");
        if(params != null)
            try
            {
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
                entity.setContentType(contentType);
                request.setEntity(entity);
                executeRequest(request, callback);
            }
            catch(UnsupportedEncodingException e)
            {
                callback.onFailure(3021, "");
            }
    }

    public static void postText(HttpPost request, String text, ResponseCallback callback)
    {
        request.getParams().setParameter("http.protocol.cookie-policy", "compatibility");
        request.addHeader("Accept", "*/*");
        if(text != null)
            try
            {
                StringEntity entity = new StringEntity(text, "UTF-8");
                String contentType = "text/plain";
                entity.setContentType(contentType);
                request.setEntity(entity);
                executeRequest(request, callback);
            }
            catch(UnsupportedCharsetException e)
            {
                callback.onFailure(3021, "");
            }
    }
}
