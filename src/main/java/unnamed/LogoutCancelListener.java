package unnamed;

import android.content.DialogInterface;

/**
 * Cancel button of the logout dialog: it only closes the dialog.
 */
final class LogoutCancelListener implements DialogInterface.OnClickListener {
	final PersonalFragment fragment;

	LogoutCancelListener(PersonalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
