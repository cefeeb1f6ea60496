/*
 * Dialog that always uses the AppDialog style resource; IcityDialogBuilder creates one and sets
 * its content layout.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dalrovan.icity.mobile.R;

public final class AppDialog extends Dialog implements DialogInterface
{
    public AppDialog(Context context)
    {
        super(context, R.style.AppDialog);
    }

}
