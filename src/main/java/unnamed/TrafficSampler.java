/*
 * Samples the monitor's app traffic each time its timer fires, turning cumulative byte counts into
 * per-interval deltas and keeping the largest rx and tx deltas on the monitor and in the
 * preferences that TrafficReporter reads as peaks.
 */
package unnamed;

import java.util.TimerTask;

final class TrafficSampler
        extends TimerTask {
    final TrafficMonitor localTrafficMonitor;
    
    TrafficSampler(TrafficMonitor monitor) {
        this.localTrafficMonitor = monitor;
    }

    @Override
    public final void run() {
        long rx;
        long speed;
        long maxRx;
        // Zero means there is no previous sample, so the current counts become the baseline and
        // the first delta is about zero.
        if (this.localTrafficMonitor.rxSpeed == 0L) {
            this.localTrafficMonitor.rxSpeed = TrafficMonitor.getRxBytes(this.localTrafficMonitor.appUids);
        }
        if (this.localTrafficMonitor.txSpeed == 0L) {
            this.localTrafficMonitor.txSpeed = TrafficMonitor.getTxBytes(this.localTrafficMonitor.appUids);
        }
        rx = TrafficMonitor.getRxBytes(this.localTrafficMonitor.appUids);
        speed = rx - this.localTrafficMonitor.rxSpeed;
        maxRx = TrafficMonitor.getTxBytes(this.localTrafficMonitor.appUids);
        long txTemp = maxRx - this.localTrafficMonitor.txSpeed;
        // keep the largest byte delta seen per interval as the peak
        if (speed > this.localTrafficMonitor.rxBase) {
            this.localTrafficMonitor.rxBase = speed;
            maxRx = this.localTrafficMonitor.rxBase;
            TrafficMonitor.prefs.edit().putLong("TrafficMaxRX", maxRx).commit();
        }
        if (txTemp > this.localTrafficMonitor.txBase) {
            this.localTrafficMonitor.txBase = txTemp;
            maxRx = this.localTrafficMonitor.txBase;
            TrafficMonitor.prefs.edit().putLong("TrafficMaxTX", maxRx).commit();
        }
        // These counts become the baseline for the next run's deltas.
        this.localTrafficMonitor.rxSpeed = TrafficMonitor.getRxBytes(this.localTrafficMonitor.appUids);
        this.localTrafficMonitor.txSpeed = TrafficMonitor.getTxBytes(this.localTrafficMonitor.appUids);
    }
}
