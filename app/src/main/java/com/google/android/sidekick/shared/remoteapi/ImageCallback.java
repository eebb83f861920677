package com.google.android.sidekick.shared.remoteapi;

import android.graphics.Bitmap;
import android.os.Binder;

/**
 * The caller's side of an asynchronous image load on the Now service: the service hands the
 * loaded bitmap (null when it could not be loaded) to onBitmapLoaded. RemoteRequest, the name the
 * client's bitmap request extends, is this same callback.
 */
public abstract class ImageCallback extends Binder {
    public abstract void onBitmapLoaded(Bitmap bitmap);
}
