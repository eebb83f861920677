package com.google.android.apps.gsa.search.shared.multiuser;

import android.content.Intent;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;

/**
 * The work profile's data service as the personal profile calls it (binder interface
 * com.google.android.apps.gsa.search.shared.multiuser.IMultiUserDataSource). Each call answers
 * through the given callback.
 */
public interface WorkDataSource extends IInterface {
    String DESCRIPTOR = "com.google.android.apps.gsa.search.shared.multiuser.IMultiUserDataSource";
    int TRANSACTION_LAUNCH_ACTIVITY = 1;
    int TRANSACTION_BROADCAST_INTENT = 2;
    int TRANSACTION_SAVE_CALENDAR = 3;

    void launchActivity(Intent intent, Component callback) throws RemoteException;

    void broadcastIntent(Intent intent, Component callback) throws RemoteException;

    void saveCalendar(ProtoParcelable calendar, Component callback) throws RemoteException;
}
