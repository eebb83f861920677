/*
 * Receives IRemoteSearchCallback calls from another process and turns each Binder transaction back
 * into a method call on a subclass. asInterface gives callers an object for a binder, either the
 * local implementation or a proxy. onTransact reads each call's arguments from the parcel in a
 * fixed order, invokes the matching method, and writes an exception-free reply.
 */
package com.google.android.remotesearch;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteSearchCallbackStub extends Binder implements IRemoteSearchCallback {
    private static final String DESCRIPTOR = "com.google.android.remotesearch.IRemoteSearchCallback";

    /**
     * Returns null for a null binder; a binder whose local interface implements
     * IRemoteSearchCallback is returned directly, and any other binder is wrapped in a
     * RemoteSearchCallbackProxy.
     */
    public static IRemoteSearchCallback asInterface(IBinder obj) {
        IRemoteSearchCallback iRemoteSearchCallback = null;
        if (obj != null) {
            IInterface queryLocalInterface = obj.queryLocalInterface(DESCRIPTOR);
            IRemoteSearchCallback iRemoteSearchCallback2;
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IRemoteSearchCallback)) {
                iRemoteSearchCallback2 = new RemoteSearchCallbackProxy(obj);
            } else {
                iRemoteSearchCallback2 = (IRemoteSearchCallback) queryLocalInterface;
            }
            iRemoteSearchCallback = iRemoteSearchCallback2;
        }
        return iRemoteSearchCallback;
    }

    @Override
    public boolean onTransact(int code, Parcel src, Parcel dconst, int arg3) throws RemoteException {
        boolean result;
        // The case numbers are the wire codes, from 1 for updateRecognizedText to 10 for
        // onListeningStopped; the sender must use the same numbers and write arguments in the same
        // order, or calls reach the wrong method.
        switch (code) {
            case INTERFACE_TRANSACTION:
                dconst.writeString(DESCRIPTOR);
                result = true;
                break;
            case 6:
                // enforceInterface checks the descriptor token the sender wrote first and throws
                // SecurityException on a mismatch, before any argument is read.
                src.enforceInterface(DESCRIPTOR);
                onAlternatives(src.createStringArray(), src.createFloatArray());
                dconst.writeNoException();
                result = true;
                break;
            case 3:
                src.enforceInterface(DESCRIPTOR);
                onRecognizedAudio(src.createByteArray());
                dconst.writeNoException();
                result = true;
                break;
            case 2:
                src.enforceInterface(DESCRIPTOR);
                onFinalText(src.readString());
                dconst.writeNoException();
                result = true;
                break;
            case 1:
                src.enforceInterface(DESCRIPTOR);
                updateRecognizedText(src.readString(), src.readString());
                dconst.writeNoException();
                result = true;
                break;
            case 8:
                src.enforceInterface(DESCRIPTOR);
                // The Uri is preceded by an int marker, where zero means null and anything else
                // means a Uri follows; after it come an int read as a boolean and then the audio
                // bytes.
                Uri uri = (src.readInt() != 0) ? Uri.CREATOR.createFromParcel(src) : null;
                onAudioUriReady(uri, src.readInt() != 0, src.createByteArray());
                dconst.writeNoException();
                result = true;
                break;
            case 7:
                src.enforceInterface(DESCRIPTOR);
                onAudioChunk(src.createByteArray());
                dconst.writeNoException();
                result = true;
                break;
            case 4:
                src.enforceInterface(DESCRIPTOR);
                onErrorCode(src.readInt());
                dconst.writeNoException();
                result = true;
                break;
            case 5:
                src.enforceInterface(DESCRIPTOR);
                onStatusCode(src.readInt());
                dconst.writeNoException();
                result = true;
                break;
            case 10:
                src.enforceInterface(DESCRIPTOR);
                onListeningStopped();
                dconst.writeNoException();
                result = true;
                break;
            case 9:
                src.enforceInterface(DESCRIPTOR);
                onListeningStarted();
                dconst.writeNoException();
                result = true;
                break;
            default:
                // Codes not handled above go to Binder's default handling.
                result = super.onTransact(code, src, dconst, arg3);
                break;
        }
        return result;
    }
}
