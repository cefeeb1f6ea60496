/*
 * Background thread, started after a successful second authentication, that uploads app statistics
 * off the calling thread.
 */
package unnamed;

final class LoginSyncThread extends Thread {

    final SecondAuthCallback owner;
    
    LoginSyncThread(final SecondAuthCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AppStatisticsReporter.uploadStatistics(); // Upload statistics after login
    }
}
