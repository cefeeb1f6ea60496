/*
 * Button listener for the dialog that SoftSubscribeCallback shows when the result is null. It
 * dismisses the dialog and finishes the activity.
 */
package unnamed;

import android.content.DialogInterface;

final class NetworkErrorExitListener implements DialogInterface.OnClickListener {
    final SoftSubscribeCallback callback;
    NetworkErrorExitListener(SoftSubscribeCallback callback) { this.callback = callback; }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.activity.finish();
    }
}
