/*
 * Click listener that finishes FreetermsActivity. It behaves exactly like FreetermsCancelListener,
 * so either button just closes the screen.
 */
package unnamed;

import android.view.View;

import com.dalrovan.scity.ui.freeterms.FreetermsActivity;

public final class FreetermsCloseListener implements View.OnClickListener
{
	final FreetermsActivity activity;

    public FreetermsCloseListener(FreetermsActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        activity.finish();
    }
}
