/*
 * Handles the cancel button of the same kind of dialog: it dismisses it and takes HomeUI out of
 * both select mode and edit mode without deleting anything.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalrovan.scity.ui.card.HomeUI;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    final HomeUI homeUI;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.homeUI.exitSelectMode();
        this.homeUI.exitEditMode();
    }

    public DismissDialogListener(HomeUI homeUI) {
        this.homeUI = homeUI;
    }
}
