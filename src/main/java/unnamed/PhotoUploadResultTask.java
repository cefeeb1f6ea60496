/*
 * Reports an avatar upload on the UI thread: a negative result code shows a failure toast;
 * otherwise the uploaded temp image is shown in the fragment's head image and copied byte for byte
 * to the user's own picture file. The success toast appears even when the temp file is missing or
 * the copy throws, since both cases are only logged.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.dalrovan.scity.ICityApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

final class PhotoUploadResultTask implements Runnable {
	final PhotoUploadThread thread;
	final int resultCode;

	PhotoUploadResultTask(PhotoUploadThread thread, int resultCode) {
		this.thread = thread;
		this.resultCode = resultCode;
	}

	@Override
	public final void run() {
		// Zero counts as success; only values below zero are failures.
		if (resultCode < 0) {
			ToastUtil
					.makeText(thread.fragment.getActivity(), "修改头像失败.", Toast.LENGTH_SHORT)
					.show();
		} else {
			thread.fragment.headImage.setImageBitmap(BitmapFactory
					.decodeFile(NetworkUtils.getUserHeadTempPath()));
			String tempPicPath = NetworkUtils.getUserHeadTempPath();
			String picPath = ICityApplication.getOrLoadUser().getPicFileFullName();
			System.out.println("copyFile--copy from \"" + tempPicPath
					+ "\" to \"" + picPath + "\"");
			// 复制文件
			try {
				int bytesum = 0;
				int byteread = 0;
				File oldfile = new File(tempPicPath);
				if (oldfile.exists()) {
					FileInputStream inputStream = new FileInputStream(tempPicPath);
					try {
						FileOutputStream fs = new FileOutputStream(picPath);
						try {
							// Copies in 1 KB chunks until read returns -1 at end of file, and
							// bytesum adds up the bytes for the log line.
							byte[] buffer = new byte[1024];
							while ((byteread = inputStream.read(buffer)) != -1) {
								bytesum += byteread; // 字节数 文件大小
								fs.write(buffer, 0, byteread);
							}
							System.out.println("total byte: " + bytesum);
							fs.flush();
						} finally {
							fs.close();
						}
					} finally {
						inputStream.close();
					}
				} else {
					System.out.println("源文件不存在 " + tempPicPath);
				}
			} catch (Exception e) {
				System.out.println("复制单个文件操作出错");
				e.printStackTrace();
			}
			ToastUtil
					.makeText(thread.fragment.getActivity(), "修改头像成功.", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
