/*
 * Unpacks WorkDataSource calls that arrive over the binder and dispatches each to its method,
 * together with a Component built from the caller's callback binder. Codes 4 to 8 add drawable and
 * thumbnail loads, event queries, event sending and calendar loads, which subclasses implement as
 * the abstract methods here. Each method receives the callback it must answer through.
 */
package com.google.android.apps.gsa.search.shared.multiuser;

import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;

/**
 * The receiving side of the work profile's data service (WorkDataSource): unpacks each call that
 * arrives over the binder, as WorkDataSourceProxy packs it, and hands it on with the caller's
 * callback. Beside the calls of WorkDataSource it serves the loads and calendar queries below.
 */
public abstract class DataServiceStub extends Binder implements WorkDataSource {
    /**
     * The switch below needs these codes to differ from WorkDataSource's own transaction codes.
     */
    static final int TRANSACTION_LOAD_DRAWABLE = 4;
    static final int TRANSACTION_LOAD_THUMBNAIL = 5;
    static final int TRANSACTION_QUERY_EVENTS = 6;
    static final int TRANSACTION_MARK_AND_SEND_EVENTS = 7;
    static final int TRANSACTION_LOAD_CALENDAR = 8;

    protected DataServiceStub() {
        // Attaching under DESCRIPTOR makes queryLocalInterface return this stub to callers in the
        // same process.
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public abstract void loadDrawableFromUri(Uri uri, Component callback) throws RemoteException;

    public abstract void loadThumbnailFromUri(Uri uri, Component callback) throws RemoteException;

    public abstract void queryEvents(ProtoParcelable query, boolean isPast, boolean maxItems, Component callback)
            throws RemoteException;

    public abstract void markAndSendEvents(long since, int nDays, Component callback) throws RemoteException;

    public abstract void loadCalendar(Component callback) throws RemoteException;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        // The range runs from TRANSACTION_LAUNCH_ACTIVITY to TRANSACTION_LOAD_CALENDAR, and codes
        // outside it fall to Binder's default handling.
        if (code < TRANSACTION_LAUNCH_ACTIVITY || code > TRANSACTION_LOAD_CALENDAR) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        switch (code) {
            case TRANSACTION_LAUNCH_ACTIVITY:
                launchActivity(readIntent(data), callback(data));
                break;
            case TRANSACTION_BROADCAST_INTENT:
                broadcastIntent(readIntent(data), callback(data));
                break;
            case TRANSACTION_SAVE_CALENDAR:
                saveCalendar(readProto(data), callback(data));
                break;
            case TRANSACTION_LOAD_DRAWABLE:
                loadDrawableFromUri(readUri(data), callback(data));
                break;
            case TRANSACTION_LOAD_THUMBNAIL:
                loadThumbnailFromUri(readUri(data), callback(data));
                break;
            // Arguments are read in the order the sender wrote them: first the query proto with
            // its presence marker, then isPast and maxItems as ints, then the callback binder.
            // Reading them out of order would misread every later value.
            case TRANSACTION_QUERY_EVENTS: {
                ProtoParcelable query = readProto(data);
                boolean isPast = data.readInt() != 0;
                boolean maxItems = data.readInt() != 0;
                queryEvents(query, isPast, maxItems, callback(data));
                break;
            }
            case TRANSACTION_MARK_AND_SEND_EVENTS: {
                long since = data.readLong();
                int nDays = data.readInt();
                markAndSendEvents(since, nDays, callback(data));
                break;
            }
            // Any in-range code that no case names is taken as a calendar load.
            default:
                loadCalendar(callback(data));
                break;
        }
        return true;
    }

    private static Intent readIntent(Parcel data) {
        // Each nullable argument comes after an int marker: 0 gives null, and any other value
        // means the argument follows.
        return data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null;
    }

    private static Uri readUri(Parcel data) {
        return data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null;
    }

    private static ProtoParcelable readProto(Parcel data) {
        return data.readInt() != 0 ? ProtoParcelable.CREATOR.createFromParcel(data) : null;
    }

    private static Component callback(Parcel data) {
        // A null binder gives a null callback. Otherwise the callback is either the local
        // ComponentStub or a ComponentProxy over the binder.
        return ComponentProxy.asInterface(data.readStrongBinder());
    }
}
