/*
 * Client-side Binder proxy that forwards onResponse to a remote FetcherCallback by marshalling the
 * response into a Parcel and calling transact with code 2. The layout it writes (interface token,
 * a presence int, then the response body) must match what FetcherCallbackStub reads back.
 */
package com.google.android.apps.gsa.sidekick.shared.remoteapi;

import android.os.IBinder;
import android.os.Parcel;

public class FetcherCallbackProxy implements FetcherCallback {
    private IBinder remote;

    public FetcherCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void onResponse(FetcherResponse fetcherResponse) {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.apps.gsa.sidekick.shared.remoteapi.IFetcherCallback");
                if (fetcherResponse != null) {
                    data.writeInt(1);
                    fetcherResponse.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                // Synchronous call with flags 0; readException rethrows any exception the remote
                // side recorded in the reply.
                this.remote.transact(2, data, reply, 0);
                reply.readException();
            } finally {
                // Both parcels are recycled even when transact or readException throws.
                reply.recycle();
                data.recycle();
            }
        } catch (Throwable thrown) {
            // A RemoteException escapes here unchecked, since onResponse declares no checked
            // exceptions.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions such as RemoteException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
