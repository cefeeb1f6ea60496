/*
 * Broadcast receiver that reacts to connectivity changes for the web UI. When the network is
 * connected, it shows a toast only if an error dialog had been shown, and it clears that flag so
 * the toast appears once. When disconnected, it asks the web UI to show the network error.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dalrovan.phonegap.PhoneGapWebUI;

public final class NetworkChangeReceiver extends BroadcastReceiver {

	// 网络通断的事件
	final PhoneGapWebUI webUi;
	
	public NetworkChangeReceiver(PhoneGapWebUI ui) {
		this.webUi = ui;
	}

	@Override
	public final void onReceive(Context inContext, Intent inIntent) {
		if(NetworkUtil.isNetworkConnected(webUi.getApplicationContext())) {
			// 网络已经连接
			final boolean errorDialogShown = PhoneGapWebUI.getErrorDialogShown(webUi);
			if(errorDialogShown) {
				PhoneGapWebUI.clearErrorDialogShown(webUi);
				ToastUtil.makeText(webUi.getApplicationContext(), "网络已连接!", Toast.LENGTH_LONG).show();
			}
		} else {
			// 网络尚未连接
			webUi.showNetworkError();
		}
	}
}
