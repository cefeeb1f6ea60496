/*
 * Confirm handler for a dialog that deletes stored system messages for a
 * PersonalSystemMsgFragment. It deletes either the whole _message table or the single message at
 * the given adapter position, updating the database before the adapter. Any exception in either
 * branch is caught. The dialog is dismissed in every case, and a toast reports success or failure.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.dalrovan.icity.mobile.push.Messages;
import com.dalrovan.scity.fragment.personal.PersonalSystemMsgFragment;

public final class DeleteMessageClickListener implements DialogInterface.OnClickListener {
    final PersonalSystemMsgFragment fragment;
    /**
     * An adapter position, or the -1 marker checked in onClick.
     */
    final int position;

    public DeleteMessageClickListener(PersonalSystemMsgFragment fgt, int position) {
        this.fragment = fgt;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            // -1 means every message is deleted
            if (DeleteMessageClickListener.this.position == -1) {
                // After the table is cleared, removeMessage receives the same -1 marker.
                DatabaseManager.clearTable("_message");
                PersonalSystemMsgFragment.getAdapter(DeleteMessageClickListener.this.fragment).removeMessage(-1);
            } else {
                // The item is read from the adapter before removeMessage, while the position still
                // points at it. The database row goes first.
                DatabaseManager.deleteMessage(((Messages) PersonalSystemMsgFragment.getAdapter(DeleteMessageClickListener.this.fragment)
                        .getItem(DeleteMessageClickListener.this.position)).getId());
                PersonalSystemMsgFragment.getAdapter(DeleteMessageClickListener.this.fragment).removeMessage(DeleteMessageClickListener.this.position);
            }
            // The success toast appears only when both the database step and the adapter step
            // returned without throwing.
            dialog.dismiss();
            ToastUtil.makeText(DeleteMessageClickListener.this.fragment.getActivity(),
                    "删除成功.", Toast.LENGTH_SHORT).show();
        } catch(Exception e) {
            dialog.dismiss();
            ToastUtil.makeText(DeleteMessageClickListener.this.fragment.getActivity(), "删除失败,请稍后再试.", Toast.LENGTH_SHORT).show();
        }
    }
}
