/*
 * Handles the reply to a resetPassword verification-code request, reaching the
 * ResetPasswordFragment through the listener that sent it. A result of exactly "ok" sets
 * resetPending, shows a sent toast and starts the countdown. Any other result, or a transport
 * failure, shows a toast and calls the timer's onFinish directly, which enables the code button
 * again.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.dalrovan.icity.mobile.json.SuperJson;

final class SendCodeCallback extends AbstractResultHandler {
    final SendCodeClickListener listener;

    SendCodeCallback(SendCodeClickListener lst, Class cls) {
        super(cls);
        this.listener = lst;
    }

    @Override
    public final void onHandlerSuccess(Object json) {
        SuperJson postResult = (SuperJson) json;
        // isEmpty guards against both null and empty results before equals runs, so a missing
        // result counts as failure.
        if (!TextUtils.isEmpty(postResult.getResult()) && postResult.getResult().equals("ok")) {
            SendCodeCallback.this.listener.fragment.resetPending = true;
            // Toasts are skipped once the fragment has no activity, but the flag and the timer are
            // still updated.
            if (SendCodeCallback.this.listener.fragment.getActivity() != null) {
                ToastUtil.makeText(SendCodeCallback.this.listener.fragment.getActivity(),
                        "验证码已经发送成功，请注意查收.", Toast.LENGTH_SHORT).show();
            }
            SendCodeCallback.this.listener.fragment.codeTimer.start();
            return;
        }
        if (SendCodeCallback.this.listener.fragment.getActivity() != null) {
            ToastUtil.makeText(SendCodeCallback.this.listener.fragment.getActivity(),
                    "验证码发送失败，请稍后再试.", Toast.LENGTH_SHORT).show();
        }
        SendCodeCallback.this.listener.fragment.codeTimer.onFinish();
    }

    @Override
    public final void onHandlerFailure(int code) {
        if (SendCodeCallback.this.listener.fragment.getActivity() != null) {
            ToastUtil.makeText(SendCodeCallback.this.listener.fragment.getActivity(),
                    ErrorMessages.getErrorMessage(code), Toast.LENGTH_SHORT).show();
        }
        SendCodeCallback.this.listener.fragment.codeTimer.onFinish();
    }
}
