/*
 * Service-side implementation of the messenger binder. Each call fetches the service's
 * AppSessionManager through MessengerService.getHandler and forwards to its data source, its
 * server service or its method invoker. Calls that concern the caller resolve its process name
 * from the binder calling pid, so they give the caller's answer only while a transaction is being
 * handled.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalrovan.icity.mobile.remote.AdvInfo;
import com.dalrovan.icity.mobile.remote.AppInfo;
import com.dalrovan.icity.mobile.remote.MessengerService;
import com.dalrovan.icity.mobile.remote.Parameter;
import com.dalrovan.icity.mobile.remote.RegionInfo;
import com.dalrovan.icity.mobile.remote.UserInfo;

import java.util.List;

public final class MessengerImpl extends MessengerStub {
  /**
   * Context used for version info, preferences and process lookups, and the argument passed to
   * getHandler to reach the session manager.
   */
  final MessengerService service;

  public MessengerImpl(MessengerService service) {
    this.service = service;
  }


  @Override
  public final boolean isAppAvailable(String name) {
    return MessengerService.getHandler(service).dataSource.isUserLoggedIn(name);
  }

  @Override
  public final UserInfo getCurrentUser() {
    return MessengerService.getHandler(service).dataSource.getCurrentUser();
  }

  @Override
  public final List<UserInfo> getUserList() {
    return MessengerService.getHandler(service).dataSource.getUsers();
  }

  @Override
  public final RegionInfo getCurrentRegion() {
    return MessengerService.getHandler(service).dataSource.getDefaultRegion();
  }

  @Override
  public final List<RegionInfo> getRegionList() {
    return MessengerService.getHandler(service).dataSource.getAllRegions();
  }

  @Override
  public final String getAppProperty(String name) {
    return MessengerService.getHandler(service).dataSource.getUserPassword(name);
  }

  @Override
  public final boolean isReady() {
    return MessengerService.getHandler(service).dataSource.logout();
  }

  @Override
  public final String getServiceVersion() {
    MessengerService.getHandler(service);
    return DeviceInfo.extraInfo;
  }

  @Override
  public final List<AdvInfo> getAdvList() {
    MessengerService.getHandler(service);
    return null;
  }

  @Override
  public final String[] getAppPermissions(String name) {
    return MessengerService.getHandler(service).dataSource.getAppPermissions(name);
  }

  @Override
  public final AppInfo getAppInfo(String name) {
    return MessengerService.getHandler(service).getAppInfo(name);
  }

  @Override
  public final RegionInfo getRegion(String name) {
    return MessengerService.getHandler(service).dataSource.findRegion(name);
  }

  @Override
  public final String getServiceSessionId() {
    return MessengerService.getHandler(service).getSessionId();
  }

  @Override
  public final List<RegionInfo> getRegions(String name, boolean hasLocation) {
    AppSessionManager managerService = MessengerService.getHandler(service);
    // True searches the local data source and false asks the server service; e.g. getRegions("x",
    // false) goes to searchRegions.
    return hasLocation ? managerService.dataSource.findRegions(name) : managerService.appHandler.searchRegions(name);
  }

  @Override
  public final void registerCallBack(String packageName, String methodName, CallBack callBack) {
    SystemPackages.getProcessName(service, getCallingPid());
    // Registration goes to the server service's authenticate with the package name, the method
    // name and the callback, which can be a CallBackProxy for a client in another process.
    MessengerService.getHandler(service).appHandler.authenticate(packageName, methodName, callBack);
  }

  @Override
  public final AppInfo getCurrentApp() {
    // getCallingPid identifies the process that sent this transaction, so the app returned is the
    // caller's own; an empty name yields null.
    String name = SystemPackages.getProcessName(service, getCallingPid());
    return TextUtils.isEmpty(name) ? null : MessengerService.getHandler(service).getAppInfo(name);
  }

  @Override
  public final Parameter invoke(String name, String param, Parameter[] parameters) {
    // Name, param and parameters are passed unchanged to the method invoker; a null result is
    // later sent by the stub as a 0 marker.
    return MessengerService.getHandler(service).appController.invoke(name, param, parameters);
  }

  @Override
  public final void reset() {
    RemoteMethodInvoker controller = MessengerService.getHandler(service).appController;
  }

  @Override
  public final String[] getVersionInfo() {
    MessengerService.getHandler(service);
    // Returns null when the package lookup fails, and the stub then writes a null string array.
    return AppSessionManager.getVersionInfo(service);
  }

  @Override
  public final Bundle getSessionBundle() {
    SystemPackages.getProcessName(service, getCallingPid());
    AppSessionManager managerService = MessengerService.getHandler(service);
    // The bundle must be non-null, because the server service's session id is added to it under a
    // fixed key before it is returned.
    Bundle bundle = managerService.dataSource.getSessionData();
    bundle.putString("iCitySession", managerService.getSessionId());
    return bundle;
  }

  @Override
  public final boolean authenticate(String name, String methodName) {
    return MessengerService.getHandler(service).appController.hasMethod(name, methodName);
  }

  @Override
  public final boolean isAppLicensed(String name) {
    return MessengerService.getHandler(service).appController.hasService(name);
  }

  @Override
  public final String getBackgroundName() {
    // Reads the background name from the framework.prefs store, passing common_bg as the default
    // for the key common_bg_name.
    return PrefsStore.getInstance(service.getApplicationContext(),
            "framework.prefs").getString("common_bg_name", "common_bg");
  }
}
