package unnamed;

import android.content.Context;

public final class ServerUrlBuilder {
    protected Context context;

    public ServerUrlBuilder(Context appContext) {
    	// Keeps the application context, so a long-lived builder holds no shorter-lived context.
    	context = appContext.getApplicationContext();
    }

    private String getHost() {
        return ApiConfig.getInstance(context).getValue("host");
    }

    public final String getPort() {
        return ApiConfig.getInstance(context).getValue("port");
    }
    
    public final String getBaseUrl() {
    	String port = ":" + getPort();
        String scheme = "http";
        String host = getHost();
        String url = String.format("%s://%s%s", scheme, host, port);
        if (url.endsWith("/")) {
        	url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    public final String getApiUrl() {
    	String port = ":" + getPort();
        String scheme = "http";
        String host = getHost();
        String serverContext = ApiConfig.getInstance(context).getValue("ApiServerContext");
        String apiUrl = String.format("%s://%s%s%s", scheme, host, port, serverContext);
        // Only the last character is checked, so "/api//" becomes "/api/".
        if (apiUrl.endsWith("/")) {
        	apiUrl = apiUrl.substring(0, apiUrl.length() - 1);
        }
        return apiUrl;
    }
    
    public final String getSsoUrl() {
    	String port = ":" + ApiConfig.getInstance(context).getValue("sso_port");
        String scheme = "http";
        String host = ApiConfig.getInstance(context).getValue("sso_host");
        String url = String.format("%s://%s%s", scheme, host, port);
        if (url.endsWith("/")) {
        	url = url.substring(0, url.length() - 1);
        }
        return url;
    }
}
