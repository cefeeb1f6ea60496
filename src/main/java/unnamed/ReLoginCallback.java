/*
 * Handles the second authentication that AuthCallback starts. On code "0" it passes the heartbeat
 * token to setCurrentRegion, stores the device id in DeviceInfo.extraInfo and marks the stored
 * user as logged in. On any other code, or on failure, it restores state using the parent
 * callback's message.
 */
package unnamed;

import com.dalrovan.icity.mobile.json.AuthResult;
import com.dalrovan.scity.ICityApplication;

final class ReLoginCallback extends AbstractResultHandler {
    final AuthCallback parent;

    ReLoginCallback(AuthCallback parentCallback, Class cls) {
        super(cls);
        this.parent = parentCallback;
    }

    @Override
    public final void onHandlerSuccess(Object arg) {
        if ("0".equals(((AuthResult)arg).getCode())) {
            ICityApplication.getInstance().setCurrentRegion(((AuthResult)arg).getHeartBeatToken());
            DeviceInfo.extraInfo = ((AuthResult)arg).getDeviceId();
            ICityApplication.getOrLoadUser().setLogin(true);
        } else {
        	ErrorHandler.restoreState(parent.message, HttpSession.getInstance().storage.get());
        }
    }

	@Override
	public final void onHandlerFailure(int code) {
		ErrorHandler.restoreState(parent.message, HttpSession.getInstance().storage.get());
	}
}
