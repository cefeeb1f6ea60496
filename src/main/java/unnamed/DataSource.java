package unnamed;

import android.os.Bundle;

import com.dalrovan.icity.mobile.remote.RegionInfo;
import com.dalrovan.icity.mobile.remote.UserInfo;

import java.util.List;

public interface DataSource {
  boolean isAppInstalled(String name);

  String getAppId(String name);

  int getAppVersionCode(String name);

  UserInfo clearAirQuality();

  List<UserInfo> getUsers();

  RegionInfo getDefaultRegion();

  RegionInfo findRegion(String name);

  List<RegionInfo> getAllRegions();

  List<RegionInfo> findRegions(String name);

  String getAppProperty(String name);

  String[] getAppPermissions(String name);

  boolean isOnline();

  Bundle getSessionData();
}
