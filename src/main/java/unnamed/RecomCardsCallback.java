/*
 * Handles the result of a recommended-cards request for HomeScrollUI. Both outcomes first dismiss
 * the UI's progress dialog if there is one. On success with error code "0" and a non-empty result,
 * it replaces the shared card list with the cards whose CardLayout width type is 1 or 3, then
 * refreshes and reloads the cards; a null or empty result leaves the list as it was. A non-zero
 * code shows the response message as a short toast, and a failure shows the message that
 * ErrorMessages maps to the error code.
 */
package unnamed;

import android.widget.Toast;

import com.dalrovan.icity.mobile.json.card.CardData;
import com.dalrovan.icity.mobile.json.data.Errorresponse;
import com.dalrovan.icity.mobile.json.data.RecomStickieCardsResult;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.card.view.CardLayout;
import com.dalrovan.scity.ui.card.HomeScrollUI;

import java.util.List;

public final class RecomCardsCallback extends AbstractResultHandler {

	final HomeScrollUI ui;

	public RecomCardsCallback(HomeScrollUI ui, Class c) {
		super(c);
		this.ui = ui;
	}

	@Override
	public void onHandlerSuccess(Object statusCode) {
		RecomStickieCardsResult card = (RecomStickieCardsResult) statusCode;

		if (HomeScrollUI.getProgressDialog(ui) != null) {
			HomeScrollUI.getProgressDialog(ui).dismiss();
		}
		Errorresponse errorResponse = card
				.getError_response();
		if (errorResponse.getCode().equals("0")) {
			List<CardData> result = card.getResult();
			
			if (result != null && !result.isEmpty()) {
				HomeScrollUI.getCardList().clear();
				for (CardData cardData : result) {
					int position = CardLayout.getCardWidthType(cardData.getCtid());
					if (position == 1 || position == 3) {
						HomeScrollUI.getCardList().add(cardData);
					}
				}
				HomeScrollUI.refreshCards(ui);
				HomeScrollUI.loadCards(ui);
			}
		} else {
			ToastUtil
					.makeText(
							 ICityApplication.getInstance().getApplicationContext(),
							errorResponse.getMsg(),
							Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onHandlerFailure(int errorCode) {
		if (HomeScrollUI.getProgressDialog(ui) != null) {
			HomeScrollUI.getProgressDialog(ui).dismiss();
		}
		ToastUtil.makeText(
				ICityApplication.getInstance(),
				ErrorMessages.getErrorMessage(errorCode),
				Toast.LENGTH_SHORT).show();
	}
}
