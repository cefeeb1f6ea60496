/*
 * Downloads the signed-in user's avatar off the calling thread. It passes the result's avatar
 * address, together with the current user's picture file name and name, to
 * HttpHelper.downloadBitmap.
 */
package unnamed;

import com.dalrovan.icity.mobile.json.UserInfoResult;
import com.dalrovan.scity.ICityApplication;

final class AvatarDownloadThread extends Thread {

    final UserInfoCallback owner;
    final UserInfoResult userInfo;

    AvatarDownloadThread(UserInfoCallback callback, UserInfoResult userinforesult) {
        super();
        this.owner = callback;
        this.userInfo = userinforesult;
    }

    @Override
    public final void run() {
        // The user is read from getOrLoadUser when the thread runs, not when it is built.
        HttpHelper.downloadBitmap(userInfo.getAvatarAddr(), ICityApplication.getOrLoadUser().getPicFileName(), ICityApplication.getOrLoadUser().getName());
    }
}
