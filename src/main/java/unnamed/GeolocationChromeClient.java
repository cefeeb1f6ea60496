/*
 * Chrome client for the web view that grants every geolocation prompt. After the base class has
 * handled the prompt, the callback is invoked with allow set to true and retain set to false, so
 * the grant is not remembered for later requests from that origin.
 */
package unnamed;

import android.webkit.GeolocationPermissions;

import com.dalrovan.phonegap.PhoneGapWebUI;

import org.apache.cordova.CordovaChromeClient;
import org.apache.cordova.DroidGap;
import org.apache.cordova.api.LOG;

public final class GeolocationChromeClient extends CordovaChromeClient {
	
	final PhoneGapWebUI webUi;

	public GeolocationChromeClient(PhoneGapWebUI ui, DroidGap ctx) {
		super(ctx);
		webUi =ui;
		LOG.d("userwebview", "TestChromeClient()");
	}

	@Override
	public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		LOG.d("userwebview", "onGeolocationPermissionsShowPrompt(" + origin + ")");
		super.onGeolocationPermissionsShowPrompt(origin, callback);
		callback.invoke(origin, true, false);
	}
}
