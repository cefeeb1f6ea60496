/*
 * Measures the network traffic of one fixed app package using the platform's per-UID counters. At
 * construction it scans installed packages that request the INTERNET permission and keeps the UIDs
 * of those with the matching package name. start saves the current receive and transmit totals and
 * the time into prefs, then schedules a TrafficSampler every second on a shared Timer.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.TrafficStats;

import com.dalrovan.scity.ICityApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public final class TrafficMonitor {
    /**
     * Must be assigned before start or getStartTime is called, since both use it directly.
     */
    public static SharedPreferences prefs;
    long rxBase;
    long rxSpeed;
    Timer timer;
    long txBase;
    long txSpeed;
    public int intervalMillis = 60000;
    boolean running = false;
    /**
     * These initialisers run at construction, so the UID list reflects the apps installed at that
     * moment.
     */
    private List<String> whitelistPackages = DatabaseManager.getStoreAppPackages();
    List<Integer> appUids = getAppUids(getInternetApps());

    public final void start() {
        this.running = true;
        long rxBytes = getRxBytes(this.appUids);
        long txBytes = getTxBytes(this.appUids);
        long currentTimeMillis = System.currentTimeMillis();
        // These keys hold the totals and the time at start; getStartTime reads the time back, or 0
        // if start never ran.
        prefs.edit().putLong("TrafficRX", rxBytes).commit();
        prefs.edit().putLong("TrafficTX", txBytes).commit();
        prefs.edit().putLong("Time", currentTimeMillis).commit();
        this.rxBase = 0L;
        this.txBase = 0L;
        // The Timer is created once and reused, and each call to start schedules another sampler
        // task on it.
        if (this.timer == null) {
            this.timer = new Timer();
        }
        TrafficSampler trafficSampler = new TrafficSampler(this);
        // The first run happens at once, then every 1000 ms at a fixed rate.
        this.timer.scheduleAtFixedRate(trafficSampler, 0L, 1000L);
    }

    private static List<ApplicationInfo> getInternetApps() {
        ArrayList arrayList = new ArrayList();
        List<PackageInfo> installedPackages = ICityApplication.getInstance().getPackageManager().getInstalledPackages(12288);
        for (int i = 0; i < installedPackages.size(); i++) {
            PackageInfo packageInfo = installedPackages.get(i);
            if (packageInfo.requestedPermissions != null) {
                for (String str : packageInfo.requestedPermissions) {
                    if (str.equals("android.permission.INTERNET")) {
                        arrayList.add(packageInfo.applicationInfo);
                    }
                }
            }
        }
        return arrayList;
    }

    private static List<Integer> getAppUids(List<ApplicationInfo> list) {
        ArrayList arrayList = new ArrayList();
        if (list != null && list.size() > 0) {
            for (ApplicationInfo applicationInfo : list) {
                // Only applications with this exact package name are kept; the rest of the scan is
                // discarded.
                if (applicationInfo.packageName.equals("com.dalrovan.icity.mobile")) {
                    arrayList.add(Integer.valueOf(applicationInfo.uid));
                }
            }
        }
        return arrayList;
    }

    static long getRxBytes(List<Integer> list) {
        // Sums received bytes over the given UIDs; a null or empty list gives 0.
        long j = 0;
        if (list != null && list.size() > 0) {
            j = 0;
            for (Integer num : list) {
                j += TrafficStats.getUidRxBytes(num.intValue());
            }
        }
        return j;
    }

    static long getTxBytes(List<Integer> list) {
        // Same as getRxBytes, for transmitted bytes.
        long j = 0;
        if (list != null && list.size() > 0) {
            j = 0;
            for (Integer num : list) {
                j += TrafficStats.getUidTxBytes(num.intValue());
            }
        }
        return j;
    }

    public static long getStartTime() {
        return prefs.getLong("Time", 0L);
    }
}
