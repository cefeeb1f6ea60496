/*
 * Handles the reply to the subscriber save that SaveSubscriberTask sends, and stores the server's
 * card indexes when the reply is newer than the local save time.
 */
package unnamed;

import com.dalrovan.icity.mobile.json.CardIndex;
import com.dalrovan.icity.mobile.json.data.SaveSubscriberResult;

final class CardIndexSyncCallback extends AbstractResultHandler {
    final SaveSubscriberTask task;
    final long time;
    CardIndexSyncCallback(SaveSubscriberTask task, Class<?> type, long time) {
        super(type);
        this.task = task;
        this.time = time;
    }

    @Override
    public final void onHandlerSuccess(Object object) {
        SaveSubscriberResult response = (SaveSubscriberResult) object;
        // The handler goes on only when an error response is present and its code is "0". A
        // missing error response is dropped here too.
        if (response.getError_response() == null || !response.getError_response().getCode().equals("0")) {
            return;
        }
        // time is the timestamp that was sent with the save. For example, if time is 1000, a
        // refreshtime of 1000 is dropped and a refreshtime of 1200 is applied.
        if (response.getRefreshtime() <= time) {
            return;
        }
        if (response.getResult() != null) {
            for (CardIndex cardIndex : response.getResult()) {
                AppStore.updateCardIndex(cardIndex);
            }
        }
        // Event 100 is dispatched after the stored indexes are updated, and also when the result
        // list is null.
        EventDispatcher.dispatch(100);
    }

    @Override
    public final void onHandlerFailure(int status) {
    }
}
