/*
 * Click handler for the send-code button of ResetPasswordFragment. It trims the phone input and
 * rejects an empty or invalid number with a toast. Otherwise it requests a resetPassword code,
 * passing a code generated by the fragment, and routes the reply to SendCodeCallback.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.dalrovan.icity.mobile.json.SuperJson;

final class SendCodeClickListener implements View.OnClickListener {
    final ResetPasswordFragment fragment;

    SendCodeClickListener(ResetPasswordFragment fgt) {
        this.fragment = fgt;
    }

    @Override
    public final void onClick(View v) {
        String phone = this.fragment.phoneInput.getText().toString().trim();
        if (phone.equals("")) {
            ToastUtil.makeText(SendCodeClickListener.this.fragment.getActivity(), "手机号码不能为空.", Toast.LENGTH_SHORT).show();
        } else if (!NetworkUtils.isValidPhone(phone)) {
            ToastUtil.makeText(SendCodeClickListener.this.fragment.getActivity(), "手机号码输入不正确.", Toast.LENGTH_SHORT).show();
            // Only an invalid number clears the input; an empty one is left as it is.
            SendCodeClickListener.this.fragment.phoneInput.setText("");
        } else {
            CityApiClient.sendVerifyCode("resetPassword", phone, this.fragment.generateVerifyCode(),
                    new SendCodeCallback(this, SuperJson.class));
        }
    }
}
