/*
 * Handles the reply to an unsubscribe request for the apps selected in HomeUI. A reply counts as a
 * success only if it has an error response whose code is "0". Then, if the first returned
 * CardIndex has state 1, each selected app is dropped from the shared card list and from AppStore.
 * Every path ends by leaving select mode and dismissing the progress.
 */
package unnamed;

import android.widget.Toast;

import com.dalrovan.icity.mobile.json.CardIndex;
import com.dalrovan.icity.mobile.json.card.CardData;
import com.dalrovan.icity.mobile.json.data.SaveSubscriberResult;
import com.dalrovan.scity.ui.card.HomeUI;

import java.util.Iterator;
import java.util.List;

public final class UnsubscribeResponseHandler extends AbstractResultHandler {
    final HomeUI homeUI;

    @Override
    public final void onHandlerSuccess(Object response) {
        SaveSubscriberResult result = (SaveSubscriberResult) response;
        if (result.getError_response() == null || !"0".equals(result.getError_response().getCode())) {
            Toast.makeText(this.homeUI.getApplicationContext(), "取消订阅失败！", Toast.LENGTH_SHORT).show();
        } else {
            CardIndex cardIndex = (CardIndex) result.getResult().get(0);
            if (cardIndex.getState() == 1) {
                for (String appId : (List<String>) HomeUI.getSelectedAppIds(this.homeUI)) {
                    CardData findApp = null;
                    // The search stops at the first card with that app id and removes it after the
                    // iterator is done, so with duplicates only one card goes per id.
                    Iterator it = HomeUI.getCardList().iterator();
                    while (it.hasNext()) {
                        CardData cardData = (CardData) it.next();
                        if (cardData.getAppid().equals(appId)) {
                            findApp = cardData;
                            break;
                        }
                    }
                    if (findApp != null) {
                        HomeUI.getCardList().remove(findApp);
                    }
                    // Runs even when no matching card was found in the list.
                    AppStore.deleteAppByCode(appId);
                }
            }
        }
        this.homeUI.exitSelectMode();
        HomeUI.dismissProgress(this.homeUI);
    }

    @Override
    public final void onHandlerFailure(int errorCode) {
        Toast.makeText(this.homeUI.getApplicationContext(), "取消订阅失败！", Toast.LENGTH_SHORT).show();
        this.homeUI.exitSelectMode();
        HomeUI.dismissProgress(this.homeUI);
    }

    public UnsubscribeResponseHandler(HomeUI homeUI, Class cls) {
        super(cls);
        this.homeUI = homeUI;
    }
}
