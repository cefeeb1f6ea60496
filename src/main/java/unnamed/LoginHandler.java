/*
 * Second-stage login callback: on a zero result code it turns the server reply into an app session
 * and stores the user locally; otherwise it reports the error. The phone, password, request id and
 * the login fragment's widgets are read through the owning LoginAuthHandler and its click
 * listener. On success the session token is saved first. The user record is then updated from the
 * two checkboxes, written to the database and read back as the current user, before subscriptions
 * are synced and the login event is dispatched.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.dalrovan.icity.mobile.bean.User;
import com.dalrovan.icity.mobile.json.AuthResult;
import com.dalrovan.scity.ICityApplication;

final class LoginHandler extends AbstractResultHandler
{
  final LoginAuthHandler owner;
  
  LoginHandler(LoginAuthHandler paramLoginAuthHandler, Class paramClass)
  {
    super(paramClass);
    this.owner = paramLoginAuthHandler;
  }
  
  @Override
  public final void onHandlerSuccess(Object paramObject)
  {
    AuthResult localAuthResult = (AuthResult)paramObject;
    // Re-enabled before the code is checked, so the user can retry whatever the outcome.
    this.owner.clickListener.fragment.loginButton.setEnabled(true);
    if ("0".equals(localAuthResult.getCode()))
    {
      ICityApplication.getInstance().setCurrentRegion(localAuthResult.getHeartBeatToken());
      // Every token field is copied from the reply into a fresh AuthToken before it becomes the
      // session.
      AuthToken localAuthToken = new AuthToken();
      localAuthToken.setAccessToken(localAuthResult.getAccess_token());
      localAuthToken.setTokenType(localAuthResult.getToken_type());
      localAuthToken.setExpiresIn(localAuthResult.getExpires_in());
      localAuthToken.setSignAlgorithm(localAuthResult.getSign_algorithm());
      localAuthToken.setSignKey(localAuthResult.getSign_key());
      localAuthToken.setRefreshToken(localAuthResult.getRefresh_token());
      ICityApplication.getInstance().setUserSession(localAuthToken);
      DeviceInfo.extraInfo = localAuthResult.getDeviceId();
      // An existing stored record for this phone becomes the current user; otherwise the current
      // user object is simply renamed to the phone.
      User localUser = DatabaseManager.findUser(this.owner.phone, 0);
      if (localUser != null) {
        ICityApplication.setCurrentUser(localUser);
      } else {
        ICityApplication.getOrLoadUser().setName(this.owner.phone);
      }
      ICityApplication.getOrLoadUser().setEnable(this.owner.clickListener.fragment.autoLoginCheck.isChecked());
      ICityApplication.getOrLoadUser().setRememberPWD(this.owner.clickListener.fragment.rememberCheck.isChecked());
      if (this.owner.clickListener.fragment.autoLoginCheck.isChecked()) {
        AppPreferences.getInstance().setAutoLogin(this.owner.phone);
      } else {
        AppPreferences.getInstance().setAutoLogin("guest");
      }
      if (this.owner.clickListener.fragment.rememberCheck.isChecked())
      {
        AppPreferences localAppPreferences = AppPreferences.getInstance();
        String str = this.owner.phone;
        // The preferences object is created lazily, so it is initialised here before editing.
        if (localAppPreferences.preferences == null) {
          localAppPreferences.initPreferences();
        }
        localAppPreferences.preferences.edit().putString("remebermeUser", str).commit();
      }
      ICityApplication.getOrLoadUser().setPassword(this.owner.password);
      ICityApplication.getOrLoadUser().setLogin(true);
      DatabaseManager.saveUser(ICityApplication.getOrLoadUser());
      // Reloading from the database makes the in-memory user match what was just saved.
      ICityApplication.setCurrentUser(DatabaseManager.findUser(this.owner.phone, 0));
      if (!"guest".equals(ICityApplication.getOrLoadUser().getName())) {
        CityApiClient.syncSubscriber(ICityApplication.getOrLoadUser().getName());
      }
      CityApiClient.syncSubscriber(ICityApplication.getOrLoadUser().getName());
      EventDispatcher.dispatch(7);
      LoginFragment.loadSoftSubscribe(this.owner.clickListener.fragment);
    }
    else
    {
      this.owner.clickListener.fragment.loginProgress.setVisibility(View.INVISIBLE);
      ToastUtil.makeText(this.owner.clickListener.fragment.getActivity(), ErrorMessages.lookupErrorMessage(ICityApplication.getInstance(), localAuthResult.getCode()), Toast.LENGTH_SHORT).show();
    }
  }
  
  @Override
  public final void onHandlerFailure(int paramInt)
  {
    this.owner.clickListener.fragment.loginButton.setEnabled(true);
    // On transport failure the state backed up under the request id is restored before the error
    // toast.
    ErrorHandler.restoreState(this.owner.requestId, HttpSession.getInstance().storage.get());
    this.owner.clickListener.fragment.loginProgress.setVisibility(View.INVISIBLE);
    ToastUtil.makeText(this.owner.clickListener.fragment.getActivity(), ErrorMessages.getErrorMessage(paramInt), Toast.LENGTH_SHORT).show();
  }
}
