/*
 * Turns binder transactions from ComponentProxy back into calls on a Component: onTransact checks
 * the code and the interface token, unpacks the argument and calls the matching method. Subclasses
 * must supply release. By default every answer that carries a value is treated as a release.
 */
package com.google.android.apps.gsa.search.shared.multiuser;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;

import java.util.List;

/**
 * The receiving side of a Component callback: unpacks each call that arrives over the binder.
 * A subclass overrides the answers it expects; every answer it leaves alone ends the call as
 * release does.
 */
public abstract class ComponentStub extends Binder implements Component {
    protected ComponentStub() {
        // Attaching under DESCRIPTOR lets ComponentProxy.asInterface hand back this object itself
        // to callers in the same process.
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void returnList(List list) {
        release();
    }

    @Override
    public void returnEvents(ProtoParcelable events) {
        release();
    }

    @Override
    public void returnCalendar(ProtoParcelable calendar) {
        release();
    }

    @Override
    public void returnBitmap(Bitmap bitmap) {
        release();
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        // Codes outside TRANSACTION_RELEASE through TRANSACTION_RETURN_BITMAP, that is 1 to 5, are
        // left to Binder's default handling.
        if (code < TRANSACTION_RELEASE || code > TRANSACTION_RETURN_BITMAP) {
            return super.onTransact(code, data, reply, flags);
        }
        // enforceInterface reads and checks the token the proxy wrote first, before any argument
        // is read.
        data.enforceInterface(DESCRIPTOR);
        switch (code) {
            case TRANSACTION_RELEASE:
                release();
                break;
            case TRANSACTION_RETURN_LIST:
                returnList(data.readArrayList(getClass().getClassLoader()));
                break;
            case TRANSACTION_RETURN_EVENTS:
                returnEvents(data.readInt() != 0 ? ProtoParcelable.CREATOR.createFromParcel(data) : null);
                break;
            case TRANSACTION_RETURN_CALENDAR:
                returnCalendar(data.readInt() != 0 ? ProtoParcelable.CREATOR.createFromParcel(data) : null);
                break;
            // The range check and the four cases above leave only TRANSACTION_RETURN_BITMAP here.
            default:
                returnBitmap(data.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(data) : null);
                break;
        }
        return true;
    }
}
