package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.dalrovan.icity.mobile.json.ResponseUpdateAppInfo;

import java.util.TimerTask;

public final class UpdateCheckTask extends TimerTask{

	@Override
	public final void run() {
        // Timer threads have no Looper; the request and its callback go to the main looper, so the
        // shared timer thread is free for the tasks that follow.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                CityApiClient.checkAppUpdate(new UpdateCheckCallback(UpdateCheckTask.this, ResponseUpdateAppInfo.class));
            }
        });
	}
	
}
