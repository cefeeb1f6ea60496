/*
 * Checkbox listener: when the box it watches becomes unchecked, it also unchecks the login
 * fragment's auto-login box; checking the watched box changes nothing.
 */
package unnamed;

import android.widget.CompoundButton;

final class UncheckRememberListener implements CompoundButton.OnCheckedChangeListener
{
  final LoginFragment fragment;
  
  UncheckRememberListener(LoginFragment paramLoginFragment)
  {
    this.fragment = paramLoginFragment;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    if (!paramBoolean) {
      this.fragment.autoLoginCheck.setChecked(false);
    }
  }
}
