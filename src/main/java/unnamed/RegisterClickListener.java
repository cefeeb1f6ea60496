/*
 * Opens the registration screen from the login fragment, either inside AlertPersonalUI or in a new
 * ForFragmentUI activity given the title and the fragment class name.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.scity.ui.ForFragmentUI;
import com.dalrovan.scity.ui.personal.AlertPersonalUI;

final class RegisterClickListener implements View.OnClickListener
{
  final LoginFragment fragment;
  
  RegisterClickListener(LoginFragment paramLoginFragment)
  {
    this.fragment = paramLoginFragment;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    if ((this.fragment.getActivity() instanceof AlertPersonalUI))
    {
      // The alert activity's header views are borrowed and stored on the fragment, then retitled;
      // the close view is hidden and the header is restyled for the registration form.
      this.fragment.hintView = ((TextView)this.fragment.getActivity().findViewById(R.id.dialogTitle));
      this.fragment.errorView = ((TextView)this.fragment.getActivity().findViewById(R.id.dialogClose));
      this.fragment.hintView.setText("注册");
      this.fragment.errorView.setVisibility(View.INVISIBLE);
      this.fragment.getActivity().findViewById(R.id.alert_head).setBackgroundResource(R.color.head_line);
      this.fragment.getActivity().findViewById(R.id.alert_line).setVisibility(View.VISIBLE);
      FragmentTransaction localFragmentTransaction = this.fragment.getFragmentManager().beginTransaction();
      localFragmentTransaction.replace(R.id.alert_fragment, new RegisterFragment());
      // The back-stack entry lets a back-stack pop return to the login form inside the same
      // activity.
      localFragmentTransaction.addToBackStack(RegisterFragment.class.getName());
      localFragmentTransaction.commit();
    }
    else
    {
      Intent localIntent = new Intent(this.fragment.getActivity(), ForFragmentUI.class).putExtra("title", "注册").putExtra("fragment", RegisterFragment.class.getName());
      this.fragment.startActivity(localIntent);
    }
  }
}
