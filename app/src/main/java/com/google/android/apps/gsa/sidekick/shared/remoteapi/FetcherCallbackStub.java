/*
 * Receiving side of the FetcherCallback Binder interface. onTransact dispatches incoming calls:
 * for code 2 it checks the interface token, rebuilds the FetcherResponse (or null when the
 * presence int is zero) and hands it to the subclass's onResponse. The constructor registers this
 * object under the interface descriptor, so a caller in the same process can obtain it directly
 * instead of going through a proxy.
 */
package com.google.android.apps.gsa.sidekick.shared.remoteapi;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class FetcherCallbackStub extends Binder implements FetcherCallback {
    public FetcherCallbackStub() {
        attachInterface(this, "com.google.android.apps.gsa.sidekick.shared.remoteapi.IFetcherCallback");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        boolean handled = false;
        switch (code) {
            case 2:
                parcel.enforceInterface("com.google.android.apps.gsa.sidekick.shared.remoteapi.IFetcherCallback");
                FetcherResponse response = (parcel.readInt() != 0 ? (FetcherResponse) FetcherResponse.CREATOR.createFromParcel(parcel) : null);
                onResponse(response);
                reply.writeNoException();
                handled = true;
                break;
            case 1598968902:
                reply.writeString("com.google.android.apps.gsa.sidekick.shared.remoteapi.IFetcherCallback");
                handled = true;
                break;
            default:
                // Unknown codes fall back to Binder's default handling, which reports them as not
                // handled.
                handled = super.onTransact(code, parcel, reply, flags);
                break;
        }
        return handled;
    }
}
