/*
 * Finishes a PersonalBindUpdateFragment according to the binding-update reply. A result code of
 * exactly "0" gives true. Any other code shows a failure toast and gives false, and a transport
 * failure logs the code and gives false without a toast.
 */
package unnamed;

import android.widget.Toast;

import com.dalrovan.icity.mobile.json.binding.ResultUserBind;
import com.dalrovan.scity.fragment.personal.bind.PersonalBindUpdateFragment;

public final class BindUpdateFragmentCallback extends AbstractResultHandler {
    final PersonalBindUpdateFragment fragment;

    public BindUpdateFragmentCallback(PersonalBindUpdateFragment fgt, Class cls) {
        super(cls);
        this.fragment = fgt;
    }

    @Override
    public final void onHandlerSuccess(Object json) {
        ResultUserBind userBind = (ResultUserBind) json;
        System.out.println("result--->" + new JsonMapper().toJson(userBind));
        // equals is called on the returned code itself, so the reply must carry a non-null result
        // code.
        if (userBind.getResult_code().equals("0")) {
            PersonalBindUpdateFragment.finishWithResult(BindUpdateFragmentCallback.this.fragment, true);
        } else {
            ToastUtil.makeText(BindUpdateFragmentCallback.this.fragment.getActivity(), "绑定更新失败，请稍后再试", Toast.LENGTH_SHORT).show();
            PersonalBindUpdateFragment.finishWithResult(BindUpdateFragmentCallback.this.fragment, false);
        }
    }

    @Override
    public final void onHandlerFailure(int code) {
        System.out.println("errorCode--->" + code);
        PersonalBindUpdateFragment.finishWithResult(BindUpdateFragmentCallback.this.fragment, false);
    }
}
