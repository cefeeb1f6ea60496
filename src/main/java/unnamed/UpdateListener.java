/*
 * Turns download callbacks into messages for the application's handler. Status 3 sends an empty
 * what 3, status 4 sends what 4 with the text as obj, and progress sends what 1 with the percent
 * in arg1, all numbers UpdateHandler handles. Statuses 0, 1, 2, 5 and 6 are ignored, and any other
 * runs UpdateFailureRunnable on the UI thread.
 */
package unnamed;

import com.dalrovan.icity.mobile.UpdateAppUI;
import com.dalrovan.scity.ICityApplication;

public final class UpdateListener implements DownloadListener {

    final UpdateAppUI updateUi;

    public UpdateListener(UpdateAppUI updateappui) {
        super();
        updateUi = updateappui;
    }

    @Override
    public final void onMessage(int i, String s) {
        switch (i) {
            case 0:
            case 1:
            case 2:
            case 5:
            case 6:
                break;
            case 3:
                if (ICityApplication.getInstance().getHandler() != null)
                    ICityApplication.getInstance().getHandler().sendEmptyMessage(3);
                break;
            case 4:
                if (ICityApplication.getInstance().getHandler() != null)
                    ICityApplication.getInstance().getHandler().obtainMessage(4, 0, 0, s).sendToTarget();
                break;
            default:
                updateUi.runOnUiThread(new UpdateFailureRunnable(this));
                break;
        }
    }

    @Override
    public final void onProgress(long l, long l1) {
        // Expects a nonzero total. For example, 512 of 2048 bytes gives 100*512/2048 = 25, sent as
        // both arg1 and arg2.
        l1 = (100L * l) / l1;
        int i = (int) l1;
        if (ICityApplication.getInstance().getHandler() != null)
            ICityApplication.getInstance().getHandler().obtainMessage(1, i, (int) l1).sendToTarget();
    }
}
