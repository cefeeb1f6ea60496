/*
 * Runnable that stops the page spinner and then loads the stored URL in the Cordova web view of
 * the second PhoneGapWebUI.
 */
package unnamed;

import com.dalrovan.scity.ui.card.PhoneGapWebUI;

public final class LoadPageRunnable implements Runnable {
    final PhoneGapWebUI parentUI;
    final PhoneGapWebUI self;
    final String url;

    @Override
    public final void run() {
        this.self.spinnerStop();
        // In Cordova's showWebPage the flags mean: do not open the page externally, and clear the
        // history.
        PhoneGapWebUI.getCordovaWebView(this.self).showWebPage(this.url, false, true, null);
    }

    public LoadPageRunnable(PhoneGapWebUI phoneGapWebUI, PhoneGapWebUI phoneGapWebUI2, String str) {
        this.parentUI = phoneGapWebUI;
        this.self = phoneGapWebUI2;
        this.url = str;
    }
}
