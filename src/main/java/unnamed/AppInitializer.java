package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Keeps the stack trace of an uncaught exception in err/last.err under the storage folder,
 * where SplashScreen picks it up on the next start and sends it with the device log.
 */
public final class AppInitializer {

	public static void init(Context context) {
		final File file = new File(StorageUtil.getRootDir(context), "err/last.err");
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				try {
					file.getParentFile().mkdirs();
					PrintWriter writer = new PrintWriter(new FileWriter(file));
					ex.printStackTrace(writer);
					writer.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (previous != null) {
					previous.uncaughtException(thread, ex);
				}
			}
		});
	}
}
