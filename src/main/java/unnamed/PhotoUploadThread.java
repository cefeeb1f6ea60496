/*
 * Uploads the temp avatar file to the API's picture-upload address away from the UI thread, then
 * hands the result code to PhotoUploadResultTask to run on the UI thread.
 */
package unnamed;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.ICityApplication;

import android.app.Activity;

import java.io.File;

final class PhotoUploadThread extends Thread {
	final PersonalInfoFragment fragment;

	PhotoUploadThread(PersonalInfoFragment infoFragment) {
		super();
		fragment = infoFragment;
	}

	public final void run() {
		String picPath = NetworkUtils.getUserHeadTempPath();
		String requestUrl = ICityApplication.getInstance()
				.getApiUrl()
				+ ICityApplication.getInstance().getResources().getString(R.string.uploadPicture);
		File file = new File(picPath);
		String fileName = file.getName();
		int resultCode = HttpHelper.uploadFile(file, fileName, requestUrl);
		Activity activity = fragment.getActivity();
		// If the fragment was detached during the upload, the result is dropped and nothing is
		// shown.
		if (activity != null) {
			activity.runOnUiThread(new PhotoUploadResultTask(this, resultCode));
		}
	}
}
