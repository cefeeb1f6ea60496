/*
 * Handles the reply to the first authentication. On result code "0" it starts a second
 * authentication using the stored user's name and password plus the returned user token, and hands
 * that reply to ReLoginCallback. Any other code, or a transport failure, calls
 * ErrorHandler.restoreState with the saved message and the session storage's current value.
 */
package unnamed;

import com.dalrovan.icity.mobile.json.AuthResult;
import com.dalrovan.scity.ICityApplication;

public final class AuthCallback extends AbstractResultHandler {
    /**
     * Also read by ReLoginCallback through its parent reference when the second step fails.
     */
    final String message;

    public AuthCallback(Class cls, String message) {
        super(cls);
        this.message = message;
    }

    @Override
    public final void onHandlerSuccess(Object json) {
        AuthResult authResult = (AuthResult) json;
        if ("0".equals(authResult.getCode())) {
            CityApiClient.secondAuthenticate(ICityApplication.getOrLoadUser().getName(), ICityApplication.getOrLoadUser().getPassword(), authResult.getUserToken(), new ReLoginCallback(this, AuthResult.class));
        } else {
            ErrorHandler.restoreState(this.message, HttpSession.getInstance().storage.get());
        }
    }

    @Override
    public final void onHandlerFailure(int code) {
        ErrorHandler.restoreState(this.message, HttpSession.getInstance().storage.get());
    }
}
