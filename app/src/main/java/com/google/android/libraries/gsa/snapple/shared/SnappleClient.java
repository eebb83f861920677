package com.google.android.libraries.gsa.snapple.shared;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.libraries.gsa.voiceplate.shared.VoicePlateView;

/**
 * ISnappleClient: what a client app calls on the voice client; SnappleClientProxy carries the
 * calls as transaction codes 2 to 6.
 */
public interface SnappleClient extends IInterface {
    VoicePlateView getVoicePlateView(Bundle bundle) throws RemoteException;

    void startVoiceSession(VoiceSessionListener voiceSessionListener) throws RemoteException;

    void endVoiceSession() throws RemoteException;

    VoiceInteractorRequest submitCommandRequest(String command, Bundle bundle, SnappleCallback snappleCallback)
            throws RemoteException;

    SnappleViewController getSnappleViewController() throws RemoteException;
}
