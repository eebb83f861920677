/*
 * Marshals calls to the service on the caller's side. Each method obtains a request and a reply
 * Parcel, writes the interface token and arguments, and sends a synchronous transaction with a
 * fixed code. It then rethrows any exception the service wrote, reads the result, and recycles
 * both parcels in finally, even on failure. The codes and argument order must match
 * VelourServiceStub's dispatch.
 */
package com.google.android.apps.gsa.shared.velour;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class VelourServiceProxy implements VelourServiceInterface {
    private IBinder remote;

    VelourServiceProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void unlockRead() throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.google.android.apps.gsa.shared.velour.IVelourService");
            // Code 1 is unlockRead on the stub side; flag 0 makes the call wait for the reply.
            this.remote.transact(1, obtain, obtain2, 0);
            // Rethrows an exception the service recorded in the reply instead of reading past it.
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final String lookupJarId(String str) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.google.android.apps.gsa.shared.velour.IVelourService");
            obtain.writeString(str);
            // Code 2; the reply holds the jar id string, which may be null.
            this.remote.transact(2, obtain, obtain2, 0);
            obtain2.readException();
            String readString = obtain2.readString();
            return readString;
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final JarStorageInfo getJarInfoAndLock(String str, boolean z) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.google.android.apps.gsa.shared.velour.IVelourService");
            obtain.writeString(str);
            // Booleans travel as an int, 1 or 0.
            obtain.writeInt(z ? 1 : 0);
            this.remote.transact(3, obtain, obtain2, 0);
            obtain2.readException();
            // The stub writes 1 followed by the object, or a lone 0, so a 0 here means the service
            // returned null.
            JarStorageInfo jarStorageInfo = obtain2.readInt() != 0 ? (JarStorageInfo) JarStorageInfo.CREATOR.createFromParcel(obtain2) : null;
            return jarStorageInfo;
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final void recordUsage(String str) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.google.android.apps.gsa.shared.velour.IVelourService");
            obtain.writeString(str);
            // Code 4 carries only the feature string and returns no result.
            this.remote.transact(4, obtain, obtain2, 0);
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final String getJarId() throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.google.android.apps.gsa.shared.velour.IVelourService");
            // Code 5 sends no arguments and reads back a string.
            this.remote.transact(5, obtain, obtain2, 0);
            obtain2.readException();
            String readString = obtain2.readString();
            return readString;
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }
}
