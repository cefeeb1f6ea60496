package com.dalrovan.scity.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.dalrovan.scity.ui.BaseActivity;
import com.dalrovan.scity.zxing.camera.CameraManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import unnamed.ToastUtil;

/**
 * QR scanner: decodes the code in the camera's picture and returns its text in the result extra
 * "result" (RESULT_OK). Without a picture, or with no readable code in it, it tells the user and
 * returns RESULT_CANCELED.
 */
public class CaptureActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bitmap picture = CameraManager.takePicture(this);
		String text = picture == null ? null : decode(picture);
		if (text == null) {
			ToastUtil.makeText(getApplicationContext(), "未能识别二维码").show();
			setResult(Activity.RESULT_CANCELED);
		} else {
			setResult(Activity.RESULT_OK, new Intent().putExtra("result", text));
		}
		finish();
	}

	private static String decode(Bitmap picture) {
		int width = picture.getWidth();
		int height = picture.getHeight();
		int[] pixels = new int[width * height];
		picture.getPixels(pixels, 0, width, 0, 0, width, height);
		try {
			return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))))
					.getText();
		} catch (ReaderException e) {
			return null;
		}
	}
}
