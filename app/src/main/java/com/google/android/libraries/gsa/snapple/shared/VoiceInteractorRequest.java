/*
 * Binder interface with one operation, cancel, returned by submitCommandRequest.
 */
package com.google.android.libraries.gsa.snapple.shared;

import android.os.IInterface;
import android.os.RemoteException;

public interface VoiceInteractorRequest extends IInterface {
    void cancel() throws RemoteException;
}
