package unnamed;

import android.content.Context;

/**
 * Screen density kept from init, so sizes can be converted without a Context.
 */
public final class ScreenUtils {

	private static float density = 1.0f;

	public static void init(Context context) {
		density = context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Rounds to nearest, like NetworkUtils.dpToPx.
	 */
	public static int dp2px(float dp) {
		return (int) (dp * density + 0.5f);
	}
}
