package unnamed;

import java.io.Serializable;
import java.net.HttpURLConnection;

import org.apache.http.client.methods.HttpRequestBase;

/**
 * The session token that the second authentication hands out. applyTo puts it on a request as
 * "Authorization: token_type access_token"; a null token, or one without an access token, leaves
 * the request as it is.
 */
public class AuthToken implements Serializable {
    private static final long serialVersionUID = 1L;

    private String accessToken;
    private String tokenType;
    private String expiresIn;
    private String signAlgorithm;
    private String signKey;
    private String refreshToken;
    /** The key the server encrypts this session's replies with; nothing sets it, so replies are plain. */
    private String unitKey;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setSignAlgorithm(String signAlgorithm) {
        this.signAlgorithm = signAlgorithm;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getUnitKey() {
        return unitKey;
    }

    private static String header(AuthToken token) {
        return token == null || token.accessToken == null ? null : token.tokenType + " " + token.accessToken;
    }

    public static <T extends HttpRequestBase> T applyTo(T request, AuthToken token) {
        if (header(token) != null) {
            request.setHeader("Authorization", header(token));
        }
        return request;
    }

    public static void applyTo(ApiRequest request, AuthToken token) {
        applyTo(request.buildRequest(), token);
    }

    public static void applyTo(HttpURLConnection connection, AuthToken token) {
        if (header(token) != null) {
            connection.setRequestProperty("Authorization", header(token));
        }
    }
}
