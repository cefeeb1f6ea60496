/*
 * Handles the reply to the modified-apps query from HeartBeatCallback and sets
 * ICityApplication.sessionStartTime to the highest message id in the result.
 */
package unnamed;

import com.dalrovan.icity.mobile.json.data.HeartBeatResult;
import com.dalrovan.icity.mobile.json.data.HeartBeatResult.ModifyApps;
import com.dalrovan.scity.ICityApplication;

final class MaxMsgIdCallback extends AbstractResultHandler {
    final HeartBeatCallback heartBeatCallback;
    MaxMsgIdCallback(HeartBeatCallback heartBeatCallback, Class<?> type) {
        super(type);
        this.heartBeatCallback = heartBeatCallback;
    }

    @Override
    public final void onHandlerSuccess(Object object) {
        HeartBeatResult heartBeatResult = (HeartBeatResult) object;
        // Only a code of "0" with changed apps is processed; any other result leaves
        // sessionStartTime unchanged.
        if (heartBeatResult.getError_response() != null && heartBeatResult.getError_response().getCode().equals("0")
                && !heartBeatResult.getResult().isEmpty()) {
            // Seeds the maximum from the first entry.
            Integer maxMsgId = ((HeartBeatResult.ModifyApps) heartBeatResult.getResult().get(0)).getMsgid();
            // For example, entries with ids 4, 9 and 7 start the maximum at 4, which rises to 9.
            for (HeartBeatResult.ModifyApps modifyApps : heartBeatResult.getResult()) {
                if (modifyApps.getMsgid() > maxMsgId) {
                    maxMsgId = modifyApps.getMsgid();
                }
            }
            // HeartBeatRetryTask overwrites this value from AppPreferences on each of its
            // successful runs.
            ICityApplication.sessionStartTime = maxMsgId;
        }
    }

    @Override
    public final void onHandlerFailure(int status) {
    }
}
