/*
 * Lists the callbacks a remote search reports through: listening start and stop, partial and final
 * text, alternatives with scores, audio data, and status and error codes. RemoteSearchCallbackStub
 * maps incoming transaction codes to these methods.
 */
package com.google.android.remotesearch;

import android.net.Uri;
import android.os.IInterface;

public interface IRemoteSearchCallback extends IInterface {
    void onAlternatives(String[] text, float[] scores);

    void onAudioChunk(byte[] data);

    void onAudioUriReady(Uri uri, boolean success, byte[] audio);

    void onErrorCode(int code);

    void onFinalText(String text);

    void onListeningStarted();

    void onListeningStopped();

    void onRecognizedAudio(byte[] audio);

    void onStatusCode(int code);

    void updateRecognizedText(String text, String unstableText);
}
