/*
 * Handles the weather reply during login and reports step 9 to the login UI. A failure reports
 * false with the message for the error code.
 */
package unnamed;

import com.dalrovan.icity.mobile.AbsLoginingUI;
import com.dalrovan.icity.mobile.json.WeatherResult;

public final class WeatherCallback extends AbstractResultHandler {

    final AbsLoginingUI loginUi;

    public WeatherCallback(AbsLoginingUI absloginingui, Class class1) {
        super(class1);
        loginUi = absloginingui;
    }

    @Override
    public final void onHandlerFailure(int i) {
        loginUi.logger.log("requestWeather errorCode=%d", Integer.valueOf(i));
        loginUi.handleLoginResult(9, false, ErrorMessages.getErrorMessage(i));
    }

    @Override
    public final void onHandlerSuccess(Object obj) {
        obj = (WeatherResult) obj;
        // Only a list of exactly 6 entries is saved. Any other result is skipped, yet step 9 is
        // still reported as successful.
        if (obj != null && ((WeatherResult) (obj)).getWeatherInfoList() != null && 6 == ((WeatherResult) (obj)).getWeatherInfoList().length) {
            DatabaseManager.saveWeatherResult(((WeatherResult) (obj)));
        }
        loginUi.handleLoginResult(9, true, null);
        return;
    }
}
