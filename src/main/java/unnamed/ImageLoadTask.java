/*
 * Runnable that loads a bitmap from its ImageSource off the UI thread and, when a handler is
 * attached via setCallback and the load produced a bitmap, posts it to that handler as message 0.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;

public final class ImageLoadTask implements Runnable {

    private Context context;
    private ImageSource source;
    private CancelableHandler callback;

    public ImageLoadTask(Context ctx, ImageSource source) {
        this.context = ctx;
        this.source = source;
    }

    public void run() {
        if (this.source != null) {
            Bitmap bitmap = this.source.loadBitmap(this.context);
            if (this.callback != null && bitmap != null) {
                Message msg = this.callback.obtainMessage(0, bitmap);
                msg.sendToTarget();
            }
            // Clears the context reference once loading finishes, so the task keeps no Context
            // alive afterwards.
            this.context = null;
        }
    }

    public void cancel() {
        this.callback.cancel();
    }

    public void setCallback(CancelableHandler cancelableHandler) {
        this.callback = cancelableHandler;
    }
}
