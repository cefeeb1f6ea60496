package unnamed;

import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.service.CoreService;

import java.util.TimerTask;

/**
 * Timer task that uploads app statistics and then always schedules the next upload through
 * CoreService.
 */
public final class UploadRetryTask extends TimerTask {
    @Override
    public final void run() {
        try {
            AppStatisticsReporter.uploadStatistics();
            // This is reached only when the upload did not throw, and it stops this instance from
            // running again.
            cancel();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The period is given in minutes. For example, 30 gives 1800000 ms, and with no user
            // or no positive period the wait is 10800000 ms, which is three hours.
            if (ICityApplication.getOrLoadUser() != null && ICityApplication.getOrLoadUser().getUploadPeriod() > 0) {
                CoreService.scheduleUploadAfter(ICityApplication.getOrLoadUser().getUploadPeriod() * 60 * 1000L);
            } else {
                CoreService.scheduleUploadAfter(10800000L);
            }
        }
    }
}
