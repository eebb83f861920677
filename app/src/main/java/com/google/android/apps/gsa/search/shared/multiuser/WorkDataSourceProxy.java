/*
 * Sends the three WorkDataSource calls through the shared call helper, each under its own
 * transaction code with its single argument and the callback's binder. No reply parcel is ever
 * read.
 */
package com.google.android.apps.gsa.search.shared.multiuser;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;

/**
 * Calls a WorkDataSource in another process through its binder. The calls are one-way: each
 * answer comes back through the callback binder sent with it.
 */
public class WorkDataSourceProxy implements WorkDataSource {
    private final IBinder remote;

    public WorkDataSourceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void launchActivity(Intent intent, Component callback) throws RemoteException {
        call(TRANSACTION_LAUNCH_ACTIVITY, intent, callback);
    }

    @Override
    public void broadcastIntent(Intent intent, Component callback) throws RemoteException {
        call(TRANSACTION_BROADCAST_INTENT, intent, callback);
    }

    @Override
    public void saveCalendar(ProtoParcelable calendar, Component callback) throws RemoteException {
        call(TRANSACTION_SAVE_CALENDAR, calendar, callback);
    }

    /**
     * The parcel layout is the interface token, then 1 followed by the argument (or 0 when the
     * argument is null), then the callback binder or null. The receiving side must read in this
     * same order.
     */
    private void call(int code, Parcelable argument, Component callback) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            if (argument != null) {
                data.writeInt(1);
                argument.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            // With FLAG_ONEWAY and no reply parcel, transact returns without waiting for the far
            // side to run the call.
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            // The parcel is recycled in finally, so it goes back to the pool even when transact
            // throws.
            data.recycle();
        }
    }
}
