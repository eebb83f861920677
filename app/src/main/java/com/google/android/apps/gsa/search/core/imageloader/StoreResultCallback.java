/*
 * Ends a NetworkImageFetch from the decode future: a drawable is delivered, while a null decode or
 * any failure finishes the task with null.
 */
package com.google.android.apps.gsa.search.core.imageloader;

import android.graphics.drawable.Drawable;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedFutureCallback;

class StoreResultCallback extends NamedFutureCallback {
    final NetworkImageFetch outer;

    StoreResultCallback(NetworkImageFetch networkImageFetch, String str, int i, int i2) {
        super(str, i, i2);
        this.outer = networkImageFetch;
    }

    @Override
    public void onSuccess(Object v) {
        Drawable d = (Drawable) v;
        // DrawableDecoder returns null on decode and I/O errors, so this branch covers them.
        if (d == null) {
            this.outer.finish(null, true);
        } else {
            this.outer.deliver(d);
        }
    }

    @Override
    public void onFailure(Throwable t) {
        // Failures from the request itself arrive here and are logged with the URI.
        Logger2.warn("NetworkImageLoader", t, "Failed to load %s", this.outer.uri);
        this.outer.finish(null, true);
    }
}
