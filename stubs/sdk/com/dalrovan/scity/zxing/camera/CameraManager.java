// Stand-in for the device camera that the QR scanner (CaptureActivity) takes its picture from.
// There is no camera here: the picture is the file camera.png in the app's files folder, put there
// by whoever holds a code up to the "camera"; null when there is none.
package com.dalrovan.scity.zxing.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public final class CameraManager {

	public static Bitmap takePicture(Context context) {
		return BitmapFactory.decodeFile(new File(context.getFilesDir(), "camera.png").getPath());
	}
}
