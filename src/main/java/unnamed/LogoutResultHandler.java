/*
 * Final logout step: after the guest second authentication it closes the dialog. On a zero code it
 * switches the app to the guest user and updates the personal screen; any other outcome restores
 * the backed-up state and shows a network error toast.
 */
package unnamed;

import android.widget.Toast;

import com.dalrovan.icity.mobile.json.AuthResult;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.ui.personal.PersonalUI;

final class LogoutResultHandler extends AbstractResultHandler
{
  final LogoutAuthHandler parent;
  
  LogoutResultHandler(LogoutAuthHandler paramLogoutAuthHandler, Class paramClass)
  {
    super(paramClass);
    this.parent = paramLogoutAuthHandler;
  }
  
  @Override
  public final void onHandlerSuccess(Object paramObject)
  {
    paramObject = (AuthResult)paramObject;
    // The dialog is closed before the code is checked, so it is gone on both branches.
    this.parent.dialog.dismiss();
    if ("0".equals(((AuthResult)paramObject).getCode()))
    {
      ICityApplication.setCurrentUser(DatabaseManager.getGuestUser());
      ICityApplication.getOrLoadUser().setLogin(true);
      ToastUtil.makeText(this.parent.listener.fragment.getActivity(), "注销成功.", Toast.LENGTH_SHORT).show();
      // The auto-login preference is set to guest, the same value the login flow writes when
      // auto-login is off.
      AppPreferences.getInstance().setAutoLogin("guest");
      EventDispatcher.dispatch(34);
      CityApiClient.syncSubscriber(ICityApplication.getOrLoadUser().getName());
      if (this.parent.listener.fragment.menuItemLayout != null) {
        this.parent.listener.fragment.menuItemLayout.setSelected(false);
      }
      this.parent.listener.fragment.logoutDialog.getDialog().cancel();
      // Any host other than PersonalUI is finished; a detached fragment with no activity is
      // skipped.
      if ((this.parent.listener.fragment.getActivity() != null) && (!(this.parent.listener.fragment.getActivity() instanceof PersonalUI))) {
        this.parent.listener.fragment.getActivity().finish();
      }
    }
    else
    {
      ErrorHandler.restoreState(this.parent.session, HttpSession.getInstance().storage.get());
      ToastUtil.makeText(this.parent.listener.fragment.getActivity(), "注销失败-请检查网络", Toast.LENGTH_SHORT).show();
    }
  }
  
  @Override
  public final void onHandlerFailure(int paramInt)
  {
    this.parent.dialog.dismiss();
    ErrorHandler.restoreState(this.parent.session, HttpSession.getInstance().storage.get());
    ToastUtil.makeText(this.parent.listener.fragment.getActivity(), "注销失败-请检查网络", Toast.LENGTH_SHORT).show();
  }
}
