/*
 * Handles the reply to a password change, reaching the fragment through ModifyPwdHandler and its
 * listener. On code "0" it saves the confirmed password to the current user and to the database,
 * then shows a message. If the activity is a PersonalUI with a host, it steps back one page, and
 * then it asks the fragment to log in again. Other codes show the message for that server code,
 * and failed requests show the status message.
 */
package unnamed;

import android.widget.Toast;

import com.dalrovan.icity.mobile.json.SuperJson;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.ui.personal.PersonalUI;

final class PasswordChangeCallback extends AbstractResultHandler {
	final ModifyPwdHandler holder;
	
	PasswordChangeCallback(ModifyPwdHandler modifyPwdHandler,Class class1)
	{
		super(class1);
		holder=modifyPwdHandler;
	}
	@Override
	public final void onHandlerSuccess(Object obj)
	{
		SuperJson superjson = (SuperJson)obj;
		if(superjson.getCode().equals("0"))
		{
			// The password is read from the confirm view when the reply arrives, so it reflects
			// that field's text at that moment.
			ICityApplication.getCurrentUser().setPassword(holder.listener.fragment.confirmPwdView.getText().toString());
			DatabaseManager.updateUser(ICityApplication.getCurrentUser());
			ToastUtil.makeText(holder.listener.fragment.getActivity(), "\u5BC6\u7801\u4FEE\u6539\u6210\u529F.", Toast.LENGTH_SHORT).show();
			// host is checked only when the activity is a PersonalUI; reLogin runs in every
			// success case.
			if((holder.listener.fragment.getActivity() instanceof PersonalUI) && holder.listener.fragment.host != null)
			{
				holder.listener.fragment.host.selectPreviousPage();
			}
			holder.listener.fragment.reLogin();
		} else  
			ToastUtil.makeText(
					holder.listener.fragment.getActivity(),
					ErrorMessages.lookupErrorMessage(
							ICityApplication.getInstance(), superjson.getCode()),
					0).show();
		}
        @Override
        public final void onHandlerFailure(int i) {
		ToastUtil.makeText(holder.listener.fragment.getActivity(), ErrorMessages.getErrorMessage(i), Toast.LENGTH_SHORT).show();
        }

}
