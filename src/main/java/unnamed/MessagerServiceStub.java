/*
 * Receiving side of MessagerService. Subclasses supply the three methods, and onTransact checks
 * each incoming Parcel's interface token, reads the arguments in the proxy's write order, calls
 * the matching method, and writes its string after a no-exception marker. asInterface turns a raw
 * IBinder into a MessagerService for callers.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class MessagerServiceStub extends Binder
implements MessagerService
{

	/**
	 * Returns null for a null binder. If queryLocalInterface yields a MessagerService under the
	 * token, it returns that local object; otherwise it returns a MessagerServiceProxy that
	 * marshals every call.
	 */
	public static MessagerService asInterface(IBinder binder)
	{
		MessagerService iface;
		if(binder == null)
			iface = null;
		else
		{
			IInterface local = binder.queryLocalInterface("com.dalrovan.smartpad.mobile.remote.service.IMssagerService");
			iface = local != null && local instanceof MessagerService ? (MessagerService)local : new MessagerServiceProxy(binder);
		}
		return iface;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
	{
		boolean flag;
		switch(code)
		{
		// Codes other than 1, 2, 3 and 1598968902 go to Binder's own handling.
		default:
			flag = super.onTransact(code, data, reply, flags);
			break;

		case 1:
		{
			data.enforceInterface("com.dalrovan.smartpad.mobile.remote.service.IMssagerService");
			String appId = data.readString();
			String resource = data.readString();
			String postdata = data.readString();
			String result = requestData(appId, resource, postdata);
			reply.writeNoException();
			reply.writeString(result);
			flag = true;
			break;
		}

		case 2:
		{
			data.enforceInterface("com.dalrovan.smartpad.mobile.remote.service.IMssagerService");
			String resource = data.readString();
			String status = data.readString();
			String postdata = data.readString();
			String result = requestStatus(resource, status, postdata);
			reply.writeNoException();
			reply.writeString(result);
			flag = true;
			break;
		}

		case 3:
		{
			data.enforceInterface("com.dalrovan.smartpad.mobile.remote.service.IMssagerService");
			String appId = data.readString();
			String resource = data.readString();
			String postdata = data.readString();
			String result = requestHistory(appId, resource, postdata);
			reply.writeNoException();
			reply.writeString(result);
			flag = true;
			break;
		}

		// Answers with the descriptor string alone, reading nothing from data and calling no
		// method.
		case 1598968902:
			reply.writeString("com.dalrovan.smartpad.mobile.remote.service.IMssagerService");
			flag = true;
			break;
		}
		return flag;
	}
}
