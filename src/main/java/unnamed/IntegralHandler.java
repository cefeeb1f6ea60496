/*
 * Callback for a user-info request that shows the returned points value in the personal fragment's
 * integral view, or a short failure toast.
 */
package unnamed;

import android.widget.Toast;

import com.dalrovan.icity.mobile.json.UserInfoResult;

final class IntegralHandler extends AbstractResultHandler
{
  final PersonalFragment fragment;
  
  IntegralHandler(PersonalFragment paramPersonalFragment, Class paramClass)
  {
    super(paramClass);
    this.fragment = paramPersonalFragment;
  }
  
  @Override
  public final void onHandlerSuccess(Object paramObject)
  {
    paramObject = (UserInfoResult)paramObject;
    // The integer is shown as its plain decimal text; for example 120 becomes "120".
    this.fragment.integralView.setText(Integer.toString(((UserInfoResult)paramObject).getUserIntegral()));
  }
  
  @Override
  public final void onHandlerFailure(int paramInt)
  {
    ToastUtil.makeText(this.fragment.getActivity(), "获取用户积分失败!", Toast.LENGTH_SHORT).show();
  }
}
