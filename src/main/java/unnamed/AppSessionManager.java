/*
 * Facade holding one data source, one server service and one method invoker, which the messenger
 * binder reaches on every call through MessengerService.getHandler. App info is resolved in two
 * steps: the app id and version code are looked up locally by name, then both are passed to the
 * server service.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dalrovan.icity.mobile.remote.AppInfo;

public final class AppSessionManager {
  DataSource dataSource = new UserRegionDataSourceImpl();
  ServerService appHandler = new ServerServiceImpl();
  RemoteMethodInvoker appController = new ReflectionInvoker();

  public final String getSessionId() {
    return appHandler.getToken();
  }

  public final AppInfo getAppInfo(String name) {
    String appId = dataSource.getAppId(name);
    int appVersion = dataSource.getAppVersionCode(name);
    return appHandler.getAppInfo(appId, appVersion);
  }

  /**
   * Returns {versionName, versionCode as text}, e.g. versionName "2.1" with versionCode 21 gives
   * {"2.1", "21"}, or null when the package manager cannot find this package.
   */
  public static String[] getVersionInfo(Context context) {
    String[] versionInfo = null;
    try {
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      String appVersion = packageInfo.versionName;
      String appCode = "" + packageInfo.versionCode;
      versionInfo = new String[]{appVersion, appCode};
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return versionInfo;
  }
}
