/*
 * Handles the reply to CheckAppUpdate from UpdateCheckTask. It opens UpdateAppUI only when the
 * first app entry has app code "0", a version code higher than the installed one and the force
 * flag set. Every other case returns without doing anything.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.dalrovan.icity.mobile.UpdateAppUI;
import com.dalrovan.icity.mobile.json.ResponseUpdateAppInfo;
import com.dalrovan.icity.mobile.json.ResponseUpdateAppInfo.UpdateAppInfoResult;
import com.dalrovan.scity.ICityApplication;

import java.util.List;

final class UpdateCheckCallback extends AbstractResultHandler {
    final UpdateCheckTask task;
    UpdateCheckCallback(UpdateCheckTask task, Class<?> type) {
        super(type);
        this.task = task;
    }

    @Override
    public final void onHandlerSuccess(Object object) {
        final ResponseUpdateAppInfo info = (ResponseUpdateAppInfo) object;
        // Each guard returns early and nothing is shown, so a failed check gives no sign to the
        // user.
        if (info == null || !"0".equals(info.getCode()))
            return;

        List<ResponseUpdateAppInfo.UpdateAppInfoResult> appUpdateList = info.getAppUpdateList();
        if (appUpdateList == null || appUpdateList.size() == 0)
            return;

        // Only the first entry is looked at, and any later entries are ignored.
        ResponseUpdateAppInfo.UpdateAppInfoResult infoResult = appUpdateList.get(0);
        // For example, with version 12 installed, a server version of 12 returns here and 13 goes
        // on.
        if (infoResult == null || !"0".equals(infoResult.getAppcode())
                || infoResult.getVersionCode() <= NetworkUtils.getAppVersionCode())
            return;

        // A newer version that is not forced is ignored.
        if(infoResult.isForceUpdate()) { //force update
            Intent intent = new Intent();
            // The start comes from the application context and not from an activity, and Android
            // requires FLAG_ACTIVITY_NEW_TASK in that case.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putSerializable("updatebean", infoResult);
            intent.putExtras(bundle);
            // Passing false asks UpdateAppUI to stay open when the user touches outside it, so a
            // forced update cannot be brushed aside.
            intent.putExtra("FinishOnTouchOutside", false);
            intent.setClass(ICityApplication.getInstance().getApplicationContext(), UpdateAppUI.class);
            ICityApplication.getInstance().startActivity(intent);
        }
    }

    @Override
    public final void onHandlerFailure(int status) {
    }
}
