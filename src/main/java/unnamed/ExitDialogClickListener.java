/*
 * Dialog button listener that dismisses the dialog and then finishes the splash screen activity,
 * so that clicking the button closes that screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalrovan.scity.SplashScreen;

public final class ExitDialogClickListener implements DialogInterface.OnClickListener {

	// 对话框取消时的监听者
	final SplashScreen screen;
	
	public ExitDialogClickListener(SplashScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		screen.finish();
	}
}
