/*
 * Runs one ApiRequest on the shared HttpClient in a pool thread and reports the outcome through
 * ResponseCallback. A non-200 status is passed to onFailure as is. A socket timeout gives 3005, a
 * connect timeout 3004, and any other exception 3002. Otherwise onCache is called first, then
 * onSuccess with the body decoded as UTF-8.
 */
package unnamed;

import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public final class CachingRequestTask implements Runnable, ResponseStatusCodes {

    ApiRequest apiRequest;
    ResponseCallback callback;
    int timeoutMs;
    public CachingRequestTask(ApiRequest req, int size, ResponseCallback listener)
    {
        apiRequest = req;
        timeoutMs = size;
        callback = listener;
    }

    @Override
    public final void run()
    {
        HttpSession config = HttpSession.getInstance();
        HttpClient httpClient = HttpRequestManager.getHttpClient();
        // The timeouts are written into the shared client's params, so they also apply to every
        // later request using that client. A value of zero or less keeps the client's current
        // settings.
        if(timeoutMs > 0)
        {
            HttpConnectionParams.setSoTimeout(httpClient.getParams(), timeoutMs);
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), timeoutMs);
        }
        String responseBody = "";
        String charset = "UTF-8";
        try
        {
            // buildRequest returns the memoized request, so all three calls here work on the same
            // object.
            ErrorHandler.attach(apiRequest.buildRequest());
            HttpResponse response = httpClient.execute(apiRequest.buildRequest(), config.httpContext);
            ErrorHandler.handleCookies(response.getAllHeaders(), apiRequest.buildRequest().getURI());
            if(response.getStatusLine().getStatusCode() != 200)
            {
                if(response.getEntity() != null)
                    response.getEntity().consumeContent();
                callback.onFailure(response.getStatusLine().getStatusCode(), apiRequest.getUrl());
                return;
            }
            responseBody = EntityUtils.toString(response.getEntity(), charset);
            // The lifetime is in seconds, for example cacheHours 2 gives 7200. The body itself is
            // not passed to onCache.
            callback.onCache(apiRequest.getContext(), apiRequest.getCacheKey(), apiRequest.cacheHours * 3600);
        }
        catch(SocketTimeoutException e)
        {
            e.printStackTrace();
            callback.onFailure(3005, apiRequest.getUrl());
            return;
        }
        catch(ConnectTimeoutException e)
        {
            e.printStackTrace();
            callback.onFailure(3004, apiRequest.getUrl());
            return;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            callback.onFailure(3002, apiRequest.getUrl());

            return;
        }
        // This call sits outside the try block, so an exception thrown by onSuccess is not turned
        // into 3002. An exception from onCache is.
        callback.onSuccess(responseBody);
        return;
    }
}
