/*
 * Method set of the messenger binder service; MessengerImpl implements it and MessengerStub binds
 * each method to a fixed transaction code.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

import com.dalrovan.icity.mobile.remote.AdvInfo;
import com.dalrovan.icity.mobile.remote.AppInfo;
import com.dalrovan.icity.mobile.remote.Parameter;
import com.dalrovan.icity.mobile.remote.RegionInfo;
import com.dalrovan.icity.mobile.remote.UserInfo;

import java.util.List;

public interface MessengerInterface extends IInterface {
  boolean isAppAvailable(String name);

  boolean isAppLicensed(String name);

  String getBackgroundName();

  UserInfo getCurrentUser();

  List<UserInfo> getUserList();

  String getAppProperty(String name);

  RegionInfo getCurrentRegion();

  RegionInfo getRegion(String name);

  List<RegionInfo> getRegionList();

  /**
   * flag picks the source: true queries the local data source and false queries the server
   * service, as MessengerImpl routes it.
   */
  List<RegionInfo> getRegions(String name, boolean flag);

  String getServiceSessionId();

  String getServiceVersion();

  List<AdvInfo> getAdvList();

  boolean isReady();

  AppInfo getCurrentApp();

  AppInfo getAppInfo(String name);

  String[] getAppPermissions(String name);

  String[] getVersionInfo();

  Bundle getSessionBundle();


  void reset();

  Parameter invoke(String name, String param, Parameter[] parameters);

  /**
   * callBack can be a local object or a proxy that CallBackStub.asInterface built from the
   * incoming binder.
   */
  void registerCallBack(String name, String methodName, CallBack callBack);

  boolean authenticate(String name, String methodName);

}
