package com.google.android.sidekick.shared.remoteapi;

import android.graphics.Bitmap;
import android.os.Binder;

/**
 * The caller's side of a bitmap request to the Now service: the service hands the loaded bitmap
 * (null when it could not be loaded) to onBitmapLoaded.
 */
public abstract class RemoteRequest extends ImageCallback {
    public abstract void onBitmapLoaded(Bitmap bitmap);
}
