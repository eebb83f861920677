package com.google.android.apps.gsa.snapple;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * What the voice service tells a snapple client during a voice interaction; the service sends the
 * calls as transaction codes 2 to 8, in the order below.
 */
public interface ISnappleSessionCallback extends IInterface {
    String DESCRIPTOR = "com.google.android.apps.gsa.snapple.ISnappleSessionCallback";

    void onRecognitionStarted() throws RemoteException;

    void onRecognitionEnded() throws RemoteException;

    void updateRecognizedText(String recognizedText, String pendingText) throws RemoteException;

    void onPartialResult(String text) throws RemoteException;

    void showRecognitionState(int state) throws RemoteException;

    void onMicStateChanged(int level) throws RemoteException;

    void onError(int flags, String url, String title) throws RemoteException;
}
