/*
 * A Runnable whose run does nothing; it holds a HomeUI but never uses it.
 */
package unnamed;

import com.dalrovan.scity.ui.card.HomeUI;

public final class EmptyRunnable2 implements Runnable {
    final HomeUI homeUI;

    @Override
    public final void run() {
    }

    public EmptyRunnable2(HomeUI homeUI) {
        this.homeUI = homeUI;
    }
}
