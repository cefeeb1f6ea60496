/*
 * Talks to the server through CityApiClient and turns its JSON results into the remote-facing
 * types. searchRegions and getAppInfo send a request, accept only a response code of "0" and copy
 * the matching fields. getToken reads a stored token entry. authenticate posts the first login
 * step to the main thread, where AuthHandler and then UserTokenHandler carry the login through to
 * the caller's callback.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalrovan.icity.mobile.json.AuthResult;
import com.dalrovan.icity.mobile.json.RegionResult;
import com.dalrovan.icity.mobile.json.RequestUpdateAppInfo;
import com.dalrovan.icity.mobile.json.ResponseUpdateAppInfo;
import com.dalrovan.icity.mobile.remote.AppInfo;
import com.dalrovan.icity.mobile.remote.RegionInfo;
import com.dalrovan.scity.ICityApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ServerServiceImpl implements ServerService {
    @Override
    public final List<RegionInfo> searchRegions(String str) {
        // Returns null when the request fails or the code is not "0"; otherwise it returns a list,
        // which may be empty.
        ArrayList arrayList = null;
        RegionResult a = CityApiClient.queryRegions(str);
        if (a != null && "0".equals(a.getCode())) {
            List<RegionResult.FullNameCommunity> resultList = a.getResultList();
            if (resultList != null && resultList.size() >= 0) {
                ArrayList arrayList2 = new ArrayList();
                for (RegionResult.FullNameCommunity fullNameCommunity : resultList) {
                    // Results without a group id are left out, and the rest are copied field by
                    // field.
                    if (!TextUtils.isEmpty(fullNameCommunity.getGroupId())) {
                        RegionInfo regionInfo = new RegionInfo();
                        regionInfo.setDistrictId(fullNameCommunity.getDistrictCode());
                        regionInfo.setDistrictName(fullNameCommunity.getDistrictName());
                        regionInfo.setStreetId(fullNameCommunity.getStreetCode());
                        regionInfo.setStreetName(fullNameCommunity.getStreetName());
                        regionInfo.setCommitteeId(fullNameCommunity.getCommitteeCode());
                        regionInfo.setCommitteeName(fullNameCommunity.getCommitteeName());
                        regionInfo.setPropertyId(fullNameCommunity.getPropertyCode());
                        regionInfo.setPropertyName(fullNameCommunity.getPropertyName());
                        regionInfo.setGroupId(fullNameCommunity.getGroupId());
                        arrayList2.add(regionInfo);
                    }
                }
                arrayList = arrayList2;
            }
        }
        return arrayList;
    }

    @Override
    public final String getToken() {
        // The entry is split as name=value, so "t=abc" yields "abc". Anything that does not split
        // into exactly two parts, such as "a=b=c" or "abc", is returned whole.
        String a = ErrorHandler.getTokenEntry();
        if (a == null) {
            a = null;
        } else {
            String[] split2 = a.split("=");
            if (split2.length == 2) {
                a = split2[1];
            }
        }
        return a;
    }

    @Override
    public final AppInfo getAppInfo(String str, int i) {
        AppInfo appInfo;
        try {
            // An empty app code returns null without sending a request.
            if (!TextUtils.isEmpty(str)) {
                RequestUpdateAppInfo requestUpdateAppInfo = new RequestUpdateAppInfo();
                ArrayList arrayList = new ArrayList();
                // The request carries a single item: the app code and the installed version as
                // text, for example 12 sent as "12".
                arrayList.add(new RequestUpdateAppInfo.UpdateAppInfo(str, "" + i));
                requestUpdateAppInfo.setUpdateList(arrayList);
                ResponseUpdateAppInfo a = CityApiClient.checkAppUpdate(requestUpdateAppInfo);
                if (a != null && "0".equals(a.getCode())) {
                    appInfo = null;
                    List<ResponseUpdateAppInfo.UpdateAppInfoResult> appUpdateList = a.getAppUpdateList();
                    if (appUpdateList != null) {
                        Iterator<ResponseUpdateAppInfo.UpdateAppInfoResult> it2 = appUpdateList.iterator();
                        while (it2.hasNext()) {
                            ResponseUpdateAppInfo.UpdateAppInfoResult next = it2.next();
                            // Only the first entry whose app code equals the requested one is
                            // used; no match leaves the result null.
                            if (str.equals(next.getAppcode())) {
                                appInfo = new AppInfo("" + next.getVersionCode(), next.getMd5(), next.getDownloadAddr());
                                break;
                            }
                        }
                    }
                } else {
                    appInfo = null;
                }
            } else {
                appInfo = null;
            }
            return appInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final void authenticate(final String str, final String str2, final CallBack callBack) {
        // The HTTP session is set up with the application context before the first request is
        // queued.
        HttpSession.init(ICityApplication.getInstance());
        // Login takes two requests. AuthHandler takes the first reply and, on success, issues the
        // token login. The call comes on a binder thread, which has no Looper for the handlers:
        // they are made on the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                CityApiClient.firstAuthenticate(str, new AuthHandler(ServerServiceImpl.this, AuthResult.class, str, str2, callBack));
            }
        });
    }
}
