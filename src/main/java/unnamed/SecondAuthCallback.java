/*
 * Handles the second authentication response. On code 0 it stores the device id and region, copies
 * the token fields into a new AuthToken session, marks the user logged in and reports stage 3
 * success. It then initialises CityApiClient and uploads statistics on a LoginSyncThread.
 */
package unnamed;

import com.dalrovan.icity.mobile.AbsLoginingUI;
import com.dalrovan.icity.mobile.json.AuthResult;
import com.dalrovan.scity.ICityApplication;

/**
 * Second auth http request result callback.
 */
public final class SecondAuthCallback extends AbstractResultHandler {

    final AbsLoginingUI loginUi;
    
    public SecondAuthCallback(final AbsLoginingUI loginUi, final Class<?> cls) {
        super(cls);
        this.loginUi = loginUi;
    }
    
    @Override
    public final void onHandlerSuccess(final Object result) {
        AuthResult ar = (AuthResult) result;
        loginUi.tryCount = 0;
        if ("0".equals(ar.getCode())) {
            DeviceInfo.extraInfo = ar.getDeviceId();
            ICityApplication.getInstance().setCurrentRegion(ar.getHeartBeatToken());
            
            AuthToken userSession = new AuthToken();
            userSession.setAccessToken(ar.getAccess_token());
            userSession.setTokenType(ar.getToken_type());
            userSession.setExpiresIn(ar.getExpires_in());
            userSession.setSignAlgorithm(ar.getSign_algorithm());
            userSession.setSignKey(ar.getSign_key());
            userSession.setRefreshToken(ar.getRefresh_token());
            
            // The session is installed before handleLoginResult and CityApiClient.init run, so
            // both see the new token.
            ICityApplication.getInstance().setUserSession(userSession);
            ICityApplication.getInstance().setCurrentRegion(ar.getHeartBeatToken());
            ICityApplication.getOrLoadUser().setLogin(true);
            loginUi.handleLoginResult(3, true, null);
            CityApiClient.init();
            
            new LoginSyncThread(this).start();
        } else {
            String u = loginUi.currentUserName();
            // For any user other than guest, the stored password is set to an empty string, so a
            // failed second step forgets it.
            if (!"guest".equals(u)) { // Clear the saved password after a failed login
                DatabaseManager.updatePassword(u, "");
            }
            // Code 3305 is passed up raw; other codes are turned into messages through
            // ErrorMessages.
            if ("3305".equals(ar.getCode())) {
                loginUi.handleLoginResult(3, true, ar.getCode());
            } else {
                loginUi.handleLoginResult(3, true, ErrorMessages.lookupErrorMessage(ICityApplication.getInstance(), ar.getCode()));
            }
        }
        
    }

    @Override
    public final void onHandlerFailure(final int statusCode) {
        loginUi.logger.log("requestSecondAuthenticate errorCode=%d", statusCode);
        // Uses the same retry rule as the first step (off Wi-Fi, tryCount below 3). The final
        // failure is reported with stage 2, not 3.
        if (loginUi.tryCount < 3 && !NetworkUtils.isWifiConnected()) {
            loginUi.requestSecondAuthenticate();
        } else {
            loginUi.tryCount = 0;
            loginUi.handleLoginResult(2, false, ErrorMessages.getErrorMessage(statusCode));
        }
    }

}
