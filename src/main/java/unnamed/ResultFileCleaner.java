/*
 * Result callback that deletes the given file only when the response is exactly the compact JSON
 * text with result_code "1". Any other response, including the same JSON with different spacing,
 * leaves the file in place.
 */
package unnamed;

import com.dalrovan.scity.SplashScreen;

import java.io.File;

public final class ResultFileCleaner implements ResultCallback {
	
	final SplashScreen screen;
	
	final File file;
	
	public ResultFileCleaner(SplashScreen screen, File file) {
		this.screen = screen;
		this.file = file;
	}

	@Override
	public final void onResponse(String response) {
		if ("{\"result_code\":\"1\"}".equals(response)) {
			if (file != null) {
				file.delete();
			}
		}
	}

}
