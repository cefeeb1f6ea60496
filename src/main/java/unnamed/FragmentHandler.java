/*
 * Main-thread handler that runs a FragmentActivity's deferred lifecycle work: message 1 completes
 * a pending stop, and message 2 resumes the activity's fragments.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

public final class FragmentHandler extends Handler
{
    final FragmentActivity activity;

    public FragmentHandler(FragmentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        switch(msg.what)
        {
            case 1:
                // The stop is completed only if the activity is still stopped when the message
                // arrives.
                if (activity.mStopped)
                    activity.doReallyStop(false);
                break;
            case 2:
                activity.onResumeFragments();
                activity.mFragments.b();
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
