/*
 * Checkbox listener: when the box it watches becomes checked, it also checks the login fragment's
 * remember box; unchecking the watched box changes nothing.
 */
package unnamed;

import android.widget.CompoundButton;

final class CheckRememberListener implements CompoundButton.OnCheckedChangeListener
{
  final LoginFragment fragment;
  
  CheckRememberListener(LoginFragment paramLoginFragment)
  {
    this.fragment = paramLoginFragment;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    if (paramBoolean) {
      this.fragment.rememberCheck.setChecked(true);
    }
  }
}
