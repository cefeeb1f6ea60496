/*
 * Builds a PersonalDialog whose content is the icity_screem_dialog layout, sized to fill its
 * parent and centered horizontally. A touch anywhere on the content dismisses the dialog through
 * DialogDismissListener. onClick forwards top and mid button clicks to the public listeners. It
 * only runs where this builder is set as a button's click listener, and the constructor sets none.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dalrovan.icity.mobile.R;

public final class ScreenDialogBuilder implements View.OnClickListener
{
    public DialogInterface.OnClickListener midListener;
    public DialogInterface.OnClickListener topListener;
    
	public PersonalDialog dialog;
	public View contentView;

    public ScreenDialogBuilder(Context context)
    {
        dialog = new PersonalDialog(context, (byte) 0);
        contentView = LayoutInflater.from(context).inflate(R.layout.icity_screem_dialog, null);
        android.widget.LinearLayout.LayoutParams params = 
        		new LinearLayout.LayoutParams(-1, -1);
        params.gravity = 1;
        contentView.setLayoutParams(params);
        dialog.setContentView(contentView);
        // Because this listener returns false, touches on child buttons still reach their own
        // handlers.
        contentView.setOnTouchListener(new DialogDismissListener(this));
    }

    public void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.top_button:
            if(topListener != null)
                topListener.onClick(dialog, R.id.top);
            break;

        case R.id.mid_button:
            if(midListener != null)
                midListener.onClick(dialog, R.id.mid_button);
            break;

        default:
            break;
        }
    }

   
}
