package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * "本地相册": picks a picture from the gallery, cropped square to 100 x 100 into the fragment's
 * photoUri, for request code 2.
 */
final class AlbumClickListener implements DialogInterface.OnClickListener {
	final AvatarClickListener owner;

	AlbumClickListener(AvatarClickListener avatarClickListener) {
		owner = avatarClickListener;
	}

	public final void onClick(DialogInterface dialog, int which) {
		Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
		pickIntent.setType("image/*");
		pickIntent.putExtra("crop", "true");
		pickIntent.putExtra("aspectX", 1);
		pickIntent.putExtra("aspectY", 1);
		pickIntent.putExtra("outputX", 100);
		pickIntent.putExtra("outputY", 100);
		pickIntent.putExtra("output", owner.fragment.photoUri);
		pickIntent.putExtra("return-data", false);
		owner.fragment.startActivityForResult(pickIntent, 2);
		dialog.dismiss();
	}
}
