/*
 * Handles the free-terms response for SplashScreen. A non-null result is stored on the screen and
 * passed to handleFreeterms; a null result or a failed request calls clearNeedFreeterms instead.
 * On success the result is logged as JSON through the screen's login service, null included.
 */
package unnamed;

import android.util.Log;

import com.dalrovan.icity.mobile.json.freeterms.ResultFreeterms;
import com.dalrovan.scity.SplashScreen;

public final class FreeTermsHandler extends AbstractResultHandler {

	final SplashScreen screen;

	/**
	 * Instantiates a new free terms result handler.
	 * 
	 * @param dataClass
	 *            the data class
	 */
	public FreeTermsHandler(SplashScreen screen, Class dataClass) {
		super(dataClass);
		this.screen = screen;
	}

	@Override
	public final void onHandlerSuccess(Object anObject) {
		ResultFreeterms fts = (ResultFreeterms) anObject;
		// 当免责条款不为空，说明需要提示该信息
		if (fts != null) {
			SplashScreen.setFreeterms(screen, fts);
			screen.handleFreeterms(fts);
		} else {
			SplashScreen.clearNeedFreeterms(screen);
		}
		SplashScreen.getLoginService(screen).info("request freeterms : " + new JsonMapper().toJson(fts));
	}

	@Override
	public final void onHandlerFailure(int statusCode) {
		Log.e("AndroidIosFreeterms", "获取免责条款异常  errorCode : " + statusCode);
		SplashScreen.clearNeedFreeterms(screen);
	}
}
