/*
 * Dialog button listener that closes the dialog it is attached to whenever one of its buttons is
 * clicked.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalrovan.phonegap.PhoneGapWebUI;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
	
	// 消除对话框的监听者
	final PhoneGapWebUI webUi;
	
	public DismissDialogClickListener(PhoneGapWebUI ui) {
		this.webUi = ui;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
