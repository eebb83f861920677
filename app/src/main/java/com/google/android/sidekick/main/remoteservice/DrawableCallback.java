package com.google.android.sidekick.main.remoteservice;

import com.google.android.apps.gsa.shared.util.ResultCallback;
import com.google.common.util.concurrent.SettableFuture;

/** Hands the drawable that an image load ends with to the future that a binder thread waits on. */
final class DrawableCallback implements ResultCallback {
    private final RemoteServiceStub stub;
    private final SettableFuture future;

    DrawableCallback(RemoteServiceStub stub, SettableFuture future) {
        this.stub = stub;
        this.future = future;
    }

    @Override
    public boolean onResult(Object drawable) {
        this.future.set(drawable);
        return true;
    }
}
