/*
 * Touch listener that dismisses PersonalOrderInfoUI's type popup when it exists and is showing. It
 * returns false, so the touch still reaches the view's normal handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.dalrovan.scity.ui.personal.bind.PersonalOrderInfoUI;

public final class OrderInfoDismissListener
    implements android.view.View.OnTouchListener
{
	final PersonalOrderInfoUI ui;

    public OrderInfoDismissListener(PersonalOrderInfoUI personalorderinfoui)
    {
        ui = personalorderinfoui;
    }

    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        if(PersonalOrderInfoUI.getTypePopup(ui) != null && PersonalOrderInfoUI.getTypePopup(ui).isShowing())
            PersonalOrderInfoUI.getTypePopup(ui).dismiss();
        return false;
    }
}
