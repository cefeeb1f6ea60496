/*
 * Turns Downloader callbacks into state on one AppDownloader and messages to its handlers.
 * Progress becomes a percentage sent through the throttled notifyHandlers. Every status code is
 * stored in owner.status and then routed. Code 4 sends 1005 to all handlers and, for a non-empty
 * path, checks the digest and sends 1009 or 1007 to the primary handler only. Codes 1 and 0 record
 * size and path. Codes 5 and 6 forward 1010 and 1012. Any other code unregisters the task and
 * sends 1005 with null.
 */
package unnamed;

import android.util.Log;

import com.dalrovan.icity.mobile.secret.jni.CryptoUtils;

import java.util.Map;

final class DownloadTaskListener implements DownloadListener {
    
    final AppDownloader owner;

    DownloadTaskListener(final AppDownloader downloader) {
        this.owner = downloader;
    }

    @Override
    public final void onProgress(final long loaded, final long total) {
        Log.d(AppDownloader.TAG, loaded+":"+ total);
        // Uses long arithmetic, so 512000 of 2048000 bytes gives 25. total must be nonzero.
        owner.setProgress(Long.valueOf(loaded * 100  / total).intValue());
        owner.notifyHandlers(1008);
    }

    @Override
    public final void onMessage(final int code, final String message) {
        owner.status = code;
        if (code == 4)	{// Download finished
            if (owner.handlers != null) {
                for (Map.Entry<String, MessageHandler> handler : owner.handlers.entrySet()) {
                    handler.getValue().sendMessage(handler.getValue().obtainMessage(1005, message));
                }
            }
            Log.d("download", "path : "+message);
            if (message != null && !message.equals("")) {
                new Md5Cipher();
                // Compares the CryptoUtils result for the file path with the bean's MD5 string,
                // ignoring case.
                if (CryptoUtils.encrypt(3, message, null).equalsIgnoreCase(owner.getAppBean().getMd5())) {//md5 check success
                    AppStatisticsReporter.recordAppUpdate(owner.getAppBean());
                    if(owner.handler != null){
                        owner.handler.sendMessage(owner.handler.obtainMessage(1009, message));
                    }
                } else {//md5 check failure
                    if(owner.handler != null){
                        owner.handler.sendMessage(owner.handler.obtainMessage(1007, message));
                    }
                }
               DownloadManager.unregister(owner.appBean.getSubChannel());
               DownloadManager.downloadingPaths.remove(message);
            }
        } else if (code == 1){
            owner.getAppBean().setSize(message);
            // Updates the stored task record if one exists for the sub-channel, otherwise inserts
            // one.
            if(DatabaseManager.hasDownloadTask(owner.getAppBean().getSubChannel())){
                DatabaseManager.saveDownloadTask(owner.getAppBean());
            }else{
                DatabaseManager.insertDownloadTask(owner.getAppBean());
            }
        } else if (code == 0){
                owner.getAppBean().setPath(message);
        } else if (code == 5){
            owner.notifyHandlers(1010);
        } else if(code == 6){
            DownloadManager.unregister(owner.appBean.getSubChannel());
            owner.notifyHandlers(1012);
        } else {
            // Reached by every code not handled above; handlers get 1005 with a null obj, which
            // DownloadNotification shows as a failure toast.
            DownloadManager.unregister(owner.appBean.getSubChannel());
            DownloadManager.downloadingPaths.remove(owner.getAppBean().getPath());
            for (Map.Entry<String, MessageHandler> handler : owner.handlers.entrySet()) {
                handler.getValue().sendMessage(handler.getValue().obtainMessage(1005, null));
            }
        }
    }
}
