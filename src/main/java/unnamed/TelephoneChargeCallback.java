/*
 * Handles the reply to a phone-credit claim sent by TelephoneChargeFragment. A reply code of "0"
 * shows the fragment's pending-charge state and a success toast. Any other code re-enables the
 * submit button with a failure toast. A request failure re-enables it without a toast.
 */
package unnamed;

import android.widget.Toast;

import com.dalrovan.icity.mobile.json.data.ActivityWinnersInfoJson;
import com.dalrovan.scity.ICityApplication;

final class TelephoneChargeCallback extends AbstractResultHandler {
    final TelephoneChargeFragment fragment;

    TelephoneChargeCallback(TelephoneChargeFragment owner, Class responseClass) {
        super(responseClass);
        fragment = owner;
    }

    @Override
    public final void onHandlerSuccess(Object result) {
        ActivityWinnersInfoJson resp = (ActivityWinnersInfoJson) result;
        // Only the string "0" counts as success; a null code falls to the else branch.
        if ("0".equals(resp.getCode())) {
            fragment.showChargePending();
            ToastUtil.makeToast(
                    ICityApplication.getInstance()
                    , "恭喜您提交成功!"
                    , Toast.LENGTH_SHORT
            ).show();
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
        fragment.submitButton.setEnabled(true);
    }
}
