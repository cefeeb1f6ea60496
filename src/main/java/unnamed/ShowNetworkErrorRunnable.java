/*
 * Runnable that shows a network error in one of two ways, chosen by the flag given at
 * construction.
 */
package unnamed;

import android.view.View;

import com.dalrovan.scity.ui.card.PhoneGapWebUI;

public final class ShowNetworkErrorRunnable implements Runnable {
    final PhoneGapWebUI parentUI;
    final boolean errorAvailable;
    final PhoneGapWebUI self;
    final String title;

    @Override
    public final void run() {
        if (this.errorAvailable) {
            // With the flag set, it hides the self UI's Cordova web view (GONE, so it takes no
            // space) and shows the error through displayError with the stored title and an OK
            // label.
            PhoneGapWebUI.getCordovaWebViewRef(this.self).setVisibility(View.GONE);
            this.self.displayError("网络异常", this.title, "OK", this.errorAvailable);
            return;
        }
        // Without the flag, the work is handed to the parent UI's showNetworkError.
        this.parentUI.showNetworkError();
    }

    public ShowNetworkErrorRunnable(PhoneGapWebUI phoneGapWebUI, boolean z, PhoneGapWebUI phoneGapWebUI2, String str) {
        this.parentUI = phoneGapWebUI;
        this.errorAvailable = z;
        this.self = phoneGapWebUI2;
        this.title = str;
    }
}
