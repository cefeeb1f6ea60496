/*
 * Runs one prepared request on the shared HttpClient in a pool thread. Results go through
 * ResponseCallback: onSuccess receives the UTF-8 body of a 200 reply. onFailure receives the HTTP
 * status for any other reply, 3005 for a socket timeout, 3004 for a connect timeout and 3002 for
 * any other exception, each with the request URI.
 */
package unnamed;

import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public final class HttpRequestTask implements Runnable, ResponseStatusCodes {

    HttpRequestBase request;
    ResponseCallback callback;
    int timeoutMs;

    public HttpRequestTask(HttpRequestBase req, int size, ResponseCallback listener)
    {
        request = req;
        timeoutMs = size;
        callback = listener;
    }

    @Override
    public final void run()
    {
        HttpSession config = HttpSession.getInstance();
        HttpClient httpClient = HttpRequestManager.getHttpClient();
        // The timeouts are written into the shared client, so they outlast this task and apply to
        // other requests too. Zero or less leaves the client unchanged.
        if(timeoutMs > 0)
        {
            HttpConnectionParams.setSoTimeout(httpClient.getParams(), timeoutMs);
            HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), timeoutMs);
        }
        String responseBody = "";
        String charset = "UTF-8";
        try
        {
            ErrorHandler.attach(request);
            HttpResponse response = httpClient.execute(request, config.httpContext);
            // Cookie headers are handled for every reply before its status is checked, including
            // failures.
            ErrorHandler.handleCookies(response.getAllHeaders(), request.getURI());
            if(response.getStatusLine().getStatusCode() != 200)
            {
                if(response.getEntity() != null)
                    response.getEntity().consumeContent();
                callback.onFailure(response.getStatusLine().getStatusCode(), request.getURI().toString());
                return;
            }
            responseBody = EntityUtils.toString(response.getEntity(), charset);
        }
        catch(SocketTimeoutException e)
        {
            e.printStackTrace();
            callback.onFailure(3005, request.getURI().toString());
            return;
        }
        catch(ConnectTimeoutException e)
        {
            e.printStackTrace();
            callback.onFailure(3004, request.getURI().toString());
            return;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            callback.onFailure(3002, request.getURI().toString());

            return;
        }
        // onSuccess runs outside the try block, so exceptions it throws are not reported as 3002.
        callback.onSuccess(responseBody);
        return;
    }
}
