/*
 * Runnable whose run does nothing; it only keeps the HomeScrollUI it was given.
 */
package unnamed;

import com.dalrovan.scity.ui.card.HomeScrollUI;

public final class EmptyRunnable implements Runnable {
	final HomeScrollUI ui;

	public EmptyRunnable(HomeScrollUI ui) {
		this.ui = ui;
	}

	public void run() {
	}
}
