/*
 * Opens a picture-source chooser when the avatar on PersonalInfoFragment is tapped, wiring the top
 * button to CameraCaptureListener and the middle one to AlbumClickListener. Both listeners keep
 * this object so they can reach the fragment and its photoUri.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.ICityApplication;

final class AvatarClickListener implements View.OnClickListener {
	final PersonalInfoFragment fragment;

	AvatarClickListener(PersonalInfoFragment fragmentPersonalInfo) {
		super();
		fragment = fragmentPersonalInfo;
	}

	@Override
	public final void onClick(View v) {
		// The user is reloaded on every tap and written back to the fragment, replacing the copy
		// it took when its view was built.
		fragment.user = ICityApplication.getOrLoadUser();
		// The chooser is skipped only when the user is logged in and named "guest"; a logged-out
		// user still gets it.
		if (!fragment.user.isLogin() || !fragment.user.getName().equals("guest")) {
			ScreenDialogBuilder screenDialogBuilder = new ScreenDialogBuilder(
					fragment.getActivity());
			CameraCaptureListener captureListen = new CameraCaptureListener(this);
			screenDialogBuilder.topListener = captureListen;
			((TextView) screenDialogBuilder.contentView
					.findViewById(R.id.top_button)).setText("拍照");
			screenDialogBuilder.contentView.findViewById(R.id.top_button)
					.setOnClickListener(screenDialogBuilder);
			AlbumClickListener albumListen = new AlbumClickListener(this);
			screenDialogBuilder.midListener = albumListen;
			((TextView) screenDialogBuilder.contentView
					.findViewById(R.id.mid_button)).setText("本地相册");
			screenDialogBuilder.contentView.findViewById(R.id.mid_button)
					.setOnClickListener(screenDialogBuilder);
			screenDialogBuilder.dialog.setCancelable(true);
			screenDialogBuilder.dialog.show();
		}
	}
}
