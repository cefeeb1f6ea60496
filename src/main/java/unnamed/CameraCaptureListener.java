/*
 * Launches the system camera for the avatar chooser, asks it to write the photo to the fragment's
 * photoUri, and tags the request with code 1, which PersonalInfoFragment.onActivityResult answers
 * by starting a crop.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

final class CameraCaptureListener implements DialogInterface.OnClickListener {
	final AvatarClickListener owner;

	CameraCaptureListener(AvatarClickListener avatarClickListener) {
		super();
		owner = avatarClickListener;
	}

	public final void onClick(DialogInterface dialog, int which) {
		Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
		captureIntent.putExtra("output", this.owner.fragment.photoUri);
		this.owner.fragment.startActivityForResult(captureIntent, 1);
		dialog.dismiss();
	}
}
