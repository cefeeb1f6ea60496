package unnamed;

import android.support.v4.app.FragmentManager;

/**
 * Posted work that pops the top entry of the owner's back stack.
 */
final class PostedRunnable implements Runnable {
    final FragmentManager owner;
    PostedRunnable(FragmentManager owner) { this.owner = owner; }

    @Override
    public final void run() {
        owner.popBackStackImmediate();
    }
}
