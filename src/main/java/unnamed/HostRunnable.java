package unnamed;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;

/**
 * Runs later to pop the host's back stack, passing no name, the stored code and flags.
 */
final class HostRunnable implements Runnable
{
    final FragmentHost host;
    final int code;
    final int flags;

	
	HostRunnable(FragmentHost host, int code, int flags)
	{
		this.host = host;
		this.code = code;
		this.flags = flags;
	}

	public final void run()
	{
		Handler handler = ((FragmentActivity) host.activity).mHandler;
		host.popBackStack((String)null, code, flags);
	}
}
