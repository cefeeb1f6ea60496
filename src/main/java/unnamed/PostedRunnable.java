package unnamed;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;

/**
 * Posted work that pops the owner's back stack, passing a null name, -1 and flags 0.
 */
final class PostedRunnable implements Runnable {
    final FragmentHost owner;
    PostedRunnable(FragmentHost owner) { this.owner = owner; }

    @Override
    public final void run() {
        Handler handler = ((FragmentActivity) owner.activity).mHandler;
        owner.popBackStackState(null, -1, 0);
    }
}
