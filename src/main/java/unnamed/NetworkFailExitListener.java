/*
 * Button listener for the dialog that SoftSubscribeCallback shows from onHandlerFailure. It
 * dismisses the dialog and finishes the activity.
 */
package unnamed;

import android.content.DialogInterface;

final class NetworkFailExitListener implements DialogInterface.OnClickListener {
    final SoftSubscribeCallback callback;
    NetworkFailExitListener(SoftSubscribeCallback callback) { this.callback = callback; }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.activity.finish();
    }
}
