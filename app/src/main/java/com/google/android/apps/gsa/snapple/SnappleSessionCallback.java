package com.google.android.apps.gsa.snapple;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The service's view of a client's ISnappleSessionCallback: what SnappleService tells the client
 * during a voice session. SnappleSessionCallbackProxy carries the calls as codes 2 to 8.
 */
interface SnappleSessionCallback extends IInterface {
    void onSessionStarted() throws RemoteException;

    void onVoiceSessionClosed() throws RemoteException;

    void updateRecognizedText(String stableText, String unstableText) throws RemoteException;

    void setFinalRecognizedText(String text) throws RemoteException;

    void showRecognitionState(int state) throws RemoteException;

    void updateSpeechLevel(int level) throws RemoteException;

    void setExternalFlags(int flags, String text, String suggestionText) throws RemoteException;
}
