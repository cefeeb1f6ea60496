/*
 * Lazily builds a single DefaultHttpClient and keeps it in the public static client field. It uses
 * a thread-safe connection manager, 30-second connect and read timeouts, an 8192-byte socket
 * buffer, and disables stale checking and redirects. Once client is set, later calls ignore their
 * argument until HttpRequestManager.clearClient nulls the field.
 */
package unnamed;

import android.net.SSLCertificateSocketFactory;

import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public final class HttpClientFactory {

    public static DefaultHttpClient client;

    public static synchronized DefaultHttpClient getClient(ServerUrlBuilder builder)
    {
        if(client != null)
            return client;
        // With no client built yet, a null builder yields null for the caller.
        if(builder == null)
            return null;
        BasicHttpParams params = new BasicHttpParams();
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        HttpConnectionParams.setConnectionTimeout(params, 30000);
        HttpConnectionParams.setSoTimeout(params, 30000);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        HttpClientParams.setRedirecting(params, false);
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        int port;
        String scheme = "http";
        // The configured port string must parse as an int, otherwise Integer.valueOf throws
        // NumberFormatException. The port becomes the scheme's default, used for URLs that name no
        // port.
        port = Integer.valueOf(builder.getPort()).intValue();
        if("http".equalsIgnoreCase(scheme))
            schemeRegistry.register(new Scheme(scheme, PlainSocketFactory.getSocketFactory(), port));
        else
        if("https".equalsIgnoreCase(scheme))
        {
            schemeRegistry.register(new Scheme(scheme, SSLCertificateSocketFactory.getHttpSocketFactory(60000, null), port));
        } else
        {
            throw new RuntimeException((new StringBuilder("HttpClientFactory: Can't create HttpClient with protocol ")).append("http").toString());
        }
        // A thread-safe connection manager lets the pooled worker threads share this one client at
        // the same time.
        ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
        client = new DefaultHttpClient(cm, params);
        return client;
    }
}
