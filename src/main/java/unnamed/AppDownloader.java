/*
 * Starts and tracks one app download and passes its events on as Handler messages. startDownload
 * either joins a task already registered for the bean's sub-channel, moving the caller's handler
 * onto it, or builds a Downloader, attaches a DownloadTaskListener, registers with DownloadManager
 * and runs the task on its executor. The listener then writes status and progress back here and
 * calls notifyHandlers.
 */
package unnamed;

import android.text.TextUtils;

import com.dalrovan.icity.mobile.bean.AppBean;

import java.io.File;
import java.net.MalformedURLException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class AppDownloader {
    
    protected static final String TAG = AppDownloader.class.getSimpleName();
    
    /**
     * Caller handlers keyed by caller key. The map is concurrent because another instance's
     * startDownload can swap entries while the download thread iterates it.
     */
    ConcurrentMap<String, MessageHandler> handlers = new ConcurrentHashMap<String, MessageHandler>();
    
    /**
     * Holds the last code stored by DownloadTaskListener.onMessage, or -10 before the first one.
     * Callers that join a running download get this value back.
     */
    int status = -10;
    
    Downloader downloadTask = null;
    
    AppBean appBean;
    
    private File cacheFile;
    
    private boolean resumeEnabled;
    
    private String key;
    
    /**
     * Primary handler. The MD5 verification result goes only to this handler.
     */
    MessageHandler handler;
    
    /**
     * Percentage from 0 to 100, sent as arg1 of every notifyHandlers message.
     */
    private int progress;
    
    private long lastUpdateTime;

    public AppDownloader(final AppBean appBean, final String key, final MessageHandler handler) {
        System.out.println(appBean.getAppName() + appBean.getMd5() + handler);  
        this.appBean = appBean;
        handlers.put(key, handler);
        this.key = key;
        this.handler = handler;
        // Starting the clock here means a progress message sent within 500 ms of construction is
        // dropped.
        this.lastUpdateTime = System.currentTimeMillis();
    }
    
    // Progress updates (1008) are throttled to one every 500 ms unless the download is complete
    final void notifyHandlers(final int status) {
        long now = System.currentTimeMillis();
        // Example: progress 40 reported 300 ms after the last send is dropped, but 100 or any
        // status other than 1008 always goes out. The clock advances only when a message is sent.
        if (now - lastUpdateTime > 500 || status != 1008 || progress == 100) {
            lastUpdateTime = now;
            for (Map.Entry<String, MessageHandler> handler : handlers.entrySet()) {
                handler.getValue().sendMessage(handler.getValue().obtainMessage(status, progress, 0));
            }
        }
    }

    /**
     * Returns 3 when the address is empty or malformed (after sending 1007). Returns the running
     * task's status when one exists for the sub-channel, and otherwise 0 once the task is queued.
     */
    public final int startDownload() {
        System.out.println(appBean.getAppName() + appBean.getSubChannel());
        AppDownloader download = DownloadManager.getDownloadTask(appBean.getSubChannel());
        if (TextUtils.isEmpty(appBean.getAppAddress())) {
            notifyHandlers(1007);
            return 3;
        } else {
            // The substring keeps the slash, so an address ending in /a.apk adds the storage dir
            // followed by /a.apk. This runs before the duplicate check, so joining a running
            // download adds the path too.
            DownloadManager.downloadingPaths.add(NetworkUtils.getStorageDir()+appBean.getAppAddress()
                    .substring(appBean.getAppAddress().lastIndexOf("/")));
        }
        if (download != null) {// A task for this app is already running
            // Remove then put binds the key to this caller's handler on the running downloader,
            // and also makes that handler its primary one.
            if (key != null) {
                MessageHandler handler = this.handlers.get(key);
                download.handler = handler;
                download.handlers.remove(key);
                download.handlers.put(key, handler);
            }
            return download.status;
        }
        System.out.println("mApp.getSubChannel()----------:" + appBean.getAppName());
        
        notifyHandlers(1008);
        try {
            // Without a recorded size or path, the file goes to a storage file derived from the
            // address; otherwise the recorded path is reused.
            if (TextUtils.isEmpty(appBean.getSize()) || TextUtils.isEmpty(appBean.getPath())) {
                cacheFile = NetworkUtils.getStorageFile(appBean.getAppAddress());
                downloadTask = new Downloader(appBean.getAppAddress(), cacheFile);
            } else {
                downloadTask = new Downloader(appBean.getAppAddress(), appBean.getPath());
            }
            if (resumeEnabled) {
                downloadTask.enableResume();
            }
            downloadTask.setListener(new DownloadTaskListener(this));
            DownloadManager.register(appBean, this);//Add to download list.
            DownloadManager.getExecutor().execute(downloadTask);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            notifyHandlers(1007);
            return 3;
        }
        
        return 0;
    }
    
    public final AppBean getAppBean() {
        return appBean;
    }
    
    public final void setProgress(final int progress) {
        this.progress = progress;
    }
}
