/*
 * Button listener for the dialog that SoftSubscribeCallback shows on an unrecognised result code.
 * It dismisses the dialog and finishes the activity.
 */
package unnamed;

import android.content.DialogInterface;

final class FailedExitListener implements DialogInterface.OnClickListener {
    final SoftSubscribeCallback callback;
    FailedExitListener(SoftSubscribeCallback callback) { this.callback = callback; }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.activity.finish();
    }
}
