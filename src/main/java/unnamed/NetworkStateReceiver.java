/*
 * Broadcast receiver tied to a PhoneGapWebUI that re-checks connectivity on each broadcast. When
 * offline it asks the UI to show its network error; when online it shows a toast only if the
 * allow-reload flag is set.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dalrovan.scity.ui.card.PhoneGapWebUI;

public final class NetworkStateReceiver extends BroadcastReceiver {
    final PhoneGapWebUI webUI;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (NetworkUtil.isNetworkAvailable(this.webUI.getApplicationContext())) {
            // The flag is cleared before the toast, so later broadcasts while online stay silent
            // until the UI sets it again.
            if (PhoneGapWebUI.isAllowReload(this.webUI)) {
                PhoneGapWebUI.clearAllowReload(this.webUI);
                Toast.makeText(this.webUI.getApplicationContext(), "网络已连接!", Toast.LENGTH_LONG).show();
                return;
            }
            return;
        }
        this.webUI.showNetworkError();
    }

    public NetworkStateReceiver(PhoneGapWebUI phoneGapWebUI) {
        this.webUI = phoneGapWebUI;
    }
}
