/*
 * Client-side binder proxy for the session callback interface. Each method writes the interface
 * token, then its arguments, into a Parcel and makes a blocking transact call with a fixed
 * transaction code from 2 to 8. readException on the reply rethrows any exception the remote side
 * reported. Both parcels are recycled in finally, whether or not the call fails.
 */
package com.google.android.apps.gsa.snapple;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class SnappleSessionCallbackProxy implements SnappleSessionCallback {
    /**
     * The remote object; every call goes through its transact method.
     */
    private IBinder binder;

    SnappleSessionCallbackProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }

    @Override
    public final void onSessionStarted() throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            // The token must match the descriptor the receiving stub enforces, otherwise the
            // remote side rejects the call.
            obtain.writeInterfaceToken("com.google.android.apps.gsa.snapple.ISnappleSessionCallback");
            // Flag 0 makes the call synchronous: it blocks until the remote side replies, which is
            // why the reply parcel can be read afterwards.
            this.binder.transact(2, obtain, obtain2, 0);
            obtain2.readException();
        } finally {
            // The pooled parcels are returned even when transact or readException throws.
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final void onVoiceSessionClosed() throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.google.android.apps.gsa.snapple.ISnappleSessionCallback");
            this.binder.transact(3, obtain, obtain2, 0);
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final void updateRecognizedText(String text, String text2) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.google.android.apps.gsa.snapple.ISnappleSessionCallback");
            // The strings are written stable text first; the receiving side must read them in this
            // order.
            obtain.writeString(text);
            obtain.writeString(text2);
            this.binder.transact(4, obtain, obtain2, 0);
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final void setFinalRecognizedText(String text) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.google.android.apps.gsa.snapple.ISnappleSessionCallback");
            obtain.writeString(text);
            this.binder.transact(5, obtain, obtain2, 0);
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final void showRecognitionState(int index) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.google.android.apps.gsa.snapple.ISnappleSessionCallback");
            obtain.writeInt(index);
            this.binder.transact(6, obtain, obtain2, 0);
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final void updateSpeechLevel(int index) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.google.android.apps.gsa.snapple.ISnappleSessionCallback");
            obtain.writeInt(index);
            this.binder.transact(7, obtain, obtain2, 0);
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final void setExternalFlags(int index, String setText, String fetchSuggestionText) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.google.android.apps.gsa.snapple.ISnappleSessionCallback");
            // The int goes first, then the two strings, and the receiving stub must read them in
            // that order.
            obtain.writeInt(index);
            obtain.writeString(setText);
            obtain.writeString(fetchSuggestionText);
            this.binder.transact(8, obtain, obtain2, 0);
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }
}
