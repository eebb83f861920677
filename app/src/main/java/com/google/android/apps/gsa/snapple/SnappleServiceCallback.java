/*
 * Receives, in the client, the service's answer to one submitted request.
 * SnappleRequestCallback.Proxy sends code 2 with a completion flag and an optional bundle, which
 * onTransact unpacks for onCommandResult; code 3 carries only the token and calls
 * onCommandInterrupted.
 */
package com.google.android.apps.gsa.snapple;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The client's callback for one request submitted to ISnappleService; the service sends the
 * result as code 2 and an interruption as code 3.
 */
public abstract class SnappleServiceCallback extends Binder implements IInterface {
    /**
     * The sending proxy writes this same constant as its token, so a sender using any other string
     * is rejected by enforceInterface.
     */
    public static final String DESCRIPTOR = "com.google.android.apps.gsa.snapple.ISnappleServiceCallback";

    public SnappleServiceCallback() {
        attachInterface(this, DESCRIPTOR);
    }

    public abstract void onCommandResult(boolean completed, Bundle result) throws RemoteException;

    public abstract void onCommandInterrupted() throws RemoteException;

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 2: {
                data.enforceInterface(DESCRIPTOR);
                // Any nonzero int counts as true, matching the proxy's 1 or 0.
                boolean completed = data.readInt() != 0;
                // A zero flag yields a null result rather than an empty bundle.
                Bundle result = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                onCommandResult(completed, result);
                reply.writeNoException();
                return true;
            }
            case 3:
                data.enforceInterface(DESCRIPTOR);
                onCommandInterrupted();
                reply.writeNoException();
                return true;
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
