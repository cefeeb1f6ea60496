/*
 * Reacts to the email-binding reply for a PersonalBindEmailFragment. Every outcome hides the
 * progress view and closes the fragment through finishWithResult. The result is true only on
 * success when the server's result code does not end in "3".
 */
package unnamed;

import android.widget.Toast;

import com.dalrovan.icity.mobile.json.binding.ResultUserBind;
import com.dalrovan.scity.fragment.personal.bind.PersonalBindEmailFragment;

    public final class BindEmailCallback extends AbstractResultHandler {
        final PersonalBindEmailFragment fragment;

        public BindEmailCallback(PersonalBindEmailFragment fgt, Class cls) {
            super(cls);
            this.fragment = fgt;
        }

    @Override
    public final void onHandlerSuccess(Object json) {
        ResultUserBind userBind = (ResultUserBind) json;
        BindEmailCallback.this.fragment.hideProgress();
        // A code ending in "3", such as "3" or "13", is treated as the address already being
        // bound. Any other code, not only "0", falls through to a true result.
        if (userBind.getResult_code().endsWith("3")) {
            ToastUtil.makeText(BindEmailCallback.this.fragment.getActivity(), "该邮箱账户已被绑定", Toast.LENGTH_SHORT).show();
            PersonalBindEmailFragment.finishWithResult(BindEmailCallback.this.fragment, false);
            return;
        }
        // The reply is serialized back to JSON only for console output before finishing.
        System.out.println("user bind--->" + new JsonMapper().toJson(userBind));
        PersonalBindEmailFragment.finishWithResult(BindEmailCallback.this.fragment, true);
    }

    @Override
    public final void onHandlerFailure(int code) {
        BindEmailCallback.this.fragment.hideProgress();
        PersonalBindEmailFragment.finishWithResult(BindEmailCallback.this.fragment, false);
    }
}
