/*
 * A thread that calls AppStatisticsReporter.uploadStatistics before asking CoreService to stop, so
 * the upload call is made off the calling thread and ahead of the stop request.
 */
package unnamed;

import android.content.Intent;

import com.dalrovan.scity.service.CoreService;

public final class ServiceStopThread extends Thread {
    final CoreService service;

    public ServiceStopThread(CoreService svc) {
        super();
        this.service = svc;
    }

    @Override
    public final void run() {
        AppStatisticsReporter.uploadStatistics();
        this.service.stopService(new Intent(this.service, CoreService.class));
    }
}
