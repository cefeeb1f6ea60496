/*
 * Declares three calls, each taking three strings, returning one string and able to throw
 * RemoteException. MessagerServiceProxy sends these calls across a binder and MessagerServiceStub
 * receives them.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface MessagerService extends IInterface
{
  public abstract String requestData(String appId, String resource, String postdata) throws RemoteException;

  public abstract String requestStatus(String resource, String status, String postdata) throws RemoteException;

  public abstract String requestHistory(String appId, String resource, String postdata) throws RemoteException;
}
