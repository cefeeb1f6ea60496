/*
 * Server-facing operations: login with a result callback, an update lookup for one app, the stored
 * token and region search.
 */
package unnamed;

import com.dalrovan.icity.mobile.remote.AppInfo;
import com.dalrovan.icity.mobile.remote.RegionInfo;

import java.util.List;

public interface ServerService {
    void authenticate(String str, String str2, CallBack callBack);

    AppInfo getAppInfo(String str, int i);

    String getToken();

    List<RegionInfo> searchRegions(String str);
}
