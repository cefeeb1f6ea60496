/*
 * Response callback that ignores success, failure and cache notifications, for requests whose
 * outcome needs no handling.
 */
package unnamed;

import android.content.Context;

final class NoopStatCallback implements ResponseCallback{
	
	@Override
	public final void onSuccess(String content) {
	}
	
	@Override
	public final void onFailure(int statusCode, String content) {
	}
	
	@Override
	public final void onCache(Context context,String viewName, long n) {
	}
}
