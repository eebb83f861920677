/*
 * Listens for the drawable from the wrapped request and moves the disk-cache work onto the non-UI
 * task runner. It returns true once that work is queued.
 */
package com.google.android.apps.gsa.search.core.imageloader;

import android.graphics.drawable.Drawable;

import com.google.android.apps.gsa.shared.util.ResultCallback;

class CacheCallback implements ResultCallback {
    final CachedImageTask outer;

    CacheCallback(CachedImageTask cachedImageTask) {
        this.outer = cachedImageTask;
    }

    @Override
    public final boolean onResult(Object obj) {
        Drawable drawable = (Drawable) obj;
        outer.outer.taskRunner.runNonUiTask(new CacheCallbackRunnable(this, "StorageImageLoader#callback", 1, 8, drawable));
        return true;
    }
}
