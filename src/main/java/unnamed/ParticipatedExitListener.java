/*
 * Button listener for the dialog that SoftSubscribeCallback shows on result code "5". It dismisses
 * the dialog and finishes the activity.
 */
package unnamed;

import android.content.DialogInterface;

final class ParticipatedExitListener implements DialogInterface.OnClickListener {
    final SoftSubscribeCallback callback;
    ParticipatedExitListener(SoftSubscribeCallback callback) { this.callback = callback; }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.activity.finish();
    }
}
