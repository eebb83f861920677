/*
 * Declares the callbacks a voice-session listener receives; each may throw RemoteException
 * because, as an IInterface, the listener can live in another process behind a binder.
 */
package com.google.android.libraries.gsa.snapple.shared;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callbacks delivered during a voice session started with startVoiceSession.
 */
public interface VoiceSessionListener extends IInterface {
    void onListeningStarted() throws RemoteException;

    void onMessage(String message) throws RemoteException;

    void onMicrophoneStateChanged(boolean active) throws RemoteException;

    void updateRecognizedText(String text, String secondaryText) throws RemoteException;
}
