/*
 * Local source of user, region and app records, which AppSessionManager and MessengerImpl query by
 * name.
 */
package unnamed;

import android.os.Bundle;

import com.dalrovan.icity.mobile.remote.RegionInfo;
import com.dalrovan.icity.mobile.remote.UserInfo;

import java.util.List;

public interface DataSource {
  boolean isUserLoggedIn(String name);

  String getAppId(String name);

  int getAppVersionCode(String name);

  UserInfo getCurrentUser();

  List<UserInfo> getUsers();

  RegionInfo getDefaultRegion();

  RegionInfo findRegion(String name);

  List<RegionInfo> getAllRegions();

  List<RegionInfo> findRegions(String name);

  String getUserPassword(String name);

  String[] getAppPermissions(String name);

  boolean logout();

  /**
   * MessengerImpl adds a session id to the returned bundle without a null check, so
   * implementations must return a bundle.
   */
  Bundle getSessionData();
}
