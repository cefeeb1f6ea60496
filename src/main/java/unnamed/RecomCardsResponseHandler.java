/*
 * Handles the reply to a recommended-cards request for HomeUI. Both paths first dismiss the
 * progress dialog if one exists, and finish by setting the header count from the shared card list
 * and refreshing the cards. Success with code "0" rebuilds that list; other codes and failures
 * show a toast and leave the list as it was.
 */
package unnamed;

import android.widget.Toast;

import com.dalrovan.icity.mobile.json.card.CardData;
import com.dalrovan.icity.mobile.json.data.Errorresponse;
import com.dalrovan.icity.mobile.json.data.RecomStickieCardsResult;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.card.view.CardLayout;
import com.dalrovan.scity.ui.card.HomeUI;

import java.util.List;

public final class RecomCardsResponseHandler extends AbstractResultHandler {
    final HomeUI homeUI;

    @Override
    public final void onHandlerSuccess(Object response) {
        RecomStickieCardsResult result = (RecomStickieCardsResult) response;
        if (HomeUI.getProgressDialog(this.homeUI) != null) {
            HomeUI.getProgressDialog(this.homeUI).dismiss();
        }
        Errorresponse error = result.getError_response();
        if (error.getCode().equals("0")) {
            // The list is cleared before filtering, so a reply with a null or empty result leaves
            // no cards, and the adapter is not notified here.
            HomeUI.getCardList().clear();
            List<CardData> list = result.getResult();
            if (list != null && !list.isEmpty()) {
                for (CardData item : list) {
                    int widType = CardLayout.getCardWidthType(item.getCtid());
                    // Only width types 1 and 3 are kept: for four cards of types 1, 2, 3 and 1,
                    // three are added and the header count becomes 3.
                    if (widType == 1 || widType == 3) {
                        HomeUI.getCardList().add(item);
                    }
                }
                HomeUI.getCardAdapter(this.homeUI).notifyDataSetChanged();
            }
        } else {
            ToastUtil.makeText(ICityApplication.getInstance().getApplicationContext(), error.getMsg(), Toast.LENGTH_SHORT).show();
        }
        HomeUI.setHeaderCount(this.homeUI, HomeUI.getCardList().size());
        HomeUI.refreshCards(this.homeUI);
    }

    @Override
    public final void onHandlerFailure(int errorCode) {
        if (HomeUI.getProgressDialog(this.homeUI) != null) {
            HomeUI.getProgressDialog(this.homeUI).dismiss();
        }
        ToastUtil.makeText(ICityApplication.getInstance(), ErrorMessages.getErrorMessage(errorCode), Toast.LENGTH_SHORT).show();
        HomeUI.setHeaderCount(this.homeUI, HomeUI.getCardList().size());
        HomeUI.refreshCards(this.homeUI);
    }

    public RecomCardsResponseHandler(HomeUI homeUI, Class cls) {
        super(cls);
        this.homeUI = homeUI;
    }
}
