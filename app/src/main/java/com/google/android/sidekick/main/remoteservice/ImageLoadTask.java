package com.google.android.sidekick.main.remoteservice;

import android.net.Uri;
import android.os.RemoteException;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.sidekick.shared.remoteapi.ImageCallback;

/**
 * Loads one image with the default loader on the service's image executor and hands the bitmap,
 * or null, to the caller's callback.
 */
final class ImageLoadTask implements Runnable {
    private final RemoteServiceStub stub;
    private final Uri uri;
    private final boolean noCache;
    private final ImageCallback callback;

    ImageLoadTask(RemoteServiceStub stub, Uri uri, boolean noCache, ImageCallback callback) {
        this.stub = stub;
        this.uri = uri;
        this.noCache = noCache;
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.onBitmapLoaded(this.stub.decodeBitmap(this.uri, this.noCache, true));
    }
}
