/*
 * Builds Toast objects over Toast.makeText without showing them, so callers add show(); the forms
 * without a duration use LENGTH_SHORT.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Makes toasts; the caller shows them. Without a duration a toast is short.
 */
public final class ToastUtil {

	public static Toast makeText(Context context, CharSequence text, int duration) {
		return Toast.makeText(context, text, duration);
	}

	public static Toast makeText(Context context, CharSequence text) {
		return makeText(context, text, Toast.LENGTH_SHORT);
	}

	public static Toast makeToast(Context context, CharSequence text, int duration) {
		return makeText(context, text, duration);
	}

	/**
	 * Despite its name, this only creates the toast; the caller still has to call show.
	 */
	public static Toast show(Context context, CharSequence text, int duration) {
		return makeText(context, text, duration);
	}

	public static Toast show(Context context, CharSequence text) {
		return makeText(context, text);
	}
}
