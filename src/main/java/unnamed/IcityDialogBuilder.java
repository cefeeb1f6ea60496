/*
 * Builds an AppDialog with the icity_dialog layout through chained setters that return the
 * builder. Each button becomes visible only when set. Its clicks go through this builder's
 * onClick, which disables the clicked view and forwards the click to that button's listener,
 * passing the button's resource id as the which value. show re-enables every set button before
 * showing, so a reused dialog accepts clicks again. The builder never dismisses the dialog;
 * listeners have to.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;

public final class IcityDialogBuilder implements View.OnClickListener
{
	/**
	 * Public and also returned by getDialog, so callers can change the dialog directly.
	 */
	public AppDialog dialog;
	
    private View leftButton;
    private View rightButton;
    private DialogInterface.OnClickListener leftListener;
    private DialogInterface.OnClickListener rightListener;

    public IcityDialogBuilder(Context context)
    {
        dialog = new AppDialog(context);
        dialog.setContentView(R.layout.icity_dialog);
    }

    public IcityDialogBuilder setCancelable(boolean cancelable)
    {
        dialog.setCancelable(cancelable);
        // The same flag controls both back-key cancel and cancel on an outside touch.
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public IcityDialogBuilder setMessage(String message)
    {
        ((TextView)dialog.findViewById(R.id.message)).setText(message);
        return this;
    }

    public IcityDialogBuilder setLeftButton(String leftTip, DialogInterface.OnClickListener listener)
    {
        leftListener = listener;
        // The view is looked up again on each call; calling again replaces the text and the
        // listener.
        leftButton = dialog.findViewById(R.id.left_button);
        ((TextView)leftButton).setText(leftTip);
        leftButton.setOnClickListener(this);
        leftButton.setVisibility(View.VISIBLE);
        return this;
    }

    public IcityDialogBuilder setRightButton(String rightTip, DialogInterface.OnClickListener listener)
    {
        rightListener = listener;
        rightButton = dialog.findViewById(R.id.right_button);
        ((TextView)rightButton).setText(rightTip);
        rightButton.setOnClickListener(this);
        rightButton.setVisibility(View.VISIBLE);
        return this;
    }

    public AppDialog getDialog()
    {
        return dialog;
    }

    public IcityDialogBuilder show()
    {
        if(leftButton != null)
            leftButton.setEnabled(true);
        if(rightButton != null)
            rightButton.setEnabled(true);
        dialog.show();
        return this;
    }

    public void onClick(View view)
    {
        // Disabled before the listener runs so a second tap does nothing, and it stays disabled
        // until show runs again.
        view.setEnabled(false);
        switch(view.getId())
        {
        case R.id.right_button:
            if(rightListener != null)
                rightListener.onClick(dialog, R.id.right_button);
            break;

        case R.id.left_button:
            if(leftListener != null)
                leftListener.onClick(dialog, R.id.left_button);
            break;

        // Any other view is ignored, though it has already been disabled above.
        default:
            break;
        }
    }

}
