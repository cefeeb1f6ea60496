/*
 * Static entry points that stamp the current wall-clock time and pass it to the shared
 * SessionTimer as an activity event or a session end; synchronized on the class, they never
 * overlap one another.
 */
package unnamed;

import android.support.v4.app.Fragment;

public final class SessionTracker {
	public static synchronized void recordEvent() {
		SessionTimer.getInstance().onEvent(System.currentTimeMillis());
	}

    public static synchronized void recordFragment(Fragment target) {
        SessionTimer.getInstance().onFragmentEvent(target, System.currentTimeMillis());
    }

	public static synchronized void markSessionEnd() {
        SessionTimer.getInstance().setEndTime(System.currentTimeMillis());
	}
	
	public static synchronized void markSessionStop() {
        SessionTimer.getInstance().saveEndTime(System.currentTimeMillis());
    }
}
