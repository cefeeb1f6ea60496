/*
 * Touch listener that ScreenDialogBuilder puts on its content view. Any touch dismisses the
 * builder's dialog when it is showing, and returning false leaves the touch unconsumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class DialogDismissListener implements View.OnTouchListener
{
	final ScreenDialogBuilder owner;

	DialogDismissListener(ScreenDialogBuilder builder)
	{
		owner = builder;
	}

	public final boolean onTouch(View view, MotionEvent motionevent)
	{
		if ((owner.dialog != null) && (owner.dialog.isShowing()))
			owner.dialog.dismiss();
		return false;
	}
}
