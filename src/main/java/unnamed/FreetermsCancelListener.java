/*
 * Click listener that finishes FreetermsActivity. It behaves exactly like FreetermsCloseListener,
 * so either button just closes the screen.
 */
package unnamed;

import android.view.View;

import com.dalrovan.scity.ui.freeterms.FreetermsActivity;

public final class FreetermsCancelListener implements View.OnClickListener
{
	final FreetermsActivity activity;

    public FreetermsCancelListener(FreetermsActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        activity.finish();
    }
}
