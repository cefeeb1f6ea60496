/*
 * Receives the list of bound accounts for a PersonalBindFragment. On success it appends them to
 * the fragment's account collection, shows them and hides the progress view. On failure it logs
 * the code, hides progress and shows a try-again-later toast.
 */
package unnamed;

import android.widget.Toast;

import com.dalrovan.icity.mobile.json.binding.ResultBindAccounts;
import com.dalrovan.scity.fragment.personal.bind.PersonalBindFragment;

public final class BindQueryCallback extends AbstractResultHandler {
    final PersonalBindFragment fragment;

    public BindQueryCallback(PersonalBindFragment fgt, Class cls) {
        super(cls);
        this.fragment = fgt;
    }

    @Override
    public final void onHandlerSuccess(Object json) {
        ResultBindAccounts result = (ResultBindAccounts) json;
        System.out.println("bind query result--->" + new JsonMapper().toJson(result));
        // addAll appends rather than replaces, so each successful query adds its accounts to those
        // already held.
        PersonalBindFragment.getAccounts(this.fragment).getAccounts().addAll(result.getAccounts());
        this.fragment.showAccounts(result);
        this.fragment.hideProgress();
    }

    @Override
    public final void onHandlerFailure(int code) {
        System.out.println("bind query error--->" + code);
        this.fragment.hideProgress();
        ToastUtil.makeText(this.fragment.getActivity(), "数据获取异常，请稍后再试", Toast.LENGTH_SHORT).show();
    }
}
