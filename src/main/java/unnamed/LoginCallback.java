/*
 * First step of re-authenticating after a password update on PwdUpdateFragment. On code "0", the
 * returned token goes to a second authentication using the current user's stored name and
 * password, and SessionInitCallback handles that reply. Any other code, or a failed request,
 * restores the saved state for userName from the HTTP session's storage and sends the fragment
 * back.
 */
package unnamed;

import com.dalrovan.icity.mobile.json.AuthResult;
import com.dalrovan.scity.ICityApplication;

final class LoginCallback extends AbstractResultHandler {
	final PwdUpdateFragment fragment;
	final String userName;
	LoginCallback(PwdUpdateFragment fragment, Class class1,String userName)
	{
		super(class1);
		this.fragment = fragment;
		this.userName = userName;
	
	}
	@Override
	public final void onHandlerSuccess(Object obj)
	{

		AuthResult authresult = (AuthResult)obj;
		// Putting the literal first means a null code takes the else branch instead of throwing.
		if("0".equals(authresult.getCode()))
		{
			CityApiClient.secondAuthenticate(ICityApplication.getCurrentUser().getName(), ICityApplication.getCurrentUser().getPassword(), authresult.getUserToken(),new SessionInitCallback(this,AuthResult.class));
		} else 
		{
			ErrorHandler.restoreState(userName, HttpSession.getInstance().storage.get());
			fragment.goBack();
		}
        	
	}
	@Override
	public final void onHandlerFailure(int i) {
                ErrorHandler.restoreState(userName, HttpSession.getInstance().storage.get());
                fragment.goBack();
        }		
}
