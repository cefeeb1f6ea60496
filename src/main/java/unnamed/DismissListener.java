/*
 * Dialog button handler that only dismisses the dialog; the PhoneGapWebUI it holds is not touched
 * when the button is clicked.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalrovan.scity.ui.card.PhoneGapWebUI;

public final class DismissListener implements DialogInterface.OnClickListener {
    final PhoneGapWebUI webUI;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public DismissListener(PhoneGapWebUI phoneGapWebUI) {
        this.webUI = phoneGapWebUI;
    }
}
