/*
 * Records per-app usage statistics in the local database and uploads the stored batch to the
 * server. Each record method skips apps whose sub-channel starts with "surfing", tags its rows
 * with the current user's name and region id, and writes through DatabaseManager. uploadStatistics
 * later reads those rows back, sends them in one request and clears the tables when the server
 * answers with code "0". The "statistics_start_time" value in the "config" preferences marks the
 * start of the window each upload reports, and it is reset after a successful or empty upload.
 */
package unnamed;

import android.util.Log;

import com.dalrovan.icity.mobile.bean.AppBean;
import com.dalrovan.icity.mobile.json.RequestStatistics;
import com.dalrovan.icity.mobile.json.ResponseStatistics;
import com.dalrovan.scity.ICityApplication;

import java.util.Date;
import java.util.List;

public class AppStatisticsReporter {
    private static String tag = AppStatisticsReporter.class.getSimpleName();
    /**
     * When false, info statistics are neither read nor attached to the request. The info table is
     * still cleared after a successful upload.
     */
    public static boolean sendInfoStats = true;

    private AppStatisticsReporter() {
    }

    /**
     * Inserts one row of kind i with value j. recordAppStart passes 3 with a timestamp,
     * recordAppEvent passes 5 with a timestamp, and recordAppUpdate passes 1 with a count of 1.
     * The "surfing" filter is applied again here, so direct callers get the same rule.
     */
    private static void saveStatistic(AppBean appBean, int i, long j) {
        if (appBean.getSubChannel() == null || !appBean.getSubChannel().startsWith("surfing")) {
            DatabaseManager.insertStatistics(appBean, ICityApplication.getOrLoadUser().getName(), ICityApplication.getOrLoadUser().getRegionId(), i, j);
        }
    }

    public static void recordAppStart(AppBean appBean) {
        if (appBean.getSubChannel() == null || !appBean.getSubChannel().startsWith("surfing")) {
            long time = new Date().getTime();
            long[] latestOperateRecord = DatabaseManager.getLatestOperateRecord(appBean, ICityApplication.getOrLoadUser().getName(), ICityApplication.getOrLoadUser().getRegionId());
            // Index 0 holds the latest row's time and index 1 its row id; a zero time skips the
            // check and inserts. If the last record is under 30 s old, that row is deleted and
            // nothing is inserted. For example, last at 100000 ms and now at 120000 ms gives 20000
            // < 30000, so the row goes; at 130000 ms or later a new kind-3 row is saved.
            if (latestOperateRecord[0] != 0 && time - latestOperateRecord[0] < 30000) {
                DatabaseManager.deleteRowById("statistics_table", latestOperateRecord[1]);
            } else {
                saveStatistic(appBean, 3, time);
            }
        }
    }

    public static void recordAppEvent(AppBean appBean) {
        if (appBean.getSubChannel() == null || !appBean.getSubChannel().startsWith("surfing")) {
            saveStatistic(appBean, 5, new Date().getTime());
        }
    }

    public static void recordAppUpdate(AppBean appBean) {
        if (appBean.getSubChannel() == null || !appBean.getSubChannel().startsWith("surfing")) {
            String subChannel = appBean.getSubChannel();
            String versionCode = appBean.getVersionCode();
            // A row that already matches this sub-channel, user, region and version code has its
            // counter raised. Otherwise a first kind-1 row with count 1 is inserted.
            if (DatabaseManager.hasStatisticsRecord(subChannel, ICityApplication.getOrLoadUser().getName(), ICityApplication.getOrLoadUser().getRegionId(), versionCode)) {
                if (appBean.getSubChannel() == null || !appBean.getSubChannel().startsWith("surfing")) {
                    DatabaseManager.incrementOperateTime(appBean, ICityApplication.getOrLoadUser().getName(), ICityApplication.getOrLoadUser().getRegionId());
                    return;
                }
                return;
            }
            saveStatistic(appBean, 1, 1L);
        }
    }

    public static void uploadStatistics() {
        List<RequestStatistics.AppStatistics> appStatistics = DatabaseManager.getAppStatistics();
        List<RequestStatistics.InfoStatistics> infoStatistics = null;
        if (sendInfoStats) {
            infoStatistics = DatabaseManager.getInfoStatistics();
        }
        // Flux statistics alone never trigger an upload; only a non-empty app or info list does.
        // With neither, nothing is sent and the window start moves to now.
        if (appStatistics != null && appStatistics.size() > 0 || infoStatistics != null && infoStatistics.size() > 0) {
            RequestStatistics requestStatistics = new RequestStatistics();
            requestStatistics.setAppStatList(appStatistics);
            if (sendInfoStats) {
                requestStatistics.setInfoList(infoStatistics);
            }
            String now = NetworkUtils.getDateFormat().format(new Date());
            // The window runs from the saved start time, or from now if none was ever saved, to
            // the current time.
            requestStatistics.setTvStart(ICityApplication.getInstance().getSharedPreferences("config", 0)
                    .getString("statistics_start_time", now));
            requestStatistics.setTvEnd(NetworkUtils.getDateFormat().format(new Date()));
            requestStatistics.setFluxStatList(DatabaseManager.getFluxStatistics());
            Log.d(tag, "sendAppStatistics() | requestJsonString:" + new JsonMapper().toJson(requestStatistics));
            ResponseStatistics responseStatistics = CityApiClient.uploadStatistics(requestStatistics);
            // Only code "0" counts as success. On any other outcome the tables and start time are
            // kept, so those rows are sent again next time with a wider window.
            if (responseStatistics != null && "0".equals(responseStatistics.getCode())) {
                // A positive upload period from the server replaces the user's period and is
                // saved; zero or a negative value leaves it unchanged.
                if (responseStatistics.getUploadPeriod() > 0) {
                    ICityApplication.getOrLoadUser().setUploadPeriod(responseStatistics.getUploadPeriod());
                    DatabaseManager.saveUser(ICityApplication.getOrLoadUser());
                }
                // The three tables are emptied so the next upload carries only newer rows, and the
                // window restarts from now.
                DatabaseManager.clearTable("InfoStatisticsTable");
                DatabaseManager.clearTable("statistics_table");
                DatabaseManager.clearTable("_TrafficStates");
                putConfigString("statistics_start_time", NetworkUtils.getDateFormat().format(new Date()));
            }
        } else {
            putConfigString("statistics_start_time", NetworkUtils.getDateFormat().format(new Date()));
            Log.d(tag, "no app statistics info!");
        }
    }

    /**
     * commit() writes the preference synchronously before returning.
     */
    private static void putConfigString(String str, String str2) {
        ICityApplication.getInstance().getSharedPreferences("config", 0).edit().putString(str, str2).commit();
    }
}
