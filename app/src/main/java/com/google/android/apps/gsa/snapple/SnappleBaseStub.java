/*
 * Maps ISnappleService onto three abstract hooks for the subclass: opening a voice session,
 * closing it, and sending a request. attachInterface in the constructor lets same-process callers
 * get this object directly from queryLocalInterface, so the interface methods route to the same
 * hooks as onTransact. Binders from the client become proxy objects through sessionCallback and
 * requestCallback before any hook sees them.
 */
package com.google.android.apps.gsa.snapple;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receiving side of ISnappleService. Calls from another process arrive in onTransact as the codes
 * that ISnappleServiceProxy sends (2 open, 3 close, 4 cancel, 5 request); calls in this process
 * arrive through the ISnappleService methods. Either way the client's callbacks are wrapped in
 * proxies, so the subclass always talks to them across the binder.
 */
abstract class SnappleBaseStub extends Binder implements ISnappleService {
    SnappleBaseStub() {
        attachInterface(this, DESCRIPTOR);
    }

    abstract void openVoiceSession(SnappleSessionCallback callback) throws RemoteException;

    abstract void closeVoiceSession();

    abstract void sendRequest(SnappleRequestCallback callback, Bundle extras);

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * Null stays null, so a hook can receive a null callback when the client passed none.
     */
    private static SnappleSessionCallback sessionCallback(IBinder binder) {
        return binder == null ? null : new SnappleSessionCallbackProxy(binder);
    }

    private static SnappleRequestCallback requestCallback(IBinder binder) {
        return binder == null ? null : new SnappleRequestCallback.Proxy(binder);
    }

    @Override
    public void startVoiceInteraction(ISnappleSessionCallback callback) throws RemoteException {
        openVoiceSession(sessionCallback(callback == null ? null : callback.asBinder()));
    }

    @Override
    public void endVoiceSession() {
        closeVoiceSession();
    }

    @Override
    public void submitRequest(SnappleServiceCallback callback, Bundle args) {
        sendRequest(requestCallback(callback == null ? null : callback.asBinder()), args);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 2:
                // enforceInterface throws SecurityException when the token is not DESCRIPTOR, so
                // no hook runs for a mismatched caller.
                data.enforceInterface(DESCRIPTOR);
                openVoiceSession(sessionCallback(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            case 3:
                data.enforceInterface(DESCRIPTOR);
                closeVoiceSession();
                reply.writeNoException();
                return true;
            case 4:
                data.enforceInterface(DESCRIPTOR);
                // Code 4 has no hook of its own and calls the ISnappleService method, which the
                // concrete subclass provides.
                cancelRequest();
                reply.writeNoException();
                return true;
            case 5:
                data.enforceInterface(DESCRIPTOR);
                // Reads follow the proxy's write order: the callback binder, then the 0 or 1 flag,
                // then the bundle only when the flag is nonzero.
                SnappleRequestCallback callback = requestCallback(data.readStrongBinder());
                Bundle extras = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                sendRequest(callback, extras);
                reply.writeNoException();
                return true;
            // The descriptor query carries no token, so it is answered without enforceInterface.
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            default:
                // Unknown codes fall to Binder, which handles its own system codes and returns
                // false for the rest.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
