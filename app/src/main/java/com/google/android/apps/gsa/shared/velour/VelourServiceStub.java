/*
 * Dispatches calls on the service side: a Binder that an implementation subclasses to provide the
 * five interface methods. onTransact checks the interface token and reads arguments in the order
 * VelourServiceProxy writes them. It then calls the method and writes a no-exception marker
 * followed by any result.
 */
package com.google.android.apps.gsa.shared.velour;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class VelourServiceStub extends Binder implements VelourServiceInterface {
    public VelourServiceStub() {
        // Registering under the descriptor lets queryLocalInterface in the same process return
        // this object, so VelourServiceConnection skips the proxy.
        attachInterface(this, "com.google.android.apps.gsa.shared.velour.IVelourService");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        switch (i) {
            case 1:
                // enforceInterface rejects a request whose token does not match the descriptor.
                parcel.enforceInterface("com.google.android.apps.gsa.shared.velour.IVelourService");
                unlockRead();
                parcel2.writeNoException();
                return true;
            case 2:
                parcel.enforceInterface("com.google.android.apps.gsa.shared.velour.IVelourService");
                String lookupJarId = lookupJarId(parcel.readString());
                parcel2.writeNoException();
                parcel2.writeString(lookupJarId);
                return true;
            case 3:
                parcel.enforceInterface("com.google.android.apps.gsa.shared.velour.IVelourService");
                JarStorageInfo jarInfoAndLock = getJarInfoAndLock(parcel.readString(), parcel.readInt() != 0);
                parcel2.writeNoException();
                // A leading 1 or 0 tells the proxy whether a JarStorageInfo follows.
                if (jarInfoAndLock != null) {
                    parcel2.writeInt(1);
                    jarInfoAndLock.writeToParcel(parcel2, 1);
                } else {
                    parcel2.writeInt(0);
                }
                return true;
            case 4:
                parcel.enforceInterface("com.google.android.apps.gsa.shared.velour.IVelourService");
                recordUsage(parcel.readString());
                parcel2.writeNoException();
                return true;
            case 5:
                parcel.enforceInterface("com.google.android.apps.gsa.shared.velour.IVelourService");
                String jarId = getJarId();
                parcel2.writeNoException();
                parcel2.writeString(jarId);
                return true;
            // For this code the stub replies with its descriptor string alone, without checking a
            // token.
            case 1598968902:
                parcel2.writeString("com.google.android.apps.gsa.shared.velour.IVelourService");
                return true;
            default:
                // Other codes fall through to Binder's own handling.
                return super.onTransact(i, parcel, parcel2, i2);
        }
    }
}
