/*
 * Background thread that performs one statistics upload when started.
 */
package unnamed;

final class StatUploadThread extends Thread {
	StatUploadThread(SessionTimer timer) {
		super();
        this.owner = timer;
	}

	final SessionTimer owner;

	public final void run() {
		AppStatisticsReporter.uploadStatistics();
	}
}
