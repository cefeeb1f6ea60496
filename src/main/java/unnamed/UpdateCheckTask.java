package unnamed;

import android.os.Looper;

import com.dalrovan.icity.mobile.json.ResponseUpdateAppInfo;

import java.util.TimerTask;

public final class UpdateCheckTask extends TimerTask{

	@Override
	public final void run() {
        // Timer threads have no Looper; one is prepared so the async callback can be delivered
        // here.
        Looper.prepare();
        ApiClient2.checkAppUpdate(new UpdateCheckCallback(this, ResponseUpdateAppInfo.class));
        Looper.loop();
	}
	
}
