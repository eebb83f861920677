/*
 * Receiving side of SnappleViewController: a Binder subclass that decodes incoming transactions
 * and dispatches them to the abstract methods a subclass implements. Each handled code checks the
 * interface token, reads the arguments in the order SnappleViewControllerProxy wrote them, calls
 * the method, and then writes a no-exception header and any result. The constructor attaches this
 * object under the ISnappleViewController descriptor, so queryLocalInterface in the same process
 * returns it directly instead of a proxy.
 */
package com.google.android.libraries.gsa.snapple.shared;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.libraries.gsa.voiceplate.shared.VoicePlateView;
import com.google.android.libraries.gsa.voiceplate.shared.VoicePlateViewStub;

public abstract class SnappleViewControllerStub extends Binder implements SnappleViewController {
    public SnappleViewControllerStub() {
        attachInterface(this, "com.google.android.libraries.gsa.snapple.shared.ISnappleViewController");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        try {
            boolean value = true;
            VoicePlateView view;
            switch (code) {
                case 2:
                    // enforceInterface throws if the caller wrote a different token, so a parcel
                    // meant for another interface never reaches inflateVoicePlate.
                    data.enforceInterface("com.google.android.libraries.gsa.snapple.shared.ISnappleViewController");
                    view = inflateVoicePlate(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                    // The no-exception header is written before the result because the proxy calls
                    // readException before readStrongBinder.
                    reply.writeNoException();
                    // Stays null for a null view, which the proxy then receives as a null binder.
                    IBinder binder = null;
                    if (view != null) {
                        binder = view.asBinder();
                    }
                    reply.writeStrongBinder(binder);
                    return true;
                case 3:
                    data.enforceInterface("com.google.android.libraries.gsa.snapple.shared.ISnappleViewController");
                    int state = data.readInt();
                    // value starts true and is cleared only when the int is 0, so any nonzero int,
                    // not just 1, means true.
                    if (data.readInt() == 0) {
                        value = false;
                    }
                    setViewState(state, value, VoicePlateViewStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("com.google.android.libraries.gsa.snapple.shared.ISnappleViewController");
                    if (data.readInt() == 0) {
                        value = false;
                    }
                    setVisible(value);
                    reply.writeNoException();
                    return true;
                // Binder.INTERFACE_TRANSACTION
                case 1598968902:
                    // Answers the interface-descriptor query with the same string the constructor
                    // attached.
                    reply.writeString("com.google.android.libraries.gsa.snapple.shared.ISnappleViewController");
                    return true;
                default:
                    // Codes not listed here go to Binder, which handles the standard codes and
                    // returns false for unknown ones.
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
