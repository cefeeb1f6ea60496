/*
 * First step of logout: handles the guest first authentication and, on a zero code, requests the
 * guest second authentication with the returned user token, passing itself to LogoutResultHandler.
 * The dialog and the backed-up session value are kept so that later steps can close the dialog and
 * restore state.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.dalrovan.icity.mobile.json.AuthResult;

final class LogoutAuthHandler extends AbstractResultHandler
{
  final LogoutDialogListener listener;
  final DialogInterface dialog;
  final String session;
  
  LogoutAuthHandler(LogoutDialogListener paramLogoutDialogListener, Class paramClass, DialogInterface paramDialogInterface, String paramString)
  {
    super(paramClass);
    this.listener = paramLogoutDialogListener;
    this.dialog = paramDialogInterface;
    this.session = paramString;
  }
  
  @Override
  public final void onHandlerSuccess(Object paramObject)
  {
    paramObject = (AuthResult)paramObject;
    if ("0".equals(((AuthResult)paramObject).getCode()))
    {
      CityApiClient.secondAuthenticate("guest", "guest", ((AuthResult)paramObject).getUserToken(), new LogoutResultHandler(this, AuthResult.class));
    }
    else
    {
      // Any failure closes the dialog, restores the state backed up before the session was
      // re-initialised and shows the same network toast.
      this.dialog.dismiss();
      ErrorHandler.restoreState(this.session, HttpSession.getInstance().storage.get());
      ToastUtil.makeText(this.listener.fragment.getActivity(), "注销失败-请检查网络", Toast.LENGTH_SHORT).show();
    }
  }
  
  @Override
  public final void onHandlerFailure(int paramInt)
  {
    this.dialog.dismiss();
    ErrorHandler.restoreState(this.session, HttpSession.getInstance().storage.get());
    ToastUtil.makeText(this.listener.fragment.getActivity(), "注销失败-请检查网络", Toast.LENGTH_SHORT).show();
  }
}
