/*
 * Runs on the UI thread when an update download ends with an unlisted status. It clears the
 * download thread, shows a toast and dispatches event 26 carrying the force-update flag. It then
 * closes the update screen, the same steps UpdateHandler takes for message 3.
 */
package unnamed;

import android.widget.Toast;

import com.dalrovan.icity.mobile.UpdateAppUI;

final class UpdateFailureRunnable implements Runnable {

    final UpdateListener listener;

    UpdateFailureRunnable(UpdateListener updateListener) {
        super();
        listener = updateListener;
    }

    @Override
    public final void run() {
        UpdateAppUI.clearDownloadThread();
        ToastUtil.makeText(listener.updateUi, "\u4E0B\u8F7D\u66F4\u65B0\u5931\u8D25,\u4E0B\u6B21\u8FD0\u884C\u542F\u52A8\u66F4\u65B0", Toast.LENGTH_SHORT).show();
        EventDispatcher.dispatch(26, new BooleanEvent(UpdateAppUI.isForceUpdate(listener.updateUi)));
        listener.updateUi.finish();
    }
}
