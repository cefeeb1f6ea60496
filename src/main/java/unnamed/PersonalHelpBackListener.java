/*
 * Click listener that finishes PersonalHelpUI, closing the help screen.
 */
package unnamed;

import android.view.View;

import com.dalrovan.scity.ui.personal.PersonalHelpUI;

public final class PersonalHelpBackListener
    implements View.OnClickListener
{
	final PersonalHelpUI ui;

    public PersonalHelpBackListener(PersonalHelpUI ui)
    {
        this.ui = ui;
    }

    public final void onClick(View view)
    {
        ui.finish();
    }
}
