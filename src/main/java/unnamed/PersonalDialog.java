/*
 * Dialog that uses the PerDialog style. Its only public constructor takes a byte that is never
 * read and forwards to the private one; ScreenDialogBuilder passes 0.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dalrovan.icity.mobile.R;

public final class PersonalDialog extends Dialog implements DialogInterface
{
    private PersonalDialog(Context context)
    {
        super(context, R.style.PerDialog);
    }

    public PersonalDialog(Context context, byte unused)
    {
        this(context);
    }

}
