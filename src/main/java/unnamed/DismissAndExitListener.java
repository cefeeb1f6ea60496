/*
 * Dialog button listener for the splash screen that closes the dialog and then finishes the splash
 * activity, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalrovan.scity.SplashScreen;

public final class DismissAndExitListener implements DialogInterface.OnClickListener {

	final SplashScreen screen;

	public DismissAndExitListener(SplashScreen screen) {
		this.screen = screen;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface , int)
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 关闭对话框，退出应用
		dialog.dismiss();
		// The which argument is not read.
		screen.finish();
	}
}
