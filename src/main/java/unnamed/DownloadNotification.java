/*
 * A MessageHandler that mirrors one app download in a status-bar notification. The constructor
 * posts it at 0% straight away. handleMessage then edits the same Notification and RemoteViews for
 * each message code and reposts it under one id, so each update replaces the last. Code 1008 shows
 * the percentage from arg1. Code 1009 points the tap action at an install intent for the file path
 * in obj. Code 1007 shows a failure notice. Code 1005 removes the notification.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.bean.AppBean;
import com.dalrovan.scity.ICityApplication;

import java.io.File;

/**
 * Download notification component.
 *
 */
public final class DownloadNotification extends MessageHandler {
    
    /** cache the manager. */
    private NotificationManager notificationManager;
    
    /** cache the notification. */
    private Notification notification;
    
    /** cache the remote view. */
    private RemoteViews remoteViews;
    
    protected ProgressBar progressBar;
    
    /** cached context. */
    protected Context context;
    
    /** cached App object. */
    protected AppBean appBean;
    
    /** ID of the posted notification. */
    private int notificationId = 12;
    
    /**
     * Default constructor.
     * @param app App instance object
     * @param context Context instance object
     */
    public DownloadNotification(final AppBean app, final Context context) {
        this.appBean = app;
        this.context = context;
        // All notify and cancel calls use this resource id, not the initial 12. A second
        // DownloadNotification in the same app therefore replaces this one's notification.
        this.notificationId = R.drawable.scity_ic_launcher;
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification();
        notification.icon = R.drawable.scity_ic_launcher;
        // The ticker carries the app name plus a downloading suffix; the custom layout starts with
        // the name and 0%.
        notification.tickerText = this.appBean.getAppName() + "正在下载...";
        
        remoteViews = new RemoteViews(this.context.getPackageName(), R.layout.down_notification);
        remoteViews.setTextViewText(R.id.downloadName, this.appBean.getAppName());
        remoteViews.setTextViewText(R.id.downloadProgress, "0%");
        notification.contentView = remoteViews;
        
        PendingIntent contentIntent = PendingIntent.getActivity(this.context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = contentIntent;
        notificationManager.notify(notificationId, notification);
    }

    /**
     * Notification the notification status.
     * @param msg download message
     */
    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            // DownloadTaskListener sends 1005 with the file path when a download finishes and with
            // null for other end codes. The failure toast therefore shows only in the null or
            // empty case. Returning skips the final notify, so the cancelled notification is not
            // posted again.
            case 1005:
                notificationManager.cancel(notificationId);
                if (msg.obj == null || msg.obj.toString().equals("")) {
                    ToastUtil.makeText(context, appBean.getAppName() + "应用下载失败!", Toast.LENGTH_SHORT).show();
                }
                return;
            case 1007:
                // Configure notification; the downloaded file did not match its MD5, so no install action is offered
                notification.tickerText = appBean.getAppName() + "应用下载失败!";
                notification.defaults = Notification.DEFAULT_ALL;
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                notification.number = 0;
                PendingIntent failedIntent = PendingIntent.getActivity(ICityApplication.getInstance(), 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setTextViewText(R.id.downloadName, appBean.getAppName());
                
                notification.setLatestEventInfo(ICityApplication.getInstance(), appBean.getAppName() + "应用下载失败!", "", failedIntent);
                break;
            case 1008:
                // arg1 is the percentage from AppDownloader.notifyHandlers; for example, 42 shows
                // as 42%.
                remoteViews.setTextViewText(R.id.downloadName, this.appBean.getAppName());
                remoteViews.setTextViewText(R.id.downloadProgress, msg.arg1 + "%");
                notification.contentView = remoteViews;
                break;
            case 1009:
                // Configure notification
                Log.d("HomeGridAdapter", "downloadSucess");
                // obj must hold the local file path; the listener sends this code only after the
                // file's digest matched.
                String filename = msg.obj.toString();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(new File(filename)),
                        "application/vnd.android.package-archive");
                
                notification.tickerText = appBean.getAppName() + "下载完成!";
                notification.defaults = Notification.DEFAULT_ALL;
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                notification.number = 0;
                PendingIntent pintent = PendingIntent.getActivity(ICityApplication.getInstance(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setTextViewText(R.id.downloadName, appBean.getAppName());
                
                notification.setLatestEventInfo(ICityApplication.getInstance(), appBean.getAppName() + "下载完成!", "", pintent);
                break;
            default:
        }
        // Reposting under the same id updates the visible notification in place rather than adding
        // a new one.
        notificationManager.notify(notificationId, notification);
    }
}
