/*
 * Handles the reply to the first login request and starts the second one. A reply with code "0"
 * starts the token login with the same user name and password plus the returned user token, and
 * hands over a UserTokenHandler that reports the final result. Any other code, or a transport
 * failure, goes straight to the callback as an int code and a looked-up message.
 */
package unnamed;

import android.os.RemoteException;

import com.dalrovan.icity.mobile.json.AuthResult;
import com.dalrovan.icity.mobile.remote.Parameter;
import com.dalrovan.scity.ICityApplication;

final class AuthHandler extends AbstractResultHandler {
    final CallBack callback;
    final String password;
    final ServerServiceImpl service;
    final String userName;

    AuthHandler(ServerServiceImpl serverServiceImpl, Class cls, String str, String str2, CallBack callBack) {
        super(cls);
        this.service = serverServiceImpl;
        this.userName = str;
        this.password = str2;
        this.callback = callBack;
    }

    @Override
    public final void onHandlerSuccess(Object obj) {
        AuthResult authResult = (AuthResult) obj;
        if ("0".equals(authResult.getCode())) {
            CityApiClient.secondAuthenticate(this.userName, this.password, authResult.getUserToken(), new UserTokenHandler(this, AuthResult.class));
            return;
        }
        try {
            this.callback.onEvent(NetworkUtils.parseIntSafe(authResult.getCode()), new Parameter(ErrorMessages.lookupErrorMessage(ICityApplication.getInstance(), authResult.getCode())));
        } catch (RemoteException e) {
            // A RemoteException from the callback is only logged, so a caller that has gone away
            // does not break the handler.
            e.printStackTrace();
        }
    }

    @Override
    public final void onHandlerFailure(int i) {
        try {
            this.callback.onEvent(i, new Parameter(ErrorMessages.getErrorMessage(i)));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
