/*
 * Client-side CallBack that turns each onEvent call into a binder transaction on the wrapped
 * remote object.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.dalrovan.icity.mobile.remote.Parameter;

final class CallBackProxy implements CallBack {
  private IBinder remote;

  CallBackProxy(IBinder remote) {
    this.remote = remote;
  }

  @Override
  public final IBinder asBinder() {
    return remote;
  }

  @Override
  public final void onEvent(int eventId, Parameter parameter) throws
          RemoteException {
    Parcel in = Parcel.obtain();
    Parcel out = Parcel.obtain();
    try {
      in.writeInterfaceToken("com.dalrovan.icity.mobile.remote.CallBack");
      in.writeInt(eventId);
      // A 1 or 0 marker tells CallBackStub whether a Parameter follows, so a null parameter can
      // still cross the binder.
      if (parameter != null) {
        in.writeInt(1);
        parameter.writeToParcel(in, 0);
      } else
        in.writeInt(0);

      // Code 1 must match the onEvent case in CallBackStub; readException rethrows any exception
      // the receiver reported.
      remote.transact(1, in, out, 0);
      out.readException();
    } finally {
      out.recycle();
      in.recycle();
    }
  }
}
