package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The app's storage folder and whole-file text reads (UTF-8).
 */
public final class StorageUtil {

	public static File getStorageDir(Context context) {
		return NetworkUtils.getStorageDir();
	}

	public static File getRootDir(Context context) {
		return getStorageDir(context);
	}

	/**
	 * Null when the file is missing or cannot be read.
	 */
	public static String readFile(File file) {
		try {
			return read(new FileInputStream(file));
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Text of a file under assets; null when it cannot be read.
	 */
	public static String readAssetText(Context context, String path) {
		try {
			return read(context.getAssets().open(path));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String readFileContent(Context context, String path) {
		return readAssetText(context, path);
	}

	public static String readText(Context context, String path) {
		return readAssetText(context, path);
	}

	private static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
