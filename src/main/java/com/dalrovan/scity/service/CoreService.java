/*
 * Runs as a sticky background service that reads each start intent's action and either schedules
 * work on a shared static Timer, posts a new-message notification, starts an app download, or runs
 * a background login. Heartbeat or login, statistics upload, update check, subscriber save and log
 * flush tasks are each held in a static field. The instance in that field is cancelled before a
 * new one replaces it. A null intent, which a sticky restart delivers, triggers a login when the
 * user is logged out, or reschedules the heartbeat on the first start after creation. onDestroy
 * cancels the timers, marks the user logged out and kills the process. NetworkStatusReceiver tunes
 * the connection count and timeout in NetworkPollConfig to the active network type.
 */
package com.dalrovan.scity.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.util.Log;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.bean.AppBean;
import com.dalrovan.icity.mobile.json.AuthResult;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.ui.personal.PersonalSystemMsgUI;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

import unnamed.HttpSession;
import unnamed.CityApiClient;
import unnamed.AppDownloader;
import unnamed.AuthCallback;
import unnamed.BackgroundLoginTask;
import unnamed.DownloadNotification;
import unnamed.ErrorHandler;
import unnamed.HeartBeatRetryTask;
import unnamed.HeartBeatTask;
import unnamed.LogFlushTask;
import unnamed.NetworkPollConfig;
import unnamed.NetworkUtils;
import unnamed.SaveSubscriberTask;
import unnamed.ServiceStopThread;
import unnamed.UpdateCheckTask;
import unnamed.UploadRetryTask;

public class CoreService extends Service {

    private Timer timer;

    private static HeartBeatRetryTask loginTask;

    private static HeartBeatTask heartbeatTask;

    private static UploadRetryTask statisticsTask;

    /**
     * One timer runs every scheduled task in sequence. Once cancelled, a java.util.Timer throws
     * IllegalStateException on any later schedule call.
     */
    private static Timer taskTimer = new Timer();

    private static UpdateCheckTask cleanupTask;

    private static SaveSubscriberTask syncTask;

    private static LogFlushTask weatherTask;

    private static int startCount = 0;

    private static int counter = 0;

    private static String logTag = CoreService.class.getSimpleName();

    private int pendingStarts;

    public static HeartBeatTask getHeartbeatTask() {
        return heartbeatTask;
    }

    /**
     * Returns the argument, so a caller can store and use the task in one expression.
     */
    public static HeartBeatTask setHeartbeatTask(HeartBeatTask heartbeatTask) {
        CoreService.heartbeatTask = heartbeatTask;
        return heartbeatTask;
    }

    /**
     * Public entry points for the private schedulers, which cancel any pending task of the same
     * kind first.
     */
    public static void scheduleUploadAfter(long delay) {
        scheduleUpload(delay);
    }

    /**
     * @return the taskTimer
     */
    public static Timer getTaskTimer() {
        return taskTimer;
    }

    public static void scheduleHeartbeatAfter(long delay) {
        scheduleHeartbeat(delay);
    }

    /**
     * @return the startCount
     */
    public static int getStartCount() {
        return startCount;
    }

    /**
     * Always returns 0, the value just stored.
     */
    public static int resetCounter() {
        counter = 0;
        return 0;
    }

    public static int incrementStartCount() {
        // Post-increment returns the value before it was raised: the first call returns 0 and
        // leaves startCount at 1.
        return startCount++;
    }

    /**
     * @return the logTag
     */
    public static String getLogTag() {
        return logTag;
    }

    public static int nextCounter() {
        // Same post-increment rule as incrementStartCount.
        return counter++;
    }

    /**
     * @return the counter
     */
    public static int getCounter() {
        return counter;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(logTag, "onBind");
        // Binding is not supported; the service is used only through start intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set to 1 here and lowered on each start. For a null intent, the heartbeat is
        // rescheduled only once this is 0.
        pendingStarts = 1;
        Log.d(logTag, "onCreate");
    }

    @Override
    public void onDestroy() {
        Log.d(logTag, "CoreService onDestroy");
        if (taskTimer != null) {
            taskTimer.cancel();
        }
        // The timer is cancelled and the login flag cleared before the process is killed on the
        // next step.
        ICityApplication.getOrLoadUser().setLogin(false);

        if (timer != null) {
            timer.cancel();
        }

        android.os.Process.killProcess(android.os.Process.myPid());

        super.onDestroy();
    }

    /**
     * Delays the statistics upload so that one full upload period passes after the time stored
     * under "statistics_start_time" in the "config" preferences. If the stored value is missing or
     * cannot be parsed, the catch uses the current time, so the whole period is waited. A period
     * of zero or less is reset to 120 minutes.
     */
    private static void scheduleStatisticsUpload() {

        Date lastTriggered = null;
        try {
            SharedPreferences preferences = ICityApplication.getInstance().getSharedPreferences("config",
                Context.MODE_PRIVATE);
            String lastTime = preferences.getString("statistics_start_time", null);
            lastTriggered = NetworkUtils.getDateFormat().parse(lastTime);

        } catch (Exception e) {
            lastTriggered = new Date();
        }
        if (ICityApplication.getOrLoadUser().getUploadPeriod() <= 0) {
            ICityApplication.getOrLoadUser().setUploadPeriod(120);
        }
        long millis = new Date().getTime() - lastTriggered.getTime();
        // Period in minutes turned into milliseconds, minus time already elapsed. With a period of
        // 120 and 30 minutes elapsed, the delay is 90 minutes; with 150 elapsed it is negative and
        // becomes 1 second below.
        long delay = (ICityApplication.getOrLoadUser().getUploadPeriod() * 60 * 1000L) - millis;
        if (delay <= 0) {
            delay = 1000L;
        }
        scheduleUpload(delay);
    }

    private static void scheduleUpload(long delay) {

        // Cancelling first keeps a single pending upload; a TimerTask that has already run ignores
        // cancel.
        if (statisticsTask != null) {
            statisticsTask.cancel();
        }
        statisticsTask = new UploadRetryTask();
        taskTimer.schedule(statisticsTask, delay);
    }

    private static void scheduleHeartbeat(long delay) {
        if (loginTask != null) {
            loginTask.cancel();
        }
        // A logged-in user gets a HeartBeatRetryTask after the delay; otherwise a
        // BackgroundLoginTask is scheduled.
        if (ICityApplication.getOrLoadUser().isLogin()) {
            loginTask = new HeartBeatRetryTask();
            taskTimer.schedule(loginTask, delay);

        } else {
            // This local variable shadows the static field, so the login task is not tracked and
            // no later call can cancel it.
            BackgroundLoginTask loginTask = new BackgroundLoginTask();
            taskTimer.schedule(loginTask, delay);
        }

        if (heartbeatTask != null) {
            heartbeatTask.cancel();
        }
        heartbeatTask = new HeartBeatTask();
        // The HeartBeatTask always starts 5 minutes later, whatever delay was passed in.
        taskTimer.schedule(heartbeatTask, 5 * 60 * 1000L);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Log.d(logTag, "onStart");
        // Both start callbacks lower pendingStarts; onStartCommand does not call super, so only
        // one of them runs per start. After onCreate sets it to 1, the first start leaves it at 0.
        pendingStarts--;
        handleCommand(intent, 0, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(logTag, "onStartCommand");
        pendingStarts--;
        handleCommand(intent, flags, startId);
        // START_STICKY has the system recreate the service after it is killed and call
        // onStartCommand with a null intent, which the null branch of handleCommand handles.
        return START_STICKY;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Service#onUnbind(android.content.Intent)
     */
    @Override
    public boolean onUnbind(Intent arg0) {
        Log.d(logTag, "onUnbind");
        return super.onUnbind(arg0);
    }

    // Only the heartbeat action and a null intent reschedule the statistics upload at the end
    private void handleCommand(Intent intent, int flags, int startId) {

        if (intent != null) {

            if ("com.dalrovan.icity.use_action".equals(intent.getAction())) {
                Log.d(logTag, "com.dalrovan.icity.use_action");
                // A heartbeat delay of zero or less defaults to 5 minutes.
                if (ICityApplication.getOrLoadUser().getHeartBeatDelay() <= 0) {
                    ICityApplication.getOrLoadUser().setHeartBeatDelay(5);
                }
                // Half the heartbeat delay, in milliseconds: 5 minutes gives 5*60*1000/2 = 150000
                // ms.
                scheduleHeartbeat(ICityApplication.getOrLoadUser().getHeartBeatDelay() * 60 * 1000 / 2);

                // This branch schedules the statistics upload itself, because the return below
                // skips the shared call at the end.
                scheduleStatisticsUpload();

                if (cleanupTask != null) {
                    cleanupTask.cancel();
                }
                cleanupTask = new UpdateCheckTask();
                // Two hours, used as both the first delay and the repeat period for the
                // update-check and subscriber-save tasks.
                long dataMillis = 2 * 60 * 60 * 1000L;
                taskTimer.schedule(cleanupTask, dataMillis, dataMillis);
                if (syncTask != null) {
                    syncTask.cancel();
                }
                syncTask = new SaveSubscriberTask();
                taskTimer.schedule(syncTask, dataMillis, dataMillis);

                // Deletes files in the storage directory whose path ends in "apk" and that were
                // last modified more than three days ago.
                File apkDir = NetworkUtils.getStorageDir();
                if (apkDir.isDirectory()) {
                    for (File file : apkDir.listFiles()) {
                        if (file.getAbsolutePath().endsWith("apk")) {
                            // The cutoff is now minus three days, recomputed for each file.
                            Calendar ca = Calendar.getInstance();
                            ca.add(Calendar.DATE, -3);
                            if (ca.getTime().after(new Date(file.lastModified()))) {
                                file.delete();
                            }
                        }
                    }
                }
                return;
            } else if ("com.dalrovan.icity.show_message_action".equals(intent.getAction())) {
                Log.d(logTag, "com.dalrovan.icity.show_message_action");

                // When the extra is missing, the count is -1 and is shown as such. The text reads
                // "You have N new messages, tap to view".
                int messageCount = intent.getIntExtra("ShowMessage", -1);
                String message = "您有" + messageCount + "条新消息，点击查看";

                // 切换到指定Activity
                Intent mIntent = new Intent(ICityApplication.getInstance(), PersonalSystemMsgUI.class);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mIntent.putExtra("messagePush", "3");

                // 在Notification上显示
                Notification mNotification = new Notification(R.drawable.scity_ic_launcher, "智慧城市",
                    System.currentTimeMillis());
                mNotification.defaults = Notification.DEFAULT_ALL;
                // Auto-cancel removes the notification once it is tapped.
                mNotification.flags = Notification.FLAG_AUTO_CANCEL;
                mNotification.number = 0;
                // Request code 0 with FLAG_UPDATE_CURRENT makes every such notification share one
                // PendingIntent, whose extras the latest call replaces.
                PendingIntent mPendingIntent = PendingIntent.getActivity(ICityApplication.getInstance(), 0, mIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
                mNotification.setLatestEventInfo(ICityApplication.getInstance(), message, "", mPendingIntent);
                NotificationManager mNotifiManager = (NotificationManager)ICityApplication.getInstance().getSystemService(
                    Context.NOTIFICATION_SERVICE);
                // A random id from 0 to 999999 posts each notification separately instead of
                // replacing the last one; equal ids replace each other.
                mNotifiManager.notify((int)(Math.random() * 1000000), mNotification);
                return;
            } else if ("com.dalrovan.icity.heartbeat_action".equals(intent.getAction())) {

                Log.d(logTag, "com.dalrovan.icity.heartbeat_action");
                if (ICityApplication.getOrLoadUser().getHeartBeatDelay() <= 0) {
                    ICityApplication.getOrLoadUser().setHeartBeatDelay(5);
                }
                // Unlike the other actions, this one does not return and continues to the
                // statistics scheduling at the end of the method.
                scheduleHeartbeat(ICityApplication.getOrLoadUser().getHeartBeatDelay() * 60 * 1000 / 2);
            } else if ("com.dalrovan.icity.weather_action".equals(intent.getAction())) {
                // weather
                if (weatherTask != null) {
                    weatherTask.cancel();
                }
                weatherTask = new LogFlushTask();
                // The log flush task starts after 5 minutes and repeats every 4 hours.
                taskTimer.schedule(weatherTask, 5 * 60 * 1000L, 4 * 60 * 60 * 1000L);
                return;
            } else if ("com.dalrovan.icity.download.action".equals(intent.getAction())) {
                // Without an application AppBean, the download action does nothing.
                AppBean appBean = ICityApplication.getInstance().getAppBean();
                if (appBean != null) {
                    AppDownloader downloader = new AppDownloader(appBean, appBean.getAppCode() + "notify",
                        new DownloadNotification(appBean, this));
                    downloader.startDownload();
                }
                return;
            } else if ("com.dalrovan.icity.upload_action".equals(intent.getAction())) {
                new ServiceStopThread(CoreService.this).start();
                return;
            } else if ("com.dalrovan.icity.BackgroudLogin_Action".equals(intent.getAction())) {
                backgroundLogin();
                return;
            } else {
                // An unknown action is only logged, and nothing is scheduled.
                Log.e(logTag, "Tntent:" + intent + ",flags:" + flags + ",startId:" + startId);
                return;
            }
        } else {

            Log.e(logTag, "Tntent:" + null + ",flags:" + flags + ",startId:" + startId);

            // Null intent, from a sticky restart: a logged-out user triggers a background login; a
            // logged-in user has the heartbeat rescheduled only while pendingStarts is 0, which is
            // true on the first start after onCreate.
            if (!ICityApplication.getOrLoadUser().isLogin()) {
                backgroundLogin();

            } else {
                if (pendingStarts == 0) {
                    if (ICityApplication.getOrLoadUser().getHeartBeatDelay() <= 0) {
                        ICityApplication.getOrLoadUser().setHeartBeatDelay(5);
                    }
                    scheduleHeartbeat(ICityApplication.getOrLoadUser().getHeartBeatDelay() * 60 * 1000 / 2);
                }
            }
        }
        scheduleStatisticsUpload();
    }

    /**
     * The HttpSession instance is fetched only for its effect, and its return value is not used.
     */
    private static void backgroundLogin() {
        String tag = ErrorHandler.backupState();
        HttpSession.getInstance(ICityApplication.getInstance().getApplicationContext());
        // Authenticates with the current user's name. The result goes to an AuthCallback typed to
        // AuthResult and tagged with the value from backupState.
        CityApiClient.firstAuthenticate(ICityApplication.getOrLoadUser().getName(), new AuthCallback(AuthResult.class, tag));
    }

    /**
     * On each broadcast, sets the global poll limits from the active network: Wi-Fi allows 128
     * connections with a 30000 ms timeout, any other type 6 connections with 45000 ms. With no
     * active network, the settings stay as they were.
     */
    public static class NetworkStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo info = NetworkUtils.getActiveNetworkInfo();
            if (info != null) {

                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    NetworkPollConfig.maxConnections = 128;
                    NetworkPollConfig.timeout = 30000;
                } else {
                    NetworkPollConfig.maxConnections = 6;
                    NetworkPollConfig.timeout = 45000;
                }

                Log.d("NetworkStatusReceiver", "NetworkAvailable");
            } else {
                Log.d("NetworkStatusReceiver", "NetworkInvailable");
            }
        }
    }

}
