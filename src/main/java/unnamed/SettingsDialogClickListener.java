/*
 * Dialog button listener that opens the system settings screen from the web UI with request code 0
 * and then dismisses the dialog, so the dialog is gone when the user comes back.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.dalrovan.phonegap.PhoneGapWebUI;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener  {

	// 设置对话框的监听者
	final PhoneGapWebUI webUi;
	
	public SettingsDialogClickListener(PhoneGapWebUI ui) {
		this.webUi = ui;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		final Intent intent = new Intent(Settings.ACTION_SETTINGS);
		webUi.startActivityForResult(intent, 0);
		dialog.dismiss();
	}
}
