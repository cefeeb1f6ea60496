/*
 * Server-side binder dispatcher that attaches itself under the messenger descriptor and maps each
 * incoming transaction code to a MessengerInterface method. Each handled code checks the
 * descriptor, reads the arguments in the order the caller wrote them, calls the method, then
 * writes the no-exception header followed by the result. A result that may be null is preceded by
 * an int 1 or 0, so the caller knows whether to read an object. Codes not listed fall to Binder's
 * default handling.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.dalrovan.icity.mobile.remote.AppInfo;
import com.dalrovan.icity.mobile.remote.Parameter;
import com.dalrovan.icity.mobile.remote.RegionInfo;
import com.dalrovan.icity.mobile.remote.UserInfo;

import java.util.List;

public abstract class MessengerStub extends Binder implements MessengerInterface {

  public MessengerStub() {
    // Attaching this object under the descriptor lets queryLocalInterface return it directly to
    // callers in the same process, so no parceling takes place.
    attachInterface(this, "com.dalrovan.icity.mobile.remote.IMessengerService");
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
          throws RemoteException {
    boolean flag = true;
    switch (code) {
      // This code needs no descriptor check and answers with the descriptor string alone, with no
      // exception header.
      case 1598968902:
        reply.writeString("com.dalrovan.icity.mobile.remote.IMessengerService");
        return true;
      case 1: {
        // enforceInterface throws SecurityException when the caller's token differs from the
        // descriptor, so a mismatched client fails before any argument is read.
        data.enforceInterface("com.dalrovan.icity.mobile.remote.IMessengerService");
        boolean available = isAppAvailable(data.readString());
        // The no-exception header must come before the result, because the caller's readException
        // consumes it first.
        reply.writeNoException();
        // Booleans cross the binder as ints, 1 for true and 0 for false.
        reply.writeInt(available ? 1 : 0);
        return true;
      }
      case 2:
        data.enforceInterface("com.dalrovan.icity.mobile.remote.IMessengerService");
        UserInfo userInfo = getCurrentUser();
        reply.writeNoException();
        // A null UserInfo is sent as a single 0; otherwise a 1 precedes the parceled object.
        if (userInfo != null) {
          reply.writeInt(1);
          userInfo.writeToParcel(reply, 1);
          return true;
        }
        reply.writeInt(0);
        return true;
      case 3:
        data.enforceInterface("com.dalrovan.icity.mobile.remote.IMessengerService");
        List user = getUserList();
        reply.writeNoException();
        // writeTypedList writes a count before the items, and a null list gets a marker the caller
        // can tell apart from an empty list.
        reply.writeTypedList(user);
        return true;
      case 4:
        data.enforceInterface("com.dalrovan.icity.mobile.remote.IMessengerService");
        // Whatever string the implementation returns for the name is sent as is, and writeString
        // carries null as null.
        String s1 = getAppProperty(data.readString());
        reply.writeNoException();
        reply.writeString(s1);
        return true;
      case 5:
        data.enforceInterface("com.dalrovan.icity.mobile.remote.IMessengerService");
        RegionInfo regionInfo = getCurrentRegion();
        reply.writeNoException();
        if (regionInfo != null) {
          reply.writeInt(1);
          regionInfo.writeToParcel(reply, 1);
          return true;
        }
        reply.writeInt(0);
        return true;
      case 6:
        data.enforceInterface("com.dalrovan.icity.mobile.remote.IMessengerService");
        // Reuses the regionInfo local declared in case 5, since cases without braces share one
        // scope.
        regionInfo = getRegion(data.readString());
        reply.writeNoException();
        if (regionInfo != null) {
          reply.writeInt(1);
          regionInfo.writeToParcel(reply, 1);
          return true;
        }
        reply.writeInt(0);
        return true;
      case 7:
        data.enforceInterface("com.dalrovan.icity.mobile.remote.IMessengerService");
        List regions = getRegionList();
        reply.writeNoException();
        reply.writeTypedList(regions);
        return true;
      case 8:
        data.enforceInterface("com.dalrovan.icity.mobile.remote.IMessengerService");
        String name = data.readString();
        // The int after the name picks the lookup source: any nonzero value means true, e.g. 1
        // sends the search to the local data source in MessengerImpl.
        if (data.readInt() != 0) {
          flag = true;
        } else {
          flag = false;
        }
        regions = getRegions(name, flag);
        reply.writeNoException();
        reply.writeTypedList(regions);
        return true;
      case 9:
        data.enforceInterface("com.dalrovan.icity.mobile.remote.IMessengerService");
        String sessionId = getServiceSessionId();
        reply.writeNoException();
        reply.writeString(sessionId);
        return true;
      case 14:
        data.enforceInterface("com.dalrovan.icity.mobile.remote.IMessengerService");
        String version = getServiceVersion();
        reply.writeNoException();
        reply.writeString(version);
        return true;
      case 12:
        data.enforceInterface("com.dalrovan.icity.mobile.remote.IMessengerService");
        boolean ready = isReady();
        reply.writeNoException();
        int ready1 = ready ? 1 : 0;
        reply.writeInt(ready1);
        return true;
      case 15:
        data.enforceInterface("com.dalrovan.icity.mobile.remote.IMessengerService");
        getAdvList();
        reply.writeNoException();
        // The reply carries a null list here, whatever getAdvList returns.
        reply.writeTypedList(null);
        return true;
      case 18:
        data.enforceInterface("com.dalrovan.icity.mobile.remote.IMessengerService");
        // MessengerImpl resolves the current app from the calling pid, so this case must run on
        // the binder thread that is handling the transaction.
        AppInfo appInfo = getCurrentApp();
        reply.writeNoException();
        if (appInfo != null) {
          reply.writeInt(1);
          appInfo.writeToParcel(reply, 1);
          return true;
        }
        reply.writeInt(0);
        return true;
      case 17:
        data.enforceInterface("com.dalrovan.icity.mobile.remote.IMessengerService");
        appInfo = getAppInfo(data.readString());
        reply.writeNoException();
        if (appInfo != null) {
          reply.writeInt(1);
          appInfo.writeToParcel(reply, 1);
          return true;
        }
        reply.writeInt(0);
        return true;
      case 20:
        data.enforceInterface("com.dalrovan.icity.mobile.remote.IMessengerService");
        Bundle bundle = getSessionBundle();
        reply.writeNoException();
        if (bundle != null) {
          reply.writeInt(1);
          bundle.writeToParcel(reply, 1);
          return true;
        }
        reply.writeInt(0);
        return true;
      case 19:
        data.enforceInterface("com.dalrovan.icity.mobile.remote.IMessengerService");
        String[] versionInfo = getVersionInfo();
        reply.writeNoException();
        // writeStringArray carries a null array as null; getVersionInfo returns null when the
        // package lookup fails.
        reply.writeStringArray(versionInfo);
        return true;
      case 16:
        data.enforceInterface("com.dalrovan.icity.mobile.remote.IMessengerService");
        String[] appPermissions = getAppPermissions(data.readString());
        reply.writeNoException();
        reply.writeStringArray(appPermissions);
        return true;
      // Codes 10, 22 and 23 reply with only the no-exception header; 22 and 23 still read their
      // string argument first.
      case 10:
        data.enforceInterface("com.dalrovan.icity.mobile.remote.IMessengerService");
        reply.writeNoException();
        return true;
      case 28:
        data.enforceInterface("com.dalrovan.icity.mobile.remote.IMessengerService");
        String backgroundName = getBackgroundName();
        reply.writeNoException();
        reply.writeString(backgroundName);
        return true;
      case 21:
        data.enforceInterface("com.dalrovan.icity.mobile.remote.IMessengerService");
        reply.writeNoException();
        // Replies with a fixed 0 after the header.
        reply.writeInt(0);
        return true;
      case 22:
        data.enforceInterface("com.dalrovan.icity.mobile.remote.IMessengerService");
        data.readString();
        reply.writeNoException();
        return true;
      case 23:
        data.enforceInterface("com.dalrovan.icity.mobile.remote.IMessengerService");
        data.readString();
        reply.writeNoException();
        return true;
      case 24:
        data.enforceInterface("com.dalrovan.icity.mobile.remote.IMessengerService");
        // The arguments are read as two strings and then a typed Parameter array; Java evaluates
        // arguments left to right, so this matches the order the caller wrote them.
        Parameter parameter = invoke(data.readString(), data.readString(), (
                data.createTypedArray(Parameter.CREATOR)));
        reply.writeNoException();

        if (parameter != null) {
          reply.writeInt(1);
          parameter.writeToParcel(reply, 1);
          return true;
        }
        reply.writeInt(0);
        return true;
      case 25:
        data.enforceInterface("com.dalrovan.icity.mobile.remote.IMessengerService");
        data.readString();
        data.readString();
        data.createTypedArray(Parameter.CREATOR);
        // The arguments are consumed in the caller's order and a callback is built from the
        // binder, but only reset is called.
        CallBackStub.asInterface(data.readStrongBinder());
        reset();
        reply.writeNoException();
        return true;
      case 11:
        data.enforceInterface("com.dalrovan.icity.mobile.remote.IMessengerService");
        // The binder read last becomes a local CallBack or a CallBackProxy, or null if the caller
        // sent none.
        registerCallBack(data.readString(), data.readString(),
                CallBackStub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        return true;
      case 13:
        data.enforceInterface("com.dalrovan.icity.mobile.remote.IMessengerService");
        data.readString();
        data.readString();
        // Reads the two strings and the callback binder, then replies with only the header.
        CallBackStub.asInterface(data.readStrongBinder());
        reply.writeNoException();
        return true;
      case 26:
        data.enforceInterface("com.dalrovan.icity.mobile.remote.IMessengerService");
        // The two strings are read as name and then methodName, and the result is sent back as 1
        // or 0.
        boolean result = authenticate(data.readString(), data.readString());
        reply.writeNoException();
        ready1 = result ? 1 : 0;
        reply.writeInt(ready1);
        return true;
      case 27:
        data.enforceInterface("com.dalrovan.icity.mobile.remote.IMessengerService");
        result = isAppLicensed(data.readString());
        reply.writeNoException();
        ready1 = result ? 1 : 0;
        reply.writeInt(ready1);
        return true;
    }
    return super.onTransact(code, data, reply, flags);
  }
}
