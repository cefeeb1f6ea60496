package unnamed;

import android.support.v4.app.FragmentManager;

final class DeferredCallRunnable implements Runnable {

	final FragmentManager owner;
	final String message;
	final int value;

	DeferredCallRunnable(FragmentManager owner, String message, int value) {
		super();
		this.owner = owner;
		this.message = message;
		this.value = value;
	}

	/**
	 * Pops the back stack down to the entry named message, with value as flags.
	 */
	public void run() {
		owner.popBackStackImmediate(message, value);
	}
}
