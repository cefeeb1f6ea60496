/*
 * Handles the reply to the second, token-based login step started by AuthHandler and reports the
 * outcome through the parent's callback. Code "0" sends event 0 with no parameter, meaning
 * success. Any other code, or a transport failure, sends that code with its looked-up message. A
 * RemoteException from the callback is only logged.
 */
package unnamed;

import android.os.RemoteException;

import com.dalrovan.icity.mobile.json.AuthResult;
import com.dalrovan.icity.mobile.remote.Parameter;
import com.dalrovan.scity.ICityApplication;

final class UserTokenHandler extends AbstractResultHandler {
    final AuthHandler parent;

    UserTokenHandler(AuthHandler authHandler, Class cls) {
        super(cls);
        this.parent = authHandler;
    }

    @Override
    public final void onHandlerSuccess(Object obj) {
        AuthResult authResult = (AuthResult) obj;
        try {
            if ("0".equals(authResult.getCode())) {
                this.parent.callback.onEvent(0, null);
            } else {
                this.parent.callback.onEvent(NetworkUtils.parseIntSafe(authResult.getCode()), new Parameter(ErrorMessages.lookupErrorMessage(ICityApplication.getInstance(), authResult.getCode())));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onHandlerFailure(int i) {
        try {
            this.parent.callback.onEvent(i, new Parameter(ErrorMessages.getErrorMessage(i)));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
