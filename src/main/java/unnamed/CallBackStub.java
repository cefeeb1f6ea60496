/*
 * Receiving side of the CallBack binder: asInterface picks either the local object or a
 * CallBackProxy, and onTransact unpacks code-1 calls into onEvent.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.dalrovan.icity.mobile.remote.Parameter;

public abstract class CallBackStub extends Binder implements CallBack {
  public static CallBack asInterface(IBinder binder) {
    CallBack callBack = null;
    // A null binder yields a null CallBack, which MessengerStub then passes on unchanged.
    if (binder == null)
      return callBack;
    IInterface iInterface = binder.queryLocalInterface("com.dalrovan.icity.mobile.remote.CallBack");
    // When the binder lives in this process and is attached under the descriptor, the object is
    // used directly and nothing is parceled.
    if (iInterface != null && iInterface instanceof CallBack)
      return (CallBack) iInterface;
    CallBackProxy cbProxy = new CallBackProxy(binder);
    return cbProxy;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
          throws RemoteException {
    switch (code) {
      case 1_598_968_902:
        reply.writeString("com.dalrovan.icity.mobile.remote.CallBack");
        return true;
      case 1:
        data.enforceInterface("com.dalrovan.icity.mobile.remote.CallBack");
        // Reads in the exact order CallBackProxy writes: event id, presence marker, then the
        // Parameter.
        int i = data.readInt();
        Parameter parameter = null;
        if (data.readInt() != 0)
          parameter = Parameter.CREATOR.createFromParcel(data);
        onEvent(i, parameter);
        reply.writeNoException();
        return true;
    }
    return super.onTransact(code, data, reply, flags);
  }
}
