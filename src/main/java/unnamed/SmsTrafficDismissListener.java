/*
 * Dialog button listener that dismisses the dialog and then finishes the SmsTrafficUI it was given
 * when it was built.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalrovan.scity.ui.SmsTrafficUI;

public final class SmsTrafficDismissListener implements DialogInterface.OnClickListener {
    final SmsTrafficUI activity;

    public SmsTrafficDismissListener(SmsTrafficUI smsTrafficUI) {
        activity = smsTrafficUI;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
