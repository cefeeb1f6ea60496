/*
 * Applies download messages to the update screen on the handler's thread. Message 1 shows arg1 as
 * bar progress and percent text. Message 3 handles a failure. Message 4 carries the downloaded
 * file path and starts the install only when the file's check value matches the expected MD5. Each
 * ending path clears the download thread or dispatches event 26, and every path except progress
 * finishes the screen.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalrovan.icity.mobile.UpdateAppUI;
import com.dalrovan.icity.mobile.secret.jni.CryptoUtils;

public final class UpdateHandler extends Handler {

    final UpdateAppUI updateUi;

    public UpdateHandler(UpdateAppUI updateappui) {
        super();
        updateUi = updateappui;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            case 3: // '\003'
                UpdateAppUI.clearDownloadThread();
                ToastUtil.makeText(updateUi, "\u4E0B\u8F7D\u66F4\u65B0\u5931\u8D25,\u4E0B\u6B21\u8FD0\u884C\u542F\u52A8\u66F4\u65B0", Toast.LENGTH_SHORT).show();
                EventDispatcher.dispatch(26, new BooleanEvent(UpdateAppUI.isForceUpdate(updateUi)));
                updateUi.finish();
                break;

            case 1: // '\001'
                int i = message.arg1;
                UpdateAppUI.getProgressBar(updateUi).setProgress(i);
                UpdateAppUI.getProgressText(updateUi).setText((new StringBuilder()).append(i).append("%").toString());
                break;

            case 4: // '\004'
                UpdateAppUI.clearDownloadThread();
                // obj must be non-null here, since toString is called before the empty check.
                String s = message.obj.toString();
                if (!TextUtils.isEmpty(s)) {
                    new Md5Cipher();
                    // Compares case-insensitively the value CryptoUtils.encrypt returns for the
                    // path with the MD5 in the update info.
                    if (CryptoUtils.encrypt(3, s, null).equalsIgnoreCase(updateUi.updateInfo.getMd5())) {
                        Intent intent = NetworkUtils.getInstallIntent(s);
                        updateUi.startActivity(intent);
                        // On this path the event is built with an extra byte argument that the
                        // failure paths do not pass.
                        EventDispatcher.dispatch(26, new BooleanEvent(UpdateAppUI.isForceUpdate(updateUi), (byte) 0));
                        updateUi.finish();
                        return;
                    }
                }
                // Reached when the path is empty or the check fails; the install intent is never
                // started on this path.
                ToastUtil.makeText(updateUi, "MD5\u6821\u9A8C\u5931\u8D25\uFF0C\u4E0B\u6B21\u66F4\u65B0\u5B89\u88C5!", Toast.LENGTH_SHORT).show();
                EventDispatcher.dispatch(26, new BooleanEvent(UpdateAppUI.isForceUpdate(updateUi)));
                updateUi.finish();
                return;
        }
    }
}
