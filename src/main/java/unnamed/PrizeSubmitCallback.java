/*
 * Handles the reply to a prize claim sent by SendPrizeFragment. A reply code of "0" switches the
 * fragment to its delivery-pending state. Any other code, and any request failure, shows a failure
 * toast and re-enables the submit button that SendPrizeFragment disabled before sending.
 */
package unnamed;

import android.widget.Toast;

import com.dalrovan.icity.mobile.json.data.ActivityWinnersInfoJson;
import com.dalrovan.scity.ICityApplication;

final class PrizeSubmitCallback extends AbstractResultHandler {
    final SendPrizeFragment fragment;

    PrizeSubmitCallback(SendPrizeFragment owner, Class responseClass) {
        super(responseClass);
        fragment = owner;
    }

    @Override
    public final void onHandlerSuccess(Object result) {
        ActivityWinnersInfoJson resp = (ActivityWinnersInfoJson) result;
        // Only the string "0" counts as success; a null code falls to the else branch.
        if ("0".equals(resp.getCode())) {
            fragment.showDeliveryPending();
        } else {
            fragment.submitButton.setEnabled(true);
            ToastUtil.makeToast(
                    ICityApplication.getInstance()
                    , "提交失败!"
                    , Toast.LENGTH_SHORT
            ).show();
        }
    }

    @Override
    public final void onHandlerFailure(int actionCode) {
        ToastUtil.makeToast(
                ICityApplication.getInstance()
                , "提交失败!"
                , Toast.LENGTH_SHORT
        ).show();
        fragment.submitButton.setEnabled(true);
    }
}
