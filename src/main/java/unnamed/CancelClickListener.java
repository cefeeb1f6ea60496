/*
 * Click handler for the register screen's cancel button; it closes the whole host activity instead
 * of returning to an earlier page.
 */
package unnamed;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final RegisterFragment owner;

	CancelClickListener(RegisterFragment paramRegisterFragment) {
		this.owner = paramRegisterFragment;
	}

	@Override
	public final void onClick(View paramView) {
		this.owner.getActivity().finish();
	}
}
