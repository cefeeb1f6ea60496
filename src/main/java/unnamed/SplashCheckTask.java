/*
 * Runnable that calls SplashScreen.invokeLaunchMain unless SplashScreen.needsFreeterms reports the
 * free terms still need showing; in that case it does nothing.
 */
package unnamed;

import com.dalrovan.scity.SplashScreen;

public final class SplashCheckTask implements Runnable {
	final SplashScreen screen;

	public SplashCheckTask(SplashScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {

		if (!SplashScreen.needsFreeterms(screen)) {
			// 跳转
			SplashScreen.invokeLaunchMain(screen);
		}
	}
}
