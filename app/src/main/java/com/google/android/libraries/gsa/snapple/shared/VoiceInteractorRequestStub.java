/*
 * Decodes transactions sent by VoiceInteractorRequestProxy and calls the subclass's cancel for
 * code 2, replying with an empty no-exception header. Because the constructor attaches this object
 * under the IVoiceInteractorRequest descriptor, a caller in the same process gets it back from
 * queryLocalInterface, as SnappleClientProxy does, and skips the proxy.
 */
package com.google.android.libraries.gsa.snapple.shared;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class VoiceInteractorRequestStub extends Binder implements VoiceInteractorRequest {
    public VoiceInteractorRequestStub() {
        attachInterface(this, "com.google.android.libraries.gsa.snapple.shared.IVoiceInteractorRequest");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        try {
            switch (code) {
                case 2:
                    // A parcel carrying a different interface token is rejected here before cancel
                    // runs.
                    data.enforceInterface("com.google.android.libraries.gsa.snapple.shared.IVoiceInteractorRequest");
                    cancel();
                    // The proxy's readException expects this header even though cancel returns
                    // nothing.
                    reply.writeNoException();
                    return true;
                // Binder.INTERFACE_TRANSACTION
                case 1598968902:
                    reply.writeString("com.google.android.libraries.gsa.snapple.shared.IVoiceInteractorRequest");
                    return true;
                default:
                    // Any other code is left to Binder's default handling, which returns false for
                    // codes it does not recognize.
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
