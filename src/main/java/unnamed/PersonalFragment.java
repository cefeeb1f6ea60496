/*
 * Personal-management screen offering password change, nickname editing and logout, plus a display
 * of the user's points. When the activity is ready it makes sure the current user has user info,
 * fetching it first through UserInfoHandler if needed. It then requests the info again through
 * loadUserInfo so that IntegralHandler can fill the points view. Menu taps either swap a child
 * fragment into this PersonalUI page and mark the matching row selected, or start ForFragmentUI in
 * other activities. Logout goes through a confirmation dialog whose listeners live in separate
 * classes and read this fragment's package-visible fields.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.bean.User;
import com.dalrovan.icity.mobile.json.UserInfoResult;
import com.dalrovan.scity.ICityApplication;
import com.dalrovan.scity.ui.ForFragmentUI;
import com.dalrovan.scity.ui.personal.PersonalUI;

public class PersonalFragment extends BaseTrackedFragment
  implements View.OnClickListener
{
  private Button logoutButton;
  private LinearLayout nicknameLayout;
  private LinearLayout pwdLayout;
  /**
   * Package-visible so the info callbacks can write the points text.
   */
  TextView integralView;
  private User user;
  /**
   * Built on the first logout tap and reused afterwards; LogoutResultHandler also cancels it after
   * a successful logout.
   */
  IcityDialogBuilder logoutDialog;
  /**
   * Only null-checked and deselected by the logout flow; this class never assigns it.
   */
  LinearLayout menuItemLayout;
  private Handler handler = new Handler();
  
  public PersonalFragment()
  {
    // The title argument is set in the constructor, so every instance carries it, including ones
    // the framework recreates.
    Bundle localBundle = new Bundle();
    localBundle.putString("title", "个人管理");
    setArguments(localBundle);
  }
  
  public static PersonalFragment newInstance(FragmentHost paramFragmentHost)
  {
    PersonalFragment localPersonalFragment = new PersonalFragment();
    localPersonalFragment.setHost(paramFragmentHost);
    return localPersonalFragment;
  }
  
  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    View localView = paramLayoutInflater.inflate(R.layout.fragment_personal_manager, null);
    this.logoutButton = ((Button)localView.findViewById(R.id.btn_logout));
    this.nicknameLayout = ((LinearLayout)localView.findViewById(R.id.m_upd_nicNmae));
    this.pwdLayout = ((LinearLayout)localView.findViewById(R.id.m_upd_pwd));
    this.logoutButton.setOnClickListener(this);
    this.nicknameLayout.setOnClickListener(this);
    this.pwdLayout.setOnClickListener(this);
    this.integralView = ((TextView)localView.findViewById(R.id.userIntegral));
    return localView;
  }
  
  @Override
  public void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    this.user = ICityApplication.getOrLoadUser();
    // Without cached user info, the points load waits for UserInfoHandler, which stores the info
    // and then calls loadUserInfo.
    if (this.user.getUserInfo() == null) {
      CityApiClient.obtainUserInfo(this.user.getName(), new UserInfoHandler(this, UserInfoResult.class));
    } else {
      if (!"guest".equals(ICityApplication.getOrLoadUser().getName())) {
        CityApiClient.syncSubscriber(ICityApplication.getOrLoadUser().getName());
      }
      CityApiClient.syncSubscriber(ICityApplication.getOrLoadUser().getName());
      loadUserInfo();
    }
  }
  
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.m_upd_pwd: 
      if (getActivity() != null) {
        if ((getActivity() instanceof PersonalUI))
        {
          FragmentTransaction localFragmentTransaction = getFragmentManager().beginTransaction();
          // Inside PersonalUI the child page replaces the thirdMenuFragment container, and the
          // host is told the content changed.
          localFragmentTransaction.replace(R.id.thirdMenuFragment, PwdUpdateFragment.newInstance(getFragmentHost()));
          localFragmentTransaction.commit();
          if (this.host != null) {
            this.host.onContentReplaced();
          }
          this.nicknameLayout.setSelected(false);
          this.pwdLayout.setSelected(true);
        }
        else
        {
          startActivity(new Intent(getActivity(), ForFragmentUI.class)
            .putExtra("title", "修改密码").putExtra("fragment", PwdUpdateFragment.class.getName()));
        }
      }
      break;
    case R.id.m_upd_nicNmae: 
      if (getActivity() != null) {
        if ((getActivity() instanceof PersonalUI))
        {
          FragmentTransaction localFragmentTransaction = getFragmentManager().beginTransaction();
          localFragmentTransaction.replace(R.id.thirdMenuFragment, PersonalInfoFragment.newInstance(getFragmentHost()));
          localFragmentTransaction.commit();
          if (this.host != null) {
            this.host.onContentReplaced();
          }
          this.nicknameLayout.setSelected(true);
          this.pwdLayout.setSelected(false);
        }
        else
        {
          // Unlike the password entry, no title extra is passed for the nickname screen.
          startActivity(new Intent(getActivity(), ForFragmentUI.class).putExtra("fragment", PersonalInfoFragment.class.getName()));
        }
      }
      break;
    case R.id.btn_logout: 
      if (this.logoutDialog == null) {
        this.logoutDialog = new IcityDialogBuilder(getActivity()).setMessage("您确定要退出智慧社区吗?").setLeftButton("确定", new LogoutDialogListener(this)).setRightButton("取消", new LogoutCancelListener(this)).setCancelable(false);
      }
      this.logoutDialog.show();
    }
  }
  
  final void loadUserInfo()
  {
    // Issues a user-info request whose only use here is the points value shown by IntegralHandler.
    CityApiClient.obtainUserInfo(this.user.getName(), new IntegralHandler(this, UserInfoResult.class));
  }
}
