/*
 * Handles a weather reply for HomeUI. A result with exactly six weather entries is saved to the
 * database, and the UI's list is replaced by the one read back from it; recommended cards are then
 * reloaded and a toast confirms.
 */
package unnamed;

import android.widget.Toast;

import com.dalrovan.icity.mobile.json.WeatherResult;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.ui.card.HomeUI;

public final class WeatherResponseHandler extends AbstractResultHandler {
    final HomeUI homeUI;

    @Override
    public final void onHandlerSuccess(Object response) {
        WeatherResult result = (WeatherResult) response;
        // Any other length, a null result or a null list is dropped without a message.
        if (result != null && result.getWeatherInfoList() != null && 6 == result.getWeatherInfoList().length) {
            DatabaseManager.saveWeatherResult(result);
            HomeUI.getWeatherInfos(this.homeUI).clear();
            HomeUI.setWeatherInfos(this.homeUI, DatabaseManager.getWeatherList());
            HomeUI.loadRecommendCards(this.homeUI);
            ToastUtil.makeText(ICityApplication.getInstance().getApplicationContext(), "天气刷新成功！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onHandlerFailure(int errorCode) {
        // Failures only log the error code through the base controller's debug output.
        HomeUI.getBaseController(this.homeUI).debug("requestWeather errorCode=%d", Integer.valueOf(errorCode));
    }

    public WeatherResponseHandler(HomeUI homeUI, Class cls) {
        super(cls);
        this.homeUI = homeUI;
    }
}
