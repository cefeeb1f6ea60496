/*
 * Handles the reply to a card-index update. It logs the reply as JSON and, when the reply is
 * accepted and newer than the refresh time given at construction, writes each returned index to
 * AppStore and refreshes the cards. Failures are ignored.
 */
package unnamed;

import android.util.Log;

import com.dalrovan.icity.mobile.json.CardIndex;
import com.dalrovan.icity.mobile.json.data.SaveSubscriberResult;
import com.dalrovan.scity.ui.card.HomeUI;

import java.util.List;

public final class UpdateCardIndexResponseHandler extends AbstractResultHandler {
    final HomeUI homeUI;
    final long refreshTime;

    @Override
    public final void onHandlerSuccess(Object response) {
        SaveSubscriberResult result = (SaveSubscriberResult) response;
        Log.d("updateCardIndex", "updateCardIndex res:" + new JsonMapper().toJson(result));
        // Only apply indexes that are newer than the local ones
        if (result.getError_response() != null && "0".equals(result.getError_response().getCode()) && result.getRefreshtime() > this.refreshTime) {
            // With a stored refresh time of 100, a reply stamped 120 is applied, while one stamped
            // 100 or lower never gets here.
            List<CardIndex> list = result.getResult();
            if (list != null) {
                for (CardIndex cardIndex : list) {
                    AppStore.updateCardIndex(cardIndex);
                }
            }
            HomeUI.refreshCards(this.homeUI);
        }
    }

    @Override
    public final void onHandlerFailure(int errorCode) {
    }

    public UpdateCardIndexResponseHandler(HomeUI homeUI, Class cls, long refreshTime) {
        super(cls);
        this.homeUI = homeUI;
        this.refreshTime = refreshTime;
    }
}
