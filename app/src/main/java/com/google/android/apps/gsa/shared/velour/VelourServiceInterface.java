/*
 * Methods of the remote service. VelourServiceProxy calls them across processes and
 * VelourServiceStub dispatches them to an implementation; each can throw RemoteException.
 */
package com.google.android.apps.gsa.shared.velour;

import android.os.IInterface;
import android.os.RemoteException;

public interface VelourServiceInterface extends IInterface {
    JarStorageInfo getJarInfoAndLock(String str, boolean z) throws RemoteException;

    String getJarId() throws RemoteException;

    String lookupJarId(String str) throws RemoteException;

    void recordUsage(String str) throws RemoteException;

    void unlockRead() throws RemoteException;
}
