/*
 * Callback that caches fetched user info on the current user and then asks the fragment to load it
 * again for the points display.
 */
package unnamed;

import android.widget.Toast;

import com.dalrovan.icity.mobile.json.UserInfoResult;
import com.dalrovan.scity.ICityApplication;

final class UserInfoHandler extends AbstractResultHandler
{
  final PersonalFragment fragment;
  
  UserInfoHandler(PersonalFragment paramPersonalFragment, Class paramClass)
  {
    super(paramClass);
    this.fragment = paramPersonalFragment;
  }
  
  @Override
  public final void onHandlerSuccess(Object paramObject)
  {
    paramObject = (UserInfoResult)paramObject;
    // A reply with a nonzero code is routed to onHandlerFailure with 0, so it shows the same toast
    // as a transport failure and caches nothing.
    if (!"0".equals(((UserInfoResult)paramObject).getCode())) {
      onHandlerFailure(0);
      return;
    }
    ICityApplication.getOrLoadUser().setUserInfo((UserInfoResult)paramObject);
    this.fragment.loadUserInfo();
  }
  
  @Override
  public final void onHandlerFailure(int paramInt)
  {
    ToastUtil.makeText(this.fragment.getActivity(), "获取用户信息失败!", Toast.LENGTH_SHORT).show();
  }
}
