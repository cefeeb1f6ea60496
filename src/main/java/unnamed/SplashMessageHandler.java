/*
 * Handler for SplashScreen messages that acts only when what is 2 and arg1 is 1. It then dismisses
 * the network dialog if it is showing and calls invokeSendErrorLog unless a log send is already
 * running. Every message's arg1 is logged.
 */
package unnamed;

import com.dalrovan.scity.SplashScreen;

public final class SplashMessageHandler extends android.os.Handler {
	final SplashScreen screen;

	private SplashMessageHandler(SplashScreen screen) {
		// Handler's no-argument constructor binds to the Looper of the thread that builds it.
		super();
		this.screen = screen;
	}

	public SplashMessageHandler(SplashScreen screen, byte unused) {
		this(screen);
	}

	@Override
	public final void handleMessage(android.os.Message msg) {
		super.handleMessage(msg);
		android.util.Log.d("SplashScreen", "------------------>" + msg.arg1);
		switch (msg.what) {
		case 2: {
			if (msg.arg1 == 1) {
				if (SplashScreen.getNetworkDialog(screen) != null && SplashScreen.getNetworkDialog(screen).isShowing()) {
					SplashScreen.getNetworkDialog(screen).dismiss();
				}
			}
			if (!SplashScreen.isLogSending(screen)) {
				if (msg.arg1 == 1) {
					SplashScreen.invokeSendErrorLog(screen);
				}
			}
			break;
		}
		}
	}
}
