/*
 * Binder interface through which a client receives an event id together with an optional
 * Parameter.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.dalrovan.icity.mobile.remote.Parameter;

public interface CallBack extends IInterface {
  void onEvent(int eventId, Parameter e) throws RemoteException;
}
