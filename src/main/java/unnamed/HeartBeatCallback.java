/*
 * Handles a successful heartbeat request from HeartBeatTask. When the code is "0", it asks
 * CityApiClient for the apps modified between sessionStartTime and the server's maximum message
 * id, and MaxMsgIdCallback then moves sessionStartTime forward. It then replaces CoreService's
 * heartbeat task and schedules the new one on the shared timer. A failure does nothing, so the
 * failure path schedules no next heartbeat here.
 */
package unnamed;

import com.dalrovan.icity.mobile.json.data.HeartBeatResult;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.service.CoreService;

final class HeartBeatCallback extends AbstractResultHandler {
    final HeartBeatTask task;
    final String name;
    final String regionId;
    
    HeartBeatCallback(HeartBeatTask task, Class<?> type, String name, String regionId) {
        super(type);
        this.task = task;
        this.name = name;
        this.regionId = regionId;
    }

    @Override
    public final void onHandlerSuccess(Object object) {
        HeartBeatResult response = (HeartBeatResult) object;
        if (response.getError_response().getCode().equals("0")) {
            // fetch changes between the local and the server message ID
            long serverMsgId = Long.valueOf(response.getMaxMsgId());
            CityApiClient.fetchModifiedApps(name, regionId, ICityApplication.sessionStartTime, serverMsgId,
                    new MaxMsgIdCallback(HeartBeatCallback.this, HeartBeatResult.class));
        }

        // reset next update heartbeat thread
        if (CoreService.getHeartbeatTask() != null) {
            // A TimerTask cannot be scheduled twice, so the old task is cancelled and a new
            // instance is put in its place.
            CoreService.getHeartbeatTask().cancel();
        }
        CoreService.setHeartbeatTask(new HeartBeatTask());
        // The interval is given in minutes and 0 means the default. For example, 0 gives 300000 ms
        // and 2 gives 120000 ms.
        long heartbeatInterval = (response.getInterval() == 0 ? 5 * 60 * 1000 : response.getInterval() * 60 * 1000);
        CoreService.getTaskTimer().schedule(CoreService.getHeartbeatTask(), heartbeatInterval);
    }

    @Override
    public final void onHandlerFailure(int status) {
    }
    
}
