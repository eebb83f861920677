package com.google.android.apps.gsa.snapple;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The voice service that a snapple client binds to (action ISnappleService). ISnappleServiceProxy
 * carries the calls as transaction codes 2 to 5.
 */
public interface ISnappleService extends IInterface {
    String DESCRIPTOR = "com.google.android.apps.gsa.snapple.ISnappleService";

    void startVoiceInteraction(ISnappleSessionCallback callback) throws RemoteException;

    void endVoiceSession() throws RemoteException;

    void cancelRequest() throws RemoteException;

    void submitRequest(SnappleServiceCallback callback, Bundle args) throws RemoteException;
}
