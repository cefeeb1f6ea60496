package unnamed;

import android.support.v4.app.FragmentManager;

/**
 * Runs later to pop the host's back stack down to the entry with id code, with the stored flags.
 */
final class HostRunnable implements Runnable
{
    final FragmentManager host;
    final int code;
    final int flags;

	
	HostRunnable(FragmentManager host, int code, int flags)
	{
		this.host = host;
		this.code = code;
		this.flags = flags;
	}

	public final void run()
	{
		host.popBackStackImmediate(code, flags);
	}
}
