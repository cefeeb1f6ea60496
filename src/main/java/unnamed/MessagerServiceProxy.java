/*
 * Client side of MessagerService. Each call writes an interface token and its three string
 * arguments into a Parcel, sends them to the wrapped IBinder under code 1, 2 or 3, and reads back
 * one string. The token, the codes and the order of the writes must match what
 * MessagerServiceStub.onTransact enforces and reads. Instances come from
 * MessagerServiceStub.asInterface.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class MessagerServiceProxy
    implements MessagerService
{

    /**
     * The remote binder every transaction goes to; asBinder hands it back unchanged.
     */
    private IBinder mRemote;

    MessagerServiceProxy(IBinder remote)
    {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder()
    {
        return mRemote;
    }

    @Override
    public String requestData(String appId, String resource, String postdata)
        throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.dalrovan.smartpad.mobile.remote.service.IMssagerService");
            data.writeString(appId);
            data.writeString(resource);
            data.writeString(postdata);
            // Flags 0 makes the call wait until the remote side has filled reply.
            mRemote.transact(1, data, reply, 0);
            // Rethrows any exception the remote side recorded in reply, before the result string
            // is read.
            reply.readException();
            return reply.readString();
        }
        finally
        {
            // Both parcels go back to the pool even when transact or readException throws.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public String requestStatus(String resource, String status, String postdata)
        throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.dalrovan.smartpad.mobile.remote.service.IMssagerService");
            data.writeString(resource);
            data.writeString(status);
            data.writeString(postdata);
            mRemote.transact(2, data, reply, 0);
            reply.readException();
            return reply.readString();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public String requestHistory(String appId, String resource, String postdata)
        throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.dalrovan.smartpad.mobile.remote.service.IMssagerService");
            data.writeString(appId);
            data.writeString(resource);
            data.writeString(postdata);
            mRemote.transact(3, data, reply, 0);
            reply.readException();
            return reply.readString();
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }
}
