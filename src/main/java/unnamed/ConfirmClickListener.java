/*
 * Handles the password-change confirm button. Users of type 2 get a toast refusing the change.
 * Other users must pass form validation, and then a first authentication starts for their account
 * name; ModifyPwdHandler continues from its result.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.dalrovan.icity.mobile.json.AuthResult;

final class ConfirmClickListener implements View.OnClickListener
{
  final PwdUpdateFragment fragment;
  
  ConfirmClickListener(PwdUpdateFragment paramPwdUpdateFragment)
  {
    this.fragment = paramPwdUpdateFragment;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    if (this.fragment.user.getUserType() == 2) {
      ToastUtil.makeText(this.fragment.getActivity(), PackageInfoUtil.getAppLabel(this.fragment.getActivity(), "com.dalrovan.smartpad") + "用户,不支持密码修改", Toast.LENGTH_SHORT).show();
    } else if (this.fragment.validatePasswordForm()) {
      String str = this.fragment.user.getName();
      CityApiClient.firstAuthenticate(str, new ModifyPwdHandler(this, AuthResult.class, str));
    }
  }
}
