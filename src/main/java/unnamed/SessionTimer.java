/*
 * Tracks usage sessions from event timestamps and persists their start and end in shared
 * preferences. An event within 30 seconds of the recorded end extends the session; a longer gap
 * saves the old one under the last-prefixed keys, opens a new one and, if an upload was marked
 * pending, records an app start and launches a background statistics upload. SessionTracker
 * forwards current-time events here.
 */
package unnamed;

import android.content.SharedPreferences;
import android.support.v4.app.Fragment;

import com.dalrovan.icity.mobile.bean.SpecialBean;
import com.dalrovan.scity.ICityApplication;

public final class SessionTimer {
	public static synchronized SessionTimer getInstance() {
		if (SessionTimer.instance == null) {
			SessionTimer.instance = new SessionTimer();
		}
		return SessionTimer.instance;
	}

	private static SessionTimer instance = new SessionTimer();

	private long lastEventTime;
	/**
	 * Gap threshold in milliseconds: e.g. end 10 000 and event 35 000 differ by 25 000 and extend;
	 * event 45 000 differs by 35 000 and starts a new session.
	 */
	private long sessionTimeoutMillis = 30 * 1000;
	private long startTimeMillis;
	private long endTimeMillis;
	private boolean uploadPending = false;

	SharedPreferences prefs = ICityApplication.getInstance().getSharedPreferences("iCity-stat", 0);

	public final void markUploadPending() {
		uploadPending = true;
	}

	private SessionTimer() {
        // Restoring the persisted times lets a session continue across process restarts when the
        // next event falls within the timeout.
        startTimeMillis = prefs.getLong("startTimeMillis", 0);
        endTimeMillis  =  prefs.getLong("endTimeMillis", 0);
	}

	private void updateSession(final long eventTime) {
		// A zero end means no session has been recorded yet, so the event simply opens one.
		if (this.endTimeMillis != 0) {
			if (eventTime - this.endTimeMillis < sessionTimeoutMillis) {

				this.endTimeMillis = eventTime;
			} else {
				prefs.edit().putLong("lastStartTimeMillis", startTimeMillis).commit();
				prefs.edit().putLong("lastEndTimeMillis", this.endTimeMillis).commit();

				startTimeMillis = eventTime;
				this.endTimeMillis = eventTime;

				// The flag is cleared before the upload work starts, so each pending mark triggers
				// at most one upload.
				if (uploadPending) {
					uploadPending = false;
					AppStatisticsReporter.recordAppStart(SpecialBean.getICityBean());
                    CityApiClient.onNewSession();
					(new StatUploadThread(this)).start();
				}
			}

		} else {
			startTimeMillis = eventTime;
			this.endTimeMillis = eventTime;
		}

		// Defaulting to 0 means a missing stored start is always replaced by the current start.
		long storedStartTime = prefs.getLong("startTimeMillis", 0);
		if (startTimeMillis > storedStartTime){
			prefs.edit().putLong("startTimeMillis", startTimeMillis).commit();
		}
		prefs.edit().putLong("endTimeMillis", this.endTimeMillis).commit();
		
		if (startTimeMillis > storedStartTime){
			prefs.edit().putLong("lastStartTimeMillis", startTimeMillis).commit();
		}
		prefs.edit().putLong("lastEndTimeMillis", this.endTimeMillis).commit();
		
		
	}

	public final void onFragmentEvent(final Fragment target, long eventTime) {
		target.getActivity();

		updateSession(eventTime);

		this.lastEventTime = eventTime;
	}

	public final void onEvent(long eventTime) {

		updateSession(eventTime);
		this.lastEventTime = eventTime;
	}
	
	public final void setEndTime(long eventTime) {
	    this.endTimeMillis =  eventTime;
	    prefs.edit().putLong("endTimeMillis", this.endTimeMillis).commit();
        prefs.edit().putLong("lastEndTimeMillis", this.endTimeMillis).commit();
    }
	
	public final void saveEndTime(long eventTime) {
        this.endTimeMillis =  eventTime;
        prefs.edit().putLong("endTimeMillis", this.endTimeMillis).commit();
        prefs.edit().putLong("lastEndTimeMillis", this.endTimeMillis).commit();
    }
}
