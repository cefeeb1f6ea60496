package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.dalrovan.icity.mobile.json.data.HeartBeatResult;
import com.dalrovan.scity.ICityApplication;

import java.util.TimerTask;

public final class HeartBeatTask extends TimerTask {

    @Override
    public final void run() {
        // The user is read on the timer thread. The request and its callback go to the main looper,
        // so this shared timer thread is free for the tasks that follow.
        final String userName = ICityApplication.getOrLoadUser().getName();
        final String regionId = ICityApplication.getOrLoadUser().getRegionId();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                CityApiClient.fetchHeartBeat(userName, new HeartBeatCallback(HeartBeatTask.this, HeartBeatResult.class, userName, regionId));
            }
        });
    }
}
