package unnamed;

import java.util.TimerTask;

/**
 * Timer task that calls ServerApi.refreshWeather each time it runs.
 */
public final class LogFlushTask extends TimerTask {

    @Override
    public final void run() {
        ServerApi.refreshWeather();
    }
}
