/*
 * Turns each IRemoteSearchCallback call into one binder transaction on the remote object. start()
 * opens a parcel with the interface token, the method writes its arguments in a fixed order, and
 * send() transacts it under a code from 1 to 10 and then recycles both parcels. Nothing but the
 * remote binder is kept between calls, so the methods may be called in any order.
 */
package com.google.android.remotesearch;

import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Sending side of IRemoteSearchCallback: writes each call as the transaction that
 * RemoteSearchCallbackStub.onTransact reads, with the same codes and argument order. A call that
 * cannot reach the other side is dropped.
 */
class RemoteSearchCallbackProxy implements IRemoteSearchCallback {
    /**
     * Written first in every request so the receiving side can check which interface the
     * transaction is meant for.
     */
    private static final String DESCRIPTOR = "com.google.android.remotesearch.IRemoteSearchCallback";
    private final IBinder remote;

    RemoteSearchCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    /** Sends the parcel, already holding the arguments after the descriptor, as transaction code. */
    private void send(int code, Parcel data) {
        Parcel reply = Parcel.obtain();
        try {
            // Flags 0 makes this a two-way call that blocks until the other side replies;
            // readException then throws again any exception the other side wrote into the reply.
            this.remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            // The other side has gone away; there is no one left to tell.
        } finally {
            // Both parcels are recycled here, so a parcel handed to send must not be used by the
            // caller afterwards.
            reply.recycle();
            data.recycle();
        }
    }

    private static Parcel start() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
    }

    @Override
    public void updateRecognizedText(String text, String unstableText) {
        Parcel data = start();
        data.writeString(text);
        data.writeString(unstableText);
        send(1, data);
    }

    @Override
    public void onFinalText(String text) {
        Parcel data = start();
        data.writeString(text);
        send(2, data);
    }

    @Override
    public void onRecognizedAudio(byte[] audio) {
        Parcel data = start();
        data.writeByteArray(audio);
        send(3, data);
    }

    @Override
    public void onErrorCode(int code) {
        Parcel data = start();
        data.writeInt(code);
        send(4, data);
    }

    @Override
    public void onStatusCode(int code) {
        Parcel data = start();
        data.writeInt(code);
        send(5, data);
    }

    @Override
    public void onAlternatives(String[] text, float[] scores) {
        Parcel data = start();
        data.writeStringArray(text);
        data.writeFloatArray(scores);
        send(6, data);
    }

    @Override
    public void onAudioChunk(byte[] chunk) {
        Parcel data = start();
        data.writeByteArray(chunk);
        send(7, data);
    }

    @Override
    public void onAudioUriReady(Uri uri, boolean success, byte[] audio) {
        Parcel data = start();
        // A leading 0 or 1 marks whether a Uri follows: a null uri goes as the single int 0, and
        // the reader knows not to read a Uri after it.
        if (uri == null) {
            data.writeInt(0);
        } else {
            data.writeInt(1);
            uri.writeToParcel(data, 0);
        }
        // The boolean goes as an int, 1 for true and 0 for false.
        data.writeInt(success ? 1 : 0);
        data.writeByteArray(audio);
        send(8, data);
    }

    @Override
    public void onListeningStarted() {
        // These two calls carry no arguments, only the interface token that start() writes.
        send(9, start());
    }

    @Override
    public void onListeningStopped() {
        send(10, start());
    }
}
