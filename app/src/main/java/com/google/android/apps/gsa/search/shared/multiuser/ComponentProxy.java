/*
 * Packs each Component answer into a one-way binder transaction to the caller's callback.
 * asInterface wraps a raw binder, and each answer method writes the interface token, then its
 * value, then sends the parcel and recycles it. The token and value layout must match what
 * ComponentStub.onTransact reads.
 */
package com.google.android.apps.gsa.search.shared.multiuser;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.android.apps.gsa.shared.util.common.Logger2;

import java.util.List;

/**
 * Answers a call of the work profile's data service through the caller's callback binder, which
 * ComponentStub unpacks on the other side. The answers are one-way; an answer to a caller that
 * has gone away is only logged.
 */
final class ComponentProxy implements Component {
    private final IBinder remote;

    private ComponentProxy(IBinder remote) {
        this.remote = remote;
    }

    /** The callback behind binder: itself when it lives in this process, else a proxy; null for null. */
    static Component asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // A ComponentStub attaches itself under DESCRIPTOR, so within one process the callback is
        // called directly and nothing is parceled.
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof Component) {
            return (Component) local;
        }
        return new ComponentProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void release() {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // FLAG_ONEWAY sends without waiting for the callback to run, which is why the reply
            // parcel is null.
            remote.transact(TRANSACTION_RELEASE, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            callerGone(e);
        } finally {
            // The parcel goes back to the pool in finally, after a failure as well as after a
            // success.
            data.recycle();
        }
    }

    @Override
    public void returnList(List list) {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // The stub side reads this back with readArrayList.
            data.writeList(list);
            remote.transact(TRANSACTION_RETURN_LIST, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            callerGone(e);
        } finally {
            data.recycle();
        }
    }

    @Override
    public void returnEvents(ProtoParcelable events) {
        send(TRANSACTION_RETURN_EVENTS, events);
    }

    @Override
    public void returnCalendar(ProtoParcelable calendar) {
        send(TRANSACTION_RETURN_CALENDAR, calendar);
    }

    @Override
    public void returnBitmap(Bitmap bitmap) {
        send(TRANSACTION_RETURN_BITMAP, bitmap);
    }

    /**
     * A failed send is only logged, so the caller never hears the answer and nothing is thrown to
     * the service.
     */
    private static void callerGone(RemoteException e) {
        Logger2.w("WorkDataServiceBinder", "Caller gone: %s", e);
    }

    private void send(int code, Parcelable value) {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // A 1 or 0 marker comes before the value so the stub can tell a null value from a
            // present one.
            if (value != null) {
                data.writeInt(1);
                value.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            callerGone(e);
        } finally {
            data.recycle();
        }
    }
}
