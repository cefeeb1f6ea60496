/*
 * Continues a password change once the account's first authentication returns. On a zero code it
 * builds a ModifyPwdReq from the returned user token, the account, the encrypted stored old
 * password and the confirmed new password, and sends it with PasswordChangeCallback. A nonzero
 * code or a transport failure only produces an error toast.
 */
package unnamed;

import android.widget.Toast;

import com.dalrovan.icity.mobile.json.AuthResult;
import com.dalrovan.icity.mobile.json.ModifyPwdReq;
import com.dalrovan.icity.mobile.json.SuperJson;
import com.dalrovan.icity.mobile.secret.jni.CryptoUtils;
import com.dalrovan.scity.ICityApplication;

final class ModifyPwdHandler extends AbstractResultHandler
{
  final ConfirmClickListener listener;
  final String account;
  
  ModifyPwdHandler(ConfirmClickListener paramConfirmClickListener, Class paramClass, String paramString)
  {
    super(paramClass);
    this.listener = paramConfirmClickListener;
    this.account = paramString;
  }
  
  @Override
  public final void onHandlerSuccess(Object paramObject)
  {
    paramObject = (AuthResult)paramObject;
    if (((AuthResult)paramObject).getCode().equals("0"))
    {
      ModifyPwdReq localModifyPwdReq = new ModifyPwdReq();
      localModifyPwdReq.setUsrToken(((AuthResult)paramObject).getUserToken());
      localModifyPwdReq.setUserAccount(this.account);
      new Md5Cipher();
      // The old password is taken from the stored user record, which validation already matched
      // against the typed old password.
      localModifyPwdReq.setUsrOldPwdMd5(CryptoUtils.encrypt(2, this.listener.fragment.user.getPassword(), null));
      // The confirm field is used because validation required it to equal the new-password field.
      localModifyPwdReq.setUsrNewPwd(this.listener.fragment.confirmPwdView.getText().toString());
      CityApiClient.modifyPassword(localModifyPwdReq, new PasswordChangeCallback(this, SuperJson.class));
    }
    else
    {
      ToastUtil.makeText(this.listener.fragment.getActivity(), ErrorMessages.lookupErrorMessage(ICityApplication.getInstance(), ((AuthResult)paramObject).getCode()), Toast.LENGTH_SHORT).show();
    }
  }
  
  @Override
  public final void onHandlerFailure(int paramInt)
  {
    ToastUtil.makeText(this.listener.fragment.getActivity(), ErrorMessages.getErrorMessage(paramInt), Toast.LENGTH_SHORT).show();
  }
}
