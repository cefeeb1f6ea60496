/*
 * Confirm action of the logout dialog: it backs up state, re-initialises the HTTP session and
 * starts guest first authentication, handing the dialog and the backup to LogoutAuthHandler.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalrovan.icity.mobile.json.AuthResult;

final class LogoutDialogListener implements DialogInterface.OnClickListener
{
  final PersonalFragment fragment;
  
  LogoutDialogListener(PersonalFragment paramPersonalFragment)
  {
    this.fragment = paramPersonalFragment;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    String str = ErrorHandler.backupState();
    HttpSession.init(this.fragment.getActivity());
    CityApiClient.firstAuthenticate("guest", new LogoutAuthHandler(this, AuthResult.class, paramDialogInterface, str));
  }
}
