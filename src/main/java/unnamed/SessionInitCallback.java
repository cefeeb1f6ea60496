/*
 * Second authentication step, chained from LoginCallback. Code "0" stores the heartbeat token
 * through setCurrentRegion. Any other code restores the saved state for the user name, and in both
 * cases the fragment goes back. A failed request also restores state, then finishes the activity
 * before calling goBack.
 */
package unnamed;

import com.dalrovan.icity.mobile.json.AuthResult;
import com.dalrovan.scity.ICityApplication;

final class SessionInitCallback extends AbstractResultHandler {
	final LoginCallback parent;
	SessionInitCallback(LoginCallback loginCallback,Class class1)
	{
		super(class1);
		parent = loginCallback;
	}
	@Override
	public final void onHandlerSuccess(Object obj)
	{
		AuthResult authresult2=(AuthResult)obj;
		// Putting the literal first means a null code takes the restore branch instead of
		// throwing.
		if("0".equals(authresult2.getCode()))
			ICityApplication.getInstance().setCurrentRegion(authresult2.getHeartBeatToken());
		else
			ErrorHandler.restoreState(parent.userName,  HttpSession.getInstance().storage.get());
		parent.fragment.goBack();
	}
	
	@Override
	public final void onHandlerFailure(int i) {ErrorHandler.restoreState(parent.userName,  HttpSession.getInstance().storage.get());
	parent.fragment.getActivity().finish();
	parent.fragment.goBack();
	}

}
