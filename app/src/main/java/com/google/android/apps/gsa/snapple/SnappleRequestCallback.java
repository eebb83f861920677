package com.google.android.apps.gsa.snapple;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The service's view of the client's callback for one request (the client's
 * SnappleServiceCallback): the request's result, sent as code 2.
 */
interface SnappleRequestCallback extends IInterface {
    void onCommandResult(boolean completed, Bundle result) throws RemoteException;

    /** Sending side of the callback: writes what SnappleServiceCallback.onTransact reads. */
    final class Proxy implements SnappleRequestCallback {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return this.remote;
        }

        @Override
        public void onCommandResult(boolean completed, Bundle result) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(SnappleServiceCallback.DESCRIPTOR);
                data.writeInt(completed ? 1 : 0);
                // A presence flag precedes the bundle, so a null result arrives as null.
                if (result != null) {
                    data.writeInt(1);
                    result.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                this.remote.transact(2, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
