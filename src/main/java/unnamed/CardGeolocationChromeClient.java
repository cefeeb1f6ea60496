/*
 * A Cordova chrome client for the card web UI that grants geolocation to each origin that asks,
 * without remembering the choice.
 */
package unnamed;

import android.webkit.GeolocationPermissions;

import com.dalrovan.scity.ui.card.PhoneGapWebUI;

import org.apache.cordova.CordovaChromeClient;
import org.apache.cordova.DroidGap;
import org.apache.cordova.api.LOG;

public final class CardGeolocationChromeClient extends CordovaChromeClient {
    final PhoneGapWebUI webUI;

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        LOG.d("userwebview", "onGeolocationPermissionsShowPrompt(" + origin + ")");
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        // Allows origin for this request only; retain false means later requests prompt again.
        callback.invoke(origin, true, false);
    }

    public CardGeolocationChromeClient(PhoneGapWebUI phoneGapWebUI, DroidGap ctx) {
        super(ctx);
        this.webUI = phoneGapWebUI;
        LOG.d("userwebview", "TestChromeClient()");
    }
}
