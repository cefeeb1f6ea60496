/*
 * Dialog button listener that opens the system settings screen from the splash screen with request
 * code 0. The dialog itself is not dismissed here.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.dalrovan.scity.SplashScreen;

public final class SettingsOpenClickListener implements DialogInterface.OnClickListener {

	// 打开系统设置
	final SplashScreen screen;
	
	public SettingsOpenClickListener(SplashScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		final Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
		screen.startActivityForResult(intent, 0);
	}
}
