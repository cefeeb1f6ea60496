/*
 * Closes one traffic-measurement period: it stops the running monitor's timer, saves the period's
 * averages and peaks as a FluxStatistics record, clears the shared preferences and starts a new
 * TrafficMonitor.
 */
package unnamed;

import com.dalrovan.icity.mobile.json.FluxStatistics;
import com.dalrovan.scity.ICityApplication;

import java.util.TimerTask;

public final class TrafficReporter extends TimerTask {
    public TrafficReporter(TrafficMonitor monitor) {
        this.monitor = monitor;
    }

    TrafficMonitor monitor;

    @Override
    public final void run() {

        if (monitor.running) {
            if (monitor.timer != null) {
                monitor.timer.cancel();
                monitor.timer = null;
            }
            monitor.running = false;
        }
        TrafficMonitor fm = new TrafficMonitor();
        FluxStatistics flux = new FluxStatistics();
        // Bytes for the period are the cumulative count minus the TrafficRX baseline, averaged
        // over whole seconds since the start time; 6000 bytes in 3 s gives 2000, and a zero-second
        // span divides by 1.
        long rx = TrafficMonitor.getRxBytes(fm.appUids) - TrafficMonitor.prefs.getLong("TrafficRX", 0L);
        long rxSeconds = (System.currentTimeMillis() - TrafficMonitor.getStartTime()) / 1000;
        flux.setAvgDownstream((int) (rx / (rxSeconds == 0 ? 1 : rxSeconds)));
        long tx = TrafficMonitor.getTxBytes(fm.appUids) - TrafficMonitor.prefs.getLong("TrafficTX", 0L);
        long txSeconds = (System.currentTimeMillis() - TrafficMonitor.getStartTime()) / 1000;
        flux.setAvgUpStream((int) (tx / (txSeconds == 0 ? 1 : txSeconds)));
        flux.setEndTime(System.currentTimeMillis());
        flux.setPeakDownStream((int) (TrafficMonitor.prefs.getLong("TrafficMaxRX", 0L)));
        flux.setPeakUpStream((int) (TrafficMonitor.prefs.getLong("TrafficMaxTX", 0L)));
        flux.setStartTime(TrafficMonitor.getStartTime());
        flux.setPackageName(ICityApplication.getInstance().getPackageName());
        DatabaseManager.saveFlux(flux);
        // Clearing wipes the baselines and the peaks that TrafficSampler wrote, so the new period
        // starts from empty preferences.
        TrafficMonitor.prefs.edit().clear().commit();
        fm.start();
        // the next period stops this monitor's sampling
        monitor = fm;
    }
}
