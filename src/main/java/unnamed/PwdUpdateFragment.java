/*
 * Password-change form with old, new and confirm fields. The confirm button is wired to
 * ConfirmClickListener, which calls validatePasswordForm. If validation passes, the listener
 * starts the server-side change using this fragment's user and confirmPwdView. Pressing Done in
 * the confirm field clicks the same button. The user record is read once when the view is created,
 * and its stored password is what the old-password field is checked against.
 */
package unnamed;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.bean.User;
import com.dalrovan.icity.mobile.json.AuthResult;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.ui.personal.PersonalUI;

public class PwdUpdateFragment extends BaseTrackedFragment
  implements View.OnClickListener, TextView.OnEditorActionListener
{
  TextView oldPwdView;
  TextView newPwdView;
  TextView confirmPwdView;
  User user;
  private Button confirmButton;
  private View backButton;
  private TextView titleView;
  
  // Checks the form and shows a toast for the first problem found.
  final boolean validatePasswordForm()
  {
    boolean bool = false;
    String oldPwd = this.oldPwdView.getText().toString();
    String newPwd = this.newPwdView.getText().toString();
    String confirmPwd = this.confirmPwdView.getText().toString();
    String savedPwd = this.user.getPassword();
    // Checks run in a fixed order and stop at the first failure. Blank checks use trimmed text,
    // but the match checks compare the raw text.
    if (oldPwd.trim().equals("")) {
      ToastUtil.makeText(getActivity(), "旧密码不能为空.", Toast.LENGTH_SHORT).show();
    } else if (newPwd.trim().equals("")) {
      ToastUtil.makeText(getActivity(), "新密码不能为空.", Toast.LENGTH_SHORT).show();
    } else if (confirmPwd.trim().equals("")) {
      ToastUtil.makeText(getActivity(), "确认密码不能为空.", Toast.LENGTH_SHORT).show();
    } else if (!newPwd.equals(confirmPwd)) {
      ToastUtil.makeText(getActivity(), "两次输入的密码不一致.", Toast.LENGTH_SHORT).show();
      this.newPwdView.setText("");
      this.confirmPwdView.setText("");
    } else if (!savedPwd.equals(oldPwd)) {
      ToastUtil.makeText(getActivity(), "旧密码错误.", Toast.LENGTH_SHORT).show();
      this.oldPwdView.setText("");
    } else {
      bool = true;
    }
    return bool;
  }
  
  // Requests a fresh user token for the current account.
  final void reLogin()
  {
    // The backup is taken before the HTTP session is re-initialised and is handed to
    // LoginCallback.
    String str = ErrorHandler.backupState();
    HttpSession.init(getActivity());
    CityApiClient.firstAuthenticate(ICityApplication.getOrLoadUser().getName(), new LoginCallback(this, AuthResult.class, str));
  }
  
  public static PwdUpdateFragment newInstance(FragmentHost paramFragmentHost)
  {
    PwdUpdateFragment localPwdUpdateFragment = new PwdUpdateFragment();
    localPwdUpdateFragment.setHost(paramFragmentHost);
    return localPwdUpdateFragment;
  }
  
  public PwdUpdateFragment()
  {
    Bundle localBundle = new Bundle();
    localBundle.putString("title", "修改密码");
    // Arguments are set here so onActivityCreated can read the title without a null check.
    setArguments(localBundle);
  }
  
  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View localView = paramLayoutInflater.inflate(R.layout.fragment_personal_pwd_update, null);
    this.oldPwdView = ((TextView)localView.findViewById(R.id.old_pwd));
    this.newPwdView = ((TextView)localView.findViewById(R.id.new_pwd));
    this.confirmPwdView = ((TextView)localView.findViewById(R.id.sec_new_pwd));
    this.confirmButton = ((Button)localView.findViewById(R.id.btn_confim));
    this.confirmPwdView.setOnEditorActionListener(this);
    this.backButton = localView.findViewById(R.id.back);
    this.titleView = ((TextView)localView.findViewById(R.id.head_title));
    // If the application later switches to another user object, this field keeps the old one.
    this.user = ICityApplication.getOrLoadUser();
    return localView;
  }
  
  @Override
  public void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    if (this.backButton != null)
    {
      this.backButton.setVisibility(View.VISIBLE);
      this.backButton.setOnClickListener(this);
    }
    if (this.titleView != null)
    {
      this.titleView.setVisibility(View.VISIBLE);
      this.titleView.setText(getArguments().getString("title"));
    }
    this.confirmButton.setOnClickListener(new ConfirmClickListener(this));
  }
  
  @Override
  public boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
  {
    // Action 6 is EditorInfo.IME_ACTION_DONE and key action 1 is KeyEvent.ACTION_UP, so either
    // Done or any key release triggers the confirm button.
    if ((paramInt == 6) || ((paramKeyEvent != null) && (paramKeyEvent.getAction() == 1))) {
      this.confirmButton.performClick();
    }
    return true;
  }
  
  public final void goBack()
  {
    // Inside PersonalUI the fragment pops the back stack; any other host activity is finished.
    if ((getActivity() instanceof PersonalUI)) {
      getFragmentManager().popBackStack();
    } else {
      getActivity().finish();
    }
  }
  
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.back: 
      if (this.host != null) {
        this.host.onBack();
      }
      break;
    }
  }
}
