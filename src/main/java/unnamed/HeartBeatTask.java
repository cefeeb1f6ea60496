package unnamed;

import android.os.Looper;

import com.dalrovan.icity.mobile.json.data.HeartBeatResult;
import com.dalrovan.scity.ICityApplication;

import java.util.TimerTask;

public final class HeartBeatTask extends TimerTask {

    @Override
    public final void run() {
        // The user is read before the Looper is prepared. loop() then blocks this timer thread
        // while the callback runs on it.
        String userName = ICityApplication.getOrLoadUser().getName();
        String regionId = ICityApplication.getOrLoadUser().getRegionId();
        Looper.prepare();
        ApiClient2.fetchHeartBeat(userName, new HeartBeatCallback(this, HeartBeatResult.class, userName, regionId));
        Looper.loop();
    }
}
