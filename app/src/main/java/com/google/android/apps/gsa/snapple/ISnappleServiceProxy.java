/*
 * Turns each ISnappleService call into a binder transaction. Every method obtains a parcel, writes
 * the interface token first and then its arguments, and hands it to call with the method's code.
 * call performs the transaction, rethrows any exception the service wrote into the reply, and
 * recycles both parcels.
 */
package com.google.android.apps.gsa.snapple;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Sends ISnappleService calls to a service in another process. */
public class ISnappleServiceProxy implements ISnappleService {
    private final IBinder remote;

    public ISnappleServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void startVoiceInteraction(ISnappleSessionCallback callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        // A null callback goes out as a null binder, which the receiving side turns back into a
        // null callback.
        data.writeStrongBinder(callback != null ? callback.asBinder() : null);
        call(2, data);
    }

    @Override
    public void endVoiceSession() throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        call(3, data);
    }

    @Override
    public void cancelRequest() throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        call(4, data);
    }

    @Override
    public void submitRequest(SnappleServiceCallback callback, Bundle args) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeStrongBinder(callback != null ? callback.asBinder() : null);
        // A 1 or 0 flag before the bundle lets the receiver tell a null args from an empty one,
        // and SnappleBaseStub reads it in that order.
        if (args != null) {
            data.writeInt(1);
            args.writeToParcel(data, 0);
        } else {
            data.writeInt(0);
        }
        call(5, data);
    }

    private void call(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            // Rethrows here an exception that the service's method wrote into the reply.
            reply.readException();
        } finally {
            // Both parcels are recycled even when transact or readException throws, so no caller
            // may touch data after call.
            reply.recycle();
            data.recycle();
        }
    }
}
