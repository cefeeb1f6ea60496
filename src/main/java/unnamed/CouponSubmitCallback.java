/*
 * Handles the server reply to a coupon claim sent by SendCouponFragment. A reply code of "0" puts
 * the button in its claimed state and shows a success toast. Any other code re-enables the submit
 * button with a failure toast. A request failure re-enables it without a toast.
 */
package unnamed;

import android.widget.Toast;

import com.dalrovan.icity.mobile.json.data.ActivityWinnersInfoJson;
import com.dalrovan.scity.ICityApplication;

final class CouponSubmitCallback extends AbstractResultHandler {
    final SendCouponFragment fragment;

    CouponSubmitCallback(SendCouponFragment owner, Class responseClass) {
        super(responseClass);
        fragment = owner;
    }

    @Override
    public final void onHandlerSuccess(Object result) {
        ActivityWinnersInfoJson resp = (ActivityWinnersInfoJson) result;
        // The constant is compared first, so a null code falls to the else branch instead of
        // throwing.
        if ("0".equals(resp.getCode())) {
            fragment.markClaimed();
            ToastUtil.makeToast(
                    ICityApplication.getInstance(),
                    "恭喜您提交成功!", Toast.LENGTH_SHORT
            ).show();
        } else {
            fragment.submitButton.setEnabled(true);
            ToastUtil.makeToast(
                    ICityApplication.getInstance(),
                    "提交失败!", Toast.LENGTH_SHORT
            ).show();
        }
    }

    @Override
    public final void onHandlerFailure(int i) {
        fragment.submitButton.setEnabled(true);
    }
}
