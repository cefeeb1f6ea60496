/*
 * Handles the confirm button of a delete dialog: it deletes the cards for every app id selected in
 * HomeUI, dismisses the dialog, then leaves edit mode.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalrovan.scity.ui.card.HomeUI;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final HomeUI homeUI;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        HomeUI.deleteCards(this.homeUI, HomeUI.getSelectedAppIds(this.homeUI));
        dialog.dismiss();
        this.homeUI.exitEditMode();
    }

    public ConfirmDialogListener(HomeUI homeUI) {
        this.homeUI = homeUI;
    }
}
