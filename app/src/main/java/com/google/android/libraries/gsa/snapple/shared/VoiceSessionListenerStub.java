/*
 * Receiving side of VoiceSessionListener: decodes each transaction sent by
 * VoiceSessionListenerProxy and calls the matching abstract callback, which a subclass supplies.
 * Each handled code first checks the interface token, reads the arguments in the order the proxy
 * wrote them, invokes the callback, and then writes a no-exception header.
 */
package com.google.android.libraries.gsa.snapple.shared;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class VoiceSessionListenerStub extends Binder implements VoiceSessionListener {
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        try {
            // Starts true and is set false only for an int of 0, so onMicrophoneStateChanged gets
            // true for 1 or any other nonzero value.
            boolean active = true;
            switch (code) {
                case 2:
                    data.enforceInterface("com.google.android.libraries.gsa.snapple.shared.IVoiceSessionListener");
                    if (data.readInt() == 0) {
                        active = false;
                    }
                    onMicrophoneStateChanged(active);
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.google.android.libraries.gsa.snapple.shared.IVoiceSessionListener");
                    onListeningStarted();
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("com.google.android.libraries.gsa.snapple.shared.IVoiceSessionListener");
                    // Java evaluates arguments left to right, so the first readString becomes text
                    // and the second becomes secondaryText, matching the proxy's write order.
                    updateRecognizedText(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface("com.google.android.libraries.gsa.snapple.shared.IVoiceSessionListener");
                    onMessage(data.readString());
                    reply.writeNoException();
                    return true;
                // Binder.INTERFACE_TRANSACTION
                case 1598968902:
                    reply.writeString("com.google.android.libraries.gsa.snapple.shared.IVoiceSessionListener");
                    return true;
                default:
                    // Unknown codes go to Binder.onTransact, which returns false for codes it does
                    // not recognize.
                    return super.onTransact(code, data, reply, flags);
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
