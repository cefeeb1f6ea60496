package unnamed;

import android.os.Looper;

import com.dalrovan.icity.mobile.json.data.SaveSubscriberResult;
import com.dalrovan.scity.ICityApplication;

import java.util.Date;
import java.util.List;
import java.util.TimerTask;

public final class SaveSubscriberTask extends TimerTask {
    @Override
    public final void run() {
        // A Looper is needed on this timer thread for the save callback; loop() blocks until it
        // quits.
        Looper.prepare();

        ApiClient2.syncSubscriber(ICityApplication.getOrLoadUser().getName());

        // This timestamp goes with the request and is later compared with the server refresh time.
        long time = new Date().getTime();
        List cardIndexList2 = AppStore.getCardIndexes();
        ApiClient2.saveSubscriber(ICityApplication.getOrLoadUser().getName(), "" + time, cardIndexList2, -1, new SaveSubscriberCallback2(this, SaveSubscriberResult.class, time));

        Looper.loop();
    }
}
