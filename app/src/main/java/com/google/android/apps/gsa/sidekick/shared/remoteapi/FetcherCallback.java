/*
 * Binder interface for delivering one FetcherResponse, possibly null, to a callback.
 */
package com.google.android.apps.gsa.sidekick.shared.remoteapi;

import android.os.IInterface;
import android.os.RemoteException;

public interface FetcherCallback extends IInterface {
    void onResponse(FetcherResponse response) throws RemoteException;
}
