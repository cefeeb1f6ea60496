package unnamed;

import android.os.Handler;
import android.os.Message;

public class MessageHandler extends Handler {

    /**
     * Default constructor associates this handler with the Looper for the
     * current thread.
     *
     * If this thread does not have a looper, this handler won't be able to receive messages
     * so an exception is thrown.
     */
    public MessageHandler() {
        super();
    }

    @Override
    public void handleMessage(final Message msg) {
        
    }
}
