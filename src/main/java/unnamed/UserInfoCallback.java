/*
 * Handles the user-info reply during login. A code of "0" stores the info on the current user and,
 * when an avatar address is present, starts an AvatarDownloadThread. Failures are only logged, and
 * exceptions while applying the info are swallowed.
 */
package unnamed;

import android.text.TextUtils;

import com.dalrovan.icity.mobile.AbsLoginingUI;
import com.dalrovan.icity.mobile.json.UserInfoResult;
import com.dalrovan.scity.ICityApplication;

public final class UserInfoCallback extends AbstractResultHandler {

    final AbsLoginingUI loginUi;

    public UserInfoCallback(AbsLoginingUI absloginingui, Class class1) {
        super(class1);
        loginUi = absloginingui;
    }

    @Override
    public final void onHandlerFailure(int i) {
        loginUi.logger.log("getUsrInfo=%d", Integer.valueOf(i));
    }

    @Override
    public final void onHandlerSuccess(Object obj) {
        obj = (UserInfoResult) obj;
        try {
            if ("0".equals(((UserInfoResult) (obj)).getCode())) {
                ICityApplication.getOrLoadUser().setUserInfo(((UserInfoResult) (obj)));
                // The download runs on its own thread, so this callback returns without waiting
                // for the image.
                if (!TextUtils.isEmpty(((UserInfoResult) (obj)).getAvatarAddr()))
                    (new AvatarDownloadThread(this, ((UserInfoResult) (obj)))).start();
            }
        } catch (Exception exception) {
            // 用户信息处理失败时忽略
        }
    }
}
