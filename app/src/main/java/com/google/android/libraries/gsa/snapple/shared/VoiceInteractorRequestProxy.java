/*
 * Forwards cancel to a remote VoiceInteractorRequest as a blocking transaction with code 2,
 * carrying nothing but the interface token, then rethrows any remote exception. SnappleClientProxy
 * creates it when a returned binder has no local implementation.
 */
package com.google.android.libraries.gsa.snapple.shared;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class VoiceInteractorRequestProxy implements VoiceInteractorRequest {
    private IBinder remote;

    VoiceInteractorRequestProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void cancel() {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.libraries.gsa.snapple.shared.IVoiceInteractorRequest");
                // Code 2 must match the cancel case in VoiceInteractorRequestStub, and the call
                // waits until the remote cancel has finished.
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

    /** Rethrows {@code thrown} unchanged without declaring it as a checked exception. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
