/*
 * Handles the reply to a profile save from PersonalInfoFragment. On code "0" it copies the saved
 * values into the in-memory user, shows a success toast and leaves the screen; any other code, or
 * a failed request, shows an error message looked up from the code.
 */
package unnamed;

import android.widget.Toast;

import com.dalrovan.icity.mobile.json.SuperJson;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.ui.personal.PersonalUI;

final class UpdateUserInfoHandler extends AbstractResultHandler {

	final PersonalInfoFragment fragment;

	final String nickName;

	final String email;

	final String realName;

	final String address;

	UpdateUserInfoHandler(PersonalInfoFragment infoFragment,
			Class<?> resultClass, String nickName, String email,
			String realName, String address) {
		super(resultClass);
		fragment = infoFragment;
		this.nickName = nickName;
		this.email = email;
		this.realName = realName;
		this.address = address;
	}

	public final void onHandlerSuccess(Object result) {
		SuperJson superJson = (SuperJson) result;
		if (superJson.getCode().equals("0")) {
			// The nickname is set both on the user and on its user info, while the other fields
			// are kept only in the user info.
			ICityApplication.getOrLoadUser().setNickName(nickName);
			ICityApplication.getOrLoadUser().getUserInfo()
					.setNickname(nickName);
			ICityApplication.getOrLoadUser().getUserInfo().setEmail(email);
			ICityApplication.getOrLoadUser().getUserInfo()
					.setRealName(realName);
			ICityApplication.getOrLoadUser().getUserInfo()
					.setContactAddress(address);
			ToastUtil.makeText(fragment.getActivity(),
					"资料修改成功.", Toast.LENGTH_SHORT).show();
			// Inside PersonalUI the host steps back if one is set; in any other activity the
			// activity itself is finished.
			if (fragment.getActivity() instanceof PersonalUI) {
				if (fragment.host != null)
					fragment.host.goBack();
			} else {
				fragment.getActivity().finish();
			}
		} else {
			String errorMessage = ErrorMessages.lookupErrorMessage(
					ICityApplication.getInstance(),
					superJson.getCode());
			ToastUtil
					.makeText(fragment.getActivity(), errorMessage,
							Toast.LENGTH_SHORT).show();
		}
	}

	public final void onHandlerFailure(int errorCode) {
		String errorMessage = ErrorMessages.getErrorMessage(errorCode);
		ToastUtil.makeText(fragment.getActivity(), errorMessage,
				Toast.LENGTH_SHORT).show();

	}
}
