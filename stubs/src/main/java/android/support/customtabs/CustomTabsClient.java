// Stand-in for the Android support library's CustomTabsClient: talks to a browser's Custom Tabs
// service over the binder it handed back on connection, using the service's AIDL calls.
package android.support.customtabs;

import android.content.ComponentName;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Speaks to the browser's Custom Tabs service through hand-written binder transactions. Each call
 * fills an obtained Parcel with the service's interface token and its arguments, then calls
 * transact. It reads any exception and then the answer, and recycles both parcels. Unlike the
 * library, which catches only RemoteException, every call here also turns a RuntimeException, such
 * as a malformed reply, into false or null.
 */
public class CustomTabsClient {

    static final String SERVICE_DESCRIPTOR = "android.support.customtabs.ICustomTabsService";
    static final String CALLBACK_DESCRIPTOR = "android.support.customtabs.ICustomTabsCallback";
    static final int TRANSACTION_WARMUP = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_NEW_SESSION = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_MAY_LAUNCH_URL = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_EXTRA_COMMAND = IBinder.FIRST_CALL_TRANSACTION + 3;
    static final int CALLBACK_NAVIGATION_EVENT = IBinder.FIRST_CALL_TRANSACTION;
    static final int CALLBACK_EXTRA = IBinder.FIRST_CALL_TRANSACTION + 1;

    private final IBinder service;
    private final ComponentName serviceComponent;

    CustomTabsClient(IBinder service, ComponentName serviceComponent) {
        this.service = service;
        this.serviceComponent = serviceComponent;
    }

    static void writeOptional(Parcel data, Parcelable value) {
        if (value == null) {
            data.writeInt(0);
        } else {
            data.writeInt(1);
            value.writeToParcel(data, 0);
        }
    }

    /** Asks the browser to get ready. False when it refuses or is gone. */
    public boolean warmup(long flags) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(SERVICE_DESCRIPTOR);
            data.writeLong(flags);
            service.transact(TRANSACTION_WARMUP, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } catch (RemoteException | RuntimeException e) {
            return false;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Runs a command the browser names; null when it has no answer. */
    public Bundle extraCommand(String commandName, Bundle args) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(SERVICE_DESCRIPTOR);
            data.writeString(commandName);
            writeOptional(data, args);
            service.transact(TRANSACTION_EXTRA_COMMAND, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
        } catch (RemoteException | RuntimeException e) {
            return null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /** Opens a session whose events reach the callback; null when the browser refuses. */
    public CustomTabsSession newSession(final CustomTabsCallback callback) {
        Binder callbackBinder = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                if (code == CALLBACK_NAVIGATION_EVENT || code == CALLBACK_EXTRA) {
                    data.enforceInterface(CALLBACK_DESCRIPTOR);
                    if (code == CALLBACK_NAVIGATION_EVENT) {
                        int event = data.readInt();
                        Bundle extras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                        if (callback != null) {
                            callback.onNavigationEvent(event, extras);
                        }
                    } else {
                        String name = data.readString();
                        Bundle args = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                        if (callback != null) {
                            callback.extraCallback(name, args);
                        }
                    }
                    if (reply != null) {
                        reply.writeNoException();
                    }
                    return true;
                }
                return super.onTransact(code, data, reply, flags);
            }
        };
        callbackBinder.attachInterface(null, CALLBACK_DESCRIPTOR);
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(SERVICE_DESCRIPTOR);
            data.writeStrongBinder(callbackBinder);
            service.transact(TRANSACTION_NEW_SESSION, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0 ? new CustomTabsSession(service, callbackBinder) : null;
        } catch (RemoteException | RuntimeException e) {
            return null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
