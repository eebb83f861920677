/*
 * Forwards VoiceSessionListener callbacks across processes with one blocking transaction per
 * callback: codes 2 to 5 for onMicrophoneStateChanged, onListeningStarted, updateRecognizedText
 * and onMessage. Each call writes the IVoiceSessionListener token and its arguments, waits for the
 * reply, and uses readException to rethrow any exception the listener reported.
 * VoiceSessionListenerStub decodes the same codes in the same order, so codes and argument order
 * must change together on both sides.
 */
package com.google.android.libraries.gsa.snapple.shared;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class VoiceSessionListenerProxy implements VoiceSessionListener {
    private IBinder remote;

    VoiceSessionListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void onMicrophoneStateChanged(boolean active) {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.libraries.gsa.snapple.shared.IVoiceSessionListener");
                // true is sent as 1 and false as 0; the stub turns only 0 back into false.
                data.writeInt(active ? 1 : 0);
                // Flags 0 make the call synchronous, so the sending thread waits until the
                // listener has handled the callback.
                this.remote.transact(2, data, reply, 0);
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
    public final void onListeningStarted() {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.libraries.gsa.snapple.shared.IVoiceSessionListener");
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
    public final void updateRecognizedText(String text, String secondaryText) {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.libraries.gsa.snapple.shared.IVoiceSessionListener");
                // text is written before secondaryText, and the stub reads them back in that
                // order; swapping either side swaps the two strings.
                data.writeString(text);
                data.writeString(secondaryText);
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
    public final void onMessage(String message) {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.libraries.gsa.snapple.shared.IVoiceSessionListener");
                // writeString also carries null, which readString on the receiving side returns as
                // null.
                data.writeString(message);
                this.remote.transact(5, data, reply, 0);
                reply.readException();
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
        throw (T) thrown;
    }
}
