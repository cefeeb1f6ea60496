/*
 * Wraps a Handler so that each message calls the overridable onLoaded hook, unless cancel has
 * already set the flag; the message's contents are never read here.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public class CancelableHandler extends Handler {

    private boolean cancelled;

    final ImageLoadTask task;

    public CancelableHandler(ImageLoadTask task) {
        this.cancelled = false;
        this.task = task;
    }

    public final void cancel() {
        this.cancelled = true;
    }

    @Override
    public void handleMessage(Message message) {
        if (!this.cancelled) {
            onLoaded();
        }
    }

    public void onLoaded() {
    }
}
