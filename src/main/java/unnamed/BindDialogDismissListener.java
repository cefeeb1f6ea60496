/*
 * Touch listener that dismisses PersonalBindUI's type popup when it exists and is showing. It
 * returns false, so the touch is not consumed and the view still handles it as usual.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.dalrovan.scity.ui.personal.bind.PersonalBindUI;

public final class BindDialogDismissListener
    implements android.view.View.OnTouchListener
{
	final PersonalBindUI ui;

    public BindDialogDismissListener(PersonalBindUI personalbindui)
    {
        ui = personalbindui;
    }

    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        if(PersonalBindUI.getTypePopup(ui) != null && PersonalBindUI.getTypePopup(ui).isShowing())
            PersonalBindUI.getTypePopup(ui).dismiss();
        return false;
    }
}
