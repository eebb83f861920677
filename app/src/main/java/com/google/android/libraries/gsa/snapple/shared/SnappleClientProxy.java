/*
 * Client-side Binder proxy that turns each SnappleClient call into a blocking transaction on the
 * wrapped remote IBinder and then unpacks the reply. Every method follows the same sequence:
 * obtain request and reply parcels, write the ISnappleClient interface token, marshal the
 * arguments, transact with a fixed code from 2 to 6, call readException, read any result, and
 * recycle both parcels in a finally block. Returned binders become VoicePlateView,
 * VoiceInteractorRequest or SnappleViewController objects, either the local object itself or a new
 * proxy. The codes and argument order must match the receiving side's onTransact switch.
 */
package com.google.android.libraries.gsa.snapple.shared;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.libraries.gsa.voiceplate.shared.VoicePlateView;
import com.google.android.libraries.gsa.voiceplate.shared.VoicePlateViewStub;

class SnappleClientProxy implements SnappleClient {
    /**
     * Remote endpoint, set once by the constructor; every transaction goes to it, and asBinder
     * hands it back unchanged.
     */
    private IBinder remote;

    SnappleClientProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public VoicePlateView getVoicePlateView(Bundle bundle) {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // The receiving side checks this token before it reads any argument, so the token
                // has to be written first.
                data.writeInterfaceToken("com.google.android.libraries.gsa.snapple.shared.ISnappleClient");
                if (bundle != null) {
                    // A presence flag comes before the bundle: 1 followed by the bundle's
                    // contents, or only 0 for null, so the reader knows whether to unparcel a
                    // Bundle; for example, a null bundle adds just the single int 0.
                    data.writeInt(1);
                    bundle.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                // Flags 0 make this a blocking two-way call: the thread waits until the remote
                // side has written the reply.
                this.remote.transact(2, data, reply, 0);
                // Rethrows an exception that the remote side recorded in the reply header; it must
                // run before the result is read because that header sits ahead of the returned
                // binder.
                reply.readException();
                VoicePlateView view = VoicePlateViewStub.asInterface(reply.readStrongBinder());
                return view;
            } finally {
                // Recycling in finally returns both parcels to the pool even when transact or
                // readException throws.
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            // rethrow passes the RemoteException out unchanged while letting this method omit a
            // throws clause, so callers receive it as an undeclared exception.
            throw rethrow(e);
        }
    }

    @Override
    public void startVoiceSession(VoiceSessionListener voiceSessionListener) {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.libraries.gsa.snapple.shared.ISnappleClient");
                // A null listener is sent as a null binder instead of causing a
                // NullPointerException here.
                data.writeStrongBinder(voiceSessionListener != null ? voiceSessionListener.asBinder() : null);
                this.remote.transact(3, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            throw rethrow(e);
        }
    }

    @Override
    public void endVoiceSession() {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.libraries.gsa.snapple.shared.ISnappleClient");
                this.remote.transact(4, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            throw rethrow(e);
        }
    }

    @Override
    public VoiceInteractorRequest submitCommandRequest(String command, Bundle bundle, SnappleCallback snappleCallback) {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.libraries.gsa.snapple.shared.ISnappleClient");
                // Arguments go out in the order command, bundle flag and bundle, then callback
                // binder; the receiver has to read them in exactly that order.
                data.writeString(command);
                if (bundle != null) {
                    data.writeInt(1);
                    bundle.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                data.writeStrongBinder(snappleCallback != null ? snappleCallback.asBinder() : null);
                this.remote.transact(5, data, reply, 0);
                reply.readException();
                IBinder binder = reply.readStrongBinder();
                // Stays null when the reply carries a null binder, so the caller then gets null
                // rather than a proxy.
                VoiceInteractorRequest voiceInteractorRequest = null;
                if (binder != null) {
                    // queryLocalInterface returns the object itself when the binder lives in this
                    // process and was attached under this descriptor, which avoids parcel round
                    // trips; otherwise the binder is wrapped in a VoiceInteractorRequestProxy.
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.libraries.gsa.snapple.shared.IVoiceInteractorRequest");
                    if (localInterface == null || !(localInterface instanceof VoiceInteractorRequest)) {
                        voiceInteractorRequest = new VoiceInteractorRequestProxy(binder);
                    } else {
                        voiceInteractorRequest = (VoiceInteractorRequest) localInterface;
                    }
                }
                return voiceInteractorRequest;
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            throw rethrow(e);
        }
    }

    @Override
    public SnappleViewController getSnappleViewController() {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                SnappleViewController snappleViewControllerProxy;
                data.writeInterfaceToken("com.google.android.libraries.gsa.snapple.shared.ISnappleClient");
                this.remote.transact(6, data, reply, 0);
                reply.readException();
                IBinder binder = reply.readStrongBinder();
                if (binder == null) {
                    snappleViewControllerProxy = null;
                } else {
                    // Same local-or-proxy choice as in submitCommandRequest, here keyed on the
                    // ISnappleViewController descriptor.
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.libraries.gsa.snapple.shared.ISnappleViewController");
                    if (localInterface == null || !(localInterface instanceof SnappleViewController)) {
                        snappleViewControllerProxy = new SnappleViewControllerProxy(binder);
                    } else {
                        snappleViewControllerProxy = (SnappleViewController) localInterface;
                    }
                }
                return snappleViewControllerProxy;
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            throw rethrow(e);
        }
    }

    /** Rethrows {@code thrown} unchanged without declaring it as a checked exception. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type variable is erased at compile time, so it never fails at runtime
        // and the original exception object is thrown as is.
        throw (T) thrown;
    }
}
