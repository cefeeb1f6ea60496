package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.dalrovan.icity.mobile.json.data.SaveSubscriberResult;
import com.dalrovan.scity.ICityApplication;

import java.util.Date;
import java.util.List;
import java.util.TimerTask;

public final class SaveSubscriberTask extends TimerTask {
    @Override
    public final void run() {
        // The callbacks need a Looper: the requests go to the main looper, so the shared timer
        // thread is free for the tasks that follow.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                CityApiClient.syncSubscriber(ICityApplication.getOrLoadUser().getName());

                // This timestamp goes with the request and is later compared with the server refresh time.
                long time = new Date().getTime();
                List cardIndexList2 = AppStore.getCardIndexes();
                CityApiClient.saveSubscriber(ICityApplication.getOrLoadUser().getName(), "" + time, cardIndexList2, -1, new CardIndexSyncCallback(SaveSubscriberTask.this, SaveSubscriberResult.class, time));
            }
        });
    }
}
