// Stand-in for the device camera that the QR scanner (CaptureActivity) takes its picture from.
// There is no camera here: the picture is the file camera.png in the app's files folder, put there
// by whoever holds a code up to the "camera"; null when there is none.
package com.dalrovan.scity.zxing.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class CameraManager {

	public static Bitmap takePicture(Context context) {
		try (InputStream in = new FileInputStream(new File(context.getFilesDir(), "camera.png"))) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			return null;
		}
	}
}
