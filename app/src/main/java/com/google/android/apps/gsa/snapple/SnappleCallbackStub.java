/*
 * Decodes the voice service's session events for a client. onTransact checks that the code lies in
 * 2 to 8, verifies the interface token, reads the arguments in the order the sender wrote them and
 * calls the matching abstract method, which a client subclass implements.
 */
package com.google.android.apps.gsa.snapple;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Receiving side of ISnappleSessionCallback: dispatches each transaction code to its method. */
public abstract class SnappleCallbackStub extends Binder implements ISnappleSessionCallback {
    public SnappleCallbackStub() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes outside 2 to 8 are handled before the token check, since INTERFACE_TRANSACTION
        // carries no token.
        if (code < 2 || code > 8) {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        switch (code) {
            case 2:
                onRecognitionStarted();
                break;
            case 3:
                onRecognitionEnded();
                break;
            case 4:
                updateRecognizedText(data.readString(), data.readString());
                break;
            case 5:
                onPartialResult(data.readString());
                break;
            case 6:
                showRecognitionState(data.readInt());
                break;
            case 7:
                onMicStateChanged(data.readInt());
                break;
            // After the range check only code 8 reaches here, so it maps to onError.
            default:
                onError(data.readInt(), data.readString(), data.readString());
                break;
        }
        reply.writeNoException();
        return true;
    }
}
