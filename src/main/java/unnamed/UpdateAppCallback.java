/*
 * Handles the version-check response during login, always reporting stage 1. On code 0 only the
 * first list entry counts. If its appcode is 0, the server version is newer, and the update is
 * forced or auto-update is on, UpdateAppUI opens with the entry and handleLoginResult is not
 * called, so login stops there. Every other outcome continues the login; the auto-update toast
 * appears only on bad data or errors. Unlike the auth callbacks, failures are never retried.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.dalrovan.icity.mobile.AbsLoginingUI;
import com.dalrovan.icity.mobile.UpdateAppUI;
import com.dalrovan.icity.mobile.json.ResponseUpdateAppInfo;
import com.dalrovan.icity.mobile.json.ResponseUpdateAppInfo.UpdateAppInfoResult;
import com.dalrovan.scity.ICityApplication;

import java.util.List;

public final class UpdateAppCallback extends AbstractResultHandler {
    
    final AbsLoginingUI loginUi;
    public UpdateAppCallback(final AbsLoginingUI loginUi, final Class<?> cls) {
        super(cls);
        this.loginUi = loginUi;
    }

    @Override
    public final void onHandlerSuccess(final Object result) {
        ResponseUpdateAppInfo rua = (ResponseUpdateAppInfo) result;
        loginUi.tryCount = 0;
        if ("0".equals(rua.getCode())) {
            List<UpdateAppInfoResult> list = rua.getAppUpdateList();
            // A missing or empty list, or a null first entry, counts as no update, and login
            // continues with no message.
            if (list == null || list.size() == 0 || list.get(0) == null) {
                loginUi.handleLoginResult(1, true, null);
                return;
            }
            int streamVersionCode = -1;
            UpdateAppInfoResult uair = list.get(0);
            // A first entry whose appcode is not 0 counts as bad update data; login still
            // continues.
            if ("0".equals(uair.getAppcode())) {
                streamVersionCode = uair.getVersionCode();
                // Local latest version code
                int localVersionCode = PackageInfoUtil.getVersionCode(loginUi.getApplicationContext());
                
                // Open the update screen when a newer version exists and the update is forced or automatic
                if (streamVersionCode > localVersionCode && (uair.isForceUpdate() || AppPreferences.getInstance().isAutoUpdate())) {
                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                    // application context rather than an Activity.
                    Intent updateApp = new Intent(loginUi.getApplicationContext(), UpdateAppUI.class).setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    // The update screen reads the entry under the key updatebean; putSerializable
                    // requires UpdateAppInfoResult to be Serializable.
                    bundle.putSerializable("updatebean", uair);
                    updateApp.putExtras(bundle);
                    loginUi.getApplicationContext().startActivity(updateApp);
                } else {
                    loginUi.handleLoginResult(1, true, null);
                }
            } else {
                if (AppPreferences.getInstance().isAutoUpdate()) {
                    ToastUtil.makeText(loginUi.getApplicationContext(), "软件自动更新数据异常，请稍后再试!", Toast.LENGTH_SHORT)
                            .show();
                }
                loginUi.handleLoginResult(1, true, null);
            }
        } else { // The server returned an error code
            if (AppPreferences.getInstance().isAutoUpdate()) {
                ToastUtil.makeText(loginUi.getApplicationContext(), "软件自动更新数据异常，请稍后再试!", Toast.LENGTH_SHORT)
                        .show();
            }
            // A server error code still reports success true, passing the looked-up message so the
            // caller can show it.
            loginUi.handleLoginResult(1, true, ErrorMessages.lookupErrorMessage(ICityApplication.getInstance(), rua.getCode()));
        }
    }

    @Override
    public final void onHandlerFailure(final int statusCode) {
        // The counter is reset, the error toast shows when auto-update is on, and failure is
        // reported with the HTTP status message.
        loginUi.tryCount = 0;
        if (AppPreferences.getInstance().isAutoUpdate()) {
            ToastUtil.makeText(loginUi.getApplicationContext(), "软件自动更新数据异常，请稍后再试!", Toast.LENGTH_SHORT).show();
        }
        loginUi.logger.log("requestUpdateApp errorCode=%d", statusCode);
        loginUi.handleLoginResult(1, false, ErrorMessages.getErrorMessage(statusCode));
    }

}
