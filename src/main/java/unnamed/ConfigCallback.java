/*
 * Handles the reply to the login-time config request and reports the outcome to the login UI as
 * step 5. On failure it asks the UI to request again while the UI's tryCount is under 3 and Wi-Fi
 * is not connected. Otherwise it resets tryCount and reports failure with a message for the error
 * code. On success it copies the server settings into the current user and saves that user.
 */
package unnamed;

import com.dalrovan.icity.mobile.AbsLoginingUI;
import com.dalrovan.icity.mobile.json.ConfigResult;
import com.dalrovan.scity.ICityApplication;

public final class ConfigCallback extends AbstractResultHandler {

    final AbsLoginingUI loginUi;

    public ConfigCallback(AbsLoginingUI absloginingui, Class class1) {
        super(class1);
        loginUi = absloginingui;
    }

    @Override
    public final void onHandlerFailure(int i) {
        loginUi.logger.log("requestObtainConfig errorCode=%d", Integer.valueOf(i));
        // Only clears tryCount when it gives up; any counting up happens outside this handler.
        if (loginUi.tryCount < 3 && !NetworkUtils.isWifiConnected()) {
            loginUi.requestObtainConfig();
            return;
        } else {
            loginUi.tryCount = 0;
            loginUi.handleLoginResult(5, false, ErrorMessages.getErrorMessage(i));
            return;
        }
    }


    @Override
    public final void onHandlerSuccess(Object obj) {
        ConfigResult configresult = (ConfigResult) obj;

        // Any reply resets the retry counter, whether or not the code is "0".
        loginUi.tryCount = 0;
        if ("0".equals(configresult.getCode())) {
            ICityApplication.getOrLoadUser().setOMSServiceURL(configresult.getOMSServiceURL());
            obj = configresult.getHeartBeatDelay();

            // Values that parse to zero or below fall back to defaults: heartbeat delay 5, upload
            // period 120, version synchronization 120. For example, a heartbeat text of "0" is
            // stored as 5.
            int i = NetworkUtils.parseIntOrDefault(((String) (obj)));
            if (i <= 0) {
                i = 5;
            }

            ICityApplication.getOrLoadUser().setHeartBeatDelay(i);
            obj = configresult.getUploadPeriod();
            i = NetworkUtils.parseIntOrDefault(((String) (obj)));
            if (i <= 0)
                i = 120;
            ICityApplication.getOrLoadUser().setUploadPeriod(i);
            obj = configresult.getVersionSynchronization();
            i = NetworkUtils.parseIntOrDefault(((String) (obj)));
            int j;
            if (i <= 0)
                j = 120;
            else
                j = i;

            ICityApplication.getOrLoadUser().setVersionSynchronization(j);
            // The user is saved only after all three settings are set, so the stored record holds
            // the whole update.
            DatabaseManager.saveUser(ICityApplication.getOrLoadUser());
            loginUi.handleLoginResult(5, true, null);
        } else {
            // A non-"0" code still reports step 5 as true, but passes the message looked up for
            // that code.
            AbsLoginingUI absloginingui = loginUi;
            String code = configresult.getCode();
            absloginingui.handleLoginResult(5, true, ErrorMessages.lookupErrorMessage(ICityApplication.getInstance(), code));
            return;
        }
    }
}
