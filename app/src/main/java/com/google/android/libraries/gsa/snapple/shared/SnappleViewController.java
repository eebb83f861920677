/*
 * Operations on a voice plate view that one process exposes to another over Binder, served by
 * SnappleViewControllerStub and called through SnappleViewControllerProxy.
 */
package com.google.android.libraries.gsa.snapple.shared;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.libraries.gsa.voiceplate.shared.VoicePlateView;

public interface SnappleViewController extends IInterface {
    VoicePlateView inflateVoicePlate(Bundle bundle);

    void setViewState(int state, boolean flag, VoicePlateView view) throws RemoteException;

    void setVisible(boolean visible) throws RemoteException;
}
