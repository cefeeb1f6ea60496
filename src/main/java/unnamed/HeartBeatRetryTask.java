package unnamed;

import android.content.Intent;
import android.util.Log;

import com.dalrovan.icity.mobile.json.HeatBeatResult;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.service.CoreService;

import java.util.Date;
import java.util.TimerTask;

/**
 * Timer task that sends a heartbeat synchronously and keeps a failure counter in CoreService. On
 * success it resets the counter, stores the region token and the delay, and starts a push-message
 * sync when the server's message id is ahead. Its finally block then decides whether to
 * reschedule, log in again or stop.
 */
public final class HeartBeatRetryTask extends TimerTask {

    @Override
    public final void run() {
        try {
            HeatBeatResult responseBeartBeat = CityApiClient.sendHeartBeat(CoreService.getStartCount());
            // A null reply or a code other than "0" counts as a failure. The return still runs the
            // finally block below.
            if (responseBeartBeat == null || !"0".equals(responseBeartBeat.getCode())) {
                Log.e(CoreService.getLogTag(), "心跳失败:" + responseBeartBeat);
                CoreService.nextCounter();
                return;
            }

            CoreService.resetCounter();

            CoreService.incrementStartCount();
            
            ICityApplication.getInstance().setCurrentRegion(responseBeartBeat.getHeartBeatToken());

            // A kick-off that names the current user only writes a log line. Nothing else happens
            // here.
            if (ICityApplication.getOrLoadUser().getName().equalsIgnoreCase(responseBeartBeat.getKickOff())) {
                Log.e(CoreService.getLogTag(), "当前用户被强制下线:" + ICityApplication.getOrLoadUser().getName());
            }

            if (responseBeartBeat.getDelay() > 0) {
                ICityApplication.getOrLoadUser().setHeartBeatDelay(responseBeartBeat.getDelay());
            }

            // sessionStartTime is reloaded from the stored push message key on every successful
            // run, and any earlier value is dropped.
            ICityApplication.sessionStartTime = AppPreferences.getInstance().getPushMessageKey();
            if(responseBeartBeat.getMaxMsgId() > ICityApplication.sessionStartTime){
                //begin msgs sync
                Log.d(CoreService.getLogTag(), "消息推送ID：" + responseBeartBeat.getMaxMsgId() + "本地消息ID：" + ICityApplication.sessionStartTime);
                // For example, with a local id of 40 and a server id of 55, a
                // PushMessageSyncThread is started to fetch the range from 40 to 55.
                new PushMessageSyncThread(ICityApplication.sessionStartTime, responseBeartBeat.getMaxMsgId()).start();
            }
            
            Log.d(CoreService.getLogTag(), "服务器当前时间:" + new Date(responseBeartBeat.getServerTime()));
        } catch (JsonParseException e) {
            e.printStackTrace();
            Log.e(CoreService.getLogTag(), "心跳失败:" + e.getMessage());
            CoreService.nextCounter();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(CoreService.getLogTag(), "心跳失败:" + e.getMessage());
            CoreService.nextCounter();
        } finally {
            // reschedule, log in again or give up depending on the failure counter
            if (CoreService.getCounter() == 0) {
                // A counter of 0 means this run succeeded, so the next heartbeat waits the user's
                // delay in minutes. For example, a delay of 5 gives 300000 ms.
                CoreService.scheduleHeartbeatAfter(ICityApplication.getOrLoadUser().getHeartBeatDelay() * 60 * 1000);
            } else if (CoreService.getCounter() == 3) {
                //login again
                cancel();
                CoreService.resetCounter();
                // On the third failure in a row, the counter is reset and CoreService is started
                // with the background login action.
                ICityApplication.getInstance().startService(new Intent(ICityApplication.getInstance(), CoreService.class).setAction("com.dalrovan.icity.BackgroudLogin_Action"));
            } else if (CoreService.getCounter() > 6) {
                //cancel retry task
                cancel();
            } else {
                // Counts of 1, 2, 4, 5 and 6 retry after 5 seconds.
                CoreService.scheduleHeartbeatAfter(5000L);
            }
        }
    }
    
}
