/*
 * Dialog button handler that opens the system Settings screen through the
 * android.settings.SETTINGS action, started for a result with request code 0, and then dismisses
 * the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.dalrovan.scity.ui.card.PhoneGapWebUI;

public final class OpenSettingsListener implements DialogInterface.OnClickListener {
    final PhoneGapWebUI webUI;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.webUI.startActivityForResult(new Intent("android.settings.SETTINGS"), 0);
        dialog.dismiss();
    }

    public OpenSettingsListener(PhoneGapWebUI phoneGapWebUI) {
        this.webUI = phoneGapWebUI;
    }
}
