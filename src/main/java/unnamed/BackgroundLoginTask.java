/*
 * A TimerTask that, on each run, starts CoreService with the background-login action string, so
 * the service rather than the timer thread does the login work.
 */
package unnamed;

import android.content.Intent;

import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.service.CoreService;

import java.util.TimerTask;

public final class BackgroundLoginTask extends TimerTask {
    @Override
    public final void run() {
        ICityApplication.getInstance().startService(new Intent(ICityApplication.getInstance(),
                CoreService.class).setAction("com.dalrovan.icity.BackgroudLogin_Action"));
    }
}
