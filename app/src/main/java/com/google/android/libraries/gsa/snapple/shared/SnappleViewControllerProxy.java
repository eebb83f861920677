/*
 * Sends SnappleViewController calls to a remote binder, using one blocking transaction per method:
 * codes 2, 3 and 4 for inflateVoicePlate, setViewState and setVisible. Each call writes the
 * ISnappleViewController token and its arguments, waits for the reply, rethrows any remote
 * exception through readException, and recycles both parcels in finally. SnappleViewControllerStub
 * reads the same codes and arguments in the same order, so a change on either side must be
 * mirrored on the other.
 */
package com.google.android.libraries.gsa.snapple.shared;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.libraries.gsa.voiceplate.shared.VoicePlateView;
import com.google.android.libraries.gsa.voiceplate.shared.VoicePlateViewStub;

class SnappleViewControllerProxy implements SnappleViewController {
    private IBinder remote;

    SnappleViewControllerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final VoicePlateView inflateVoicePlate(Bundle bundle) {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.libraries.gsa.snapple.shared.ISnappleViewController");
                // A leading int of 1 or 0 tells the stub whether a Bundle follows; the stub's case
                // 2 tests it with readInt() != 0 before calling Bundle.CREATOR.
                if (bundle != null) {
                    data.writeInt(1);
                    bundle.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                this.remote.transact(2, data, reply, 0);
                reply.readException();
                // After the exception header, the reply holds only a strong binder, which is
                // converted into a VoicePlateView.
                VoicePlateView view = VoicePlateViewStub.asInterface(reply.readStrongBinder());
                return view;
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            throw rethrow(e);
        }
    }

    @Override
    public final void setViewState(int state, boolean flag, VoicePlateView view) {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.libraries.gsa.snapple.shared.ISnappleViewController");
                // Order matters: state, then flag, then the view binder, matching the three reads
                // in the stub's case 3; for example, setViewState(5, true, null) writes 5, 1 and a
                // null binder.
                data.writeInt(state);
                data.writeInt(flag ? 1 : 0);
                data.writeStrongBinder(view != null ? view.asBinder() : null);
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
    public final void setVisible(boolean visible) {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.libraries.gsa.snapple.shared.ISnappleViewController");
                // Booleans travel as ints, 1 for true and 0 for false, and the stub treats any
                // nonzero value as true.
                data.writeInt(visible ? 1 : 0);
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

    /** Rethrows {@code thrown} unchanged without declaring it as a checked exception. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast cannot fail, so the caught RemoteException leaves unchanged.
        throw (T) thrown;
    }
}
