/*
 * Button listener for the dialog that SoftSubscribeCallback shows on result code "6". It dismisses
 * the dialog and finishes the activity.
 */
package unnamed;

import android.content.DialogInterface;

final class ReceivedExitListener implements DialogInterface.OnClickListener {
    final SoftSubscribeCallback callback;
    ReceivedExitListener(SoftSubscribeCallback callback) { this.callback = callback; }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.activity.finish();
    }
}
