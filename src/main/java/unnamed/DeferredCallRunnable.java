package unnamed;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;

final class DeferredCallRunnable implements Runnable {

	final FragmentHost owner;
	final String message;
	final int value;

	DeferredCallRunnable(FragmentHost owner, String message, int value) {
		super();
		this.owner = owner;
		this.message = message;
		this.value = value;
	}

	/**
	 * owner.activity must be a FragmentActivity or the cast throws. The call passes -1 as its
	 * middle argument.
	 */
	public void run() {
		Handler handler = ((FragmentActivity) owner.activity).mHandler;
		owner.executeDeferred(message, -1, value);
	}
}
