/*
 * Handles the first authentication response during login, always reporting stage 2. Code 0 keeps
 * the user token as authCode and starts the second authentication. Code 3303 deletes the stored
 * user and reports the raw code. Other codes report a looked-up message.
 */
package unnamed;

import com.dalrovan.icity.mobile.AbsLoginingUI;
import com.dalrovan.icity.mobile.json.AuthResult;
import com.dalrovan.scity.ICityApplication;

/**
 * First auth http request result callback.
 */
public final class FirstAuthCallback extends AbstractResultHandler {

    final AbsLoginingUI loginUi;
    
    public FirstAuthCallback(final AbsLoginingUI loginUi, final Class<?> cls) {
        super(cls);
        this.loginUi = loginUi;
    }

    @Override
    public final void onHandlerSuccess(final Object result) {
        AuthResult ar = (AuthResult) result;
        loginUi.tryCount = 0;
        if ("0".equals(ar.getCode())) {
            loginUi.authCode = ar.getUserToken();
            loginUi.requestSecondAuthenticate();
            loginUi.handleLoginResult(2, true, null);
        } else if ("3303".equals(ar.getCode())) {
            DatabaseManager.deleteUser(loginUi.currentUserName());
            loginUi.handleLoginResult(2, true, ar.getCode());
        } else {
            loginUi.handleLoginResult(2, true, ErrorMessages.lookupErrorMessage(ICityApplication.getInstance(), ar.getCode()));
        }
    }

    @Override
    public final void onHandlerFailure(final int statusCode) {
        loginUi.logger.log("requestFirstAuthenticate errorCode=%d", statusCode);
        // Retries only off Wi-Fi and while tryCount is below 3. On Wi-Fi any failure is reported
        // at once and the counter is reset.
        if (loginUi.tryCount < 3 && !NetworkUtils.isWifiConnected()) {
            loginUi.requestFirstAuthenticate();
        } else {
            loginUi.tryCount = 0;
            loginUi.handleLoginResult(2, false, ErrorMessages.getErrorMessage(statusCode));
        }
    }

}
