/*
 * Dialog button handler that only dismisses the dialog, leaving the fragment and its messages
 * unchanged.
 */
package unnamed;

import android.content.DialogInterface;

import com.dalrovan.scity.fragment.personal.PersonalSystemMsgFragment;

public final class SystemMsgCancelListener implements DialogInterface.OnClickListener {
    final PersonalSystemMsgFragment fragment;

    public SystemMsgCancelListener(PersonalSystemMsgFragment fgt) {
        this.fragment = fgt;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
