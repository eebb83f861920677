/*
 * Runs the disk-cache step for one CachedImageTask while holding the loader's lock, then delivers
 * a drawable after the lock is released.
 */
package com.google.android.apps.gsa.search.core.imageloader;

import android.graphics.drawable.Drawable;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

class CacheCallbackRunnable extends NamedRunnable {
    final CacheCallback outer;
    final Drawable drawable;

    CacheCallbackRunnable(CacheCallback cacheCallback, String str, int i, int i2, Drawable drawable) {
        super(str, i, i2);
        this.outer = cacheCallback;
        this.drawable = drawable;
    }

    @Override
    public void run() {
        Drawable drawable = this.drawable;
        synchronized (this.outer.outer.outer.mLock) {
            // A non-null result is written to disk only when the task was asked to store it.
            if (this.outer.outer.shouldStore && this.drawable != null) {
                this.outer.outer.outer.saveToDisk(this.outer.outer.uri, this.drawable);
            } else if (this.drawable == null) {
                this.outer.outer.outer.ensureCacheDir();
                if (this.outer.outer.outer.memoryCache.get(Integer.valueOf(this.outer.outer.uri.hashCode())) != null ? true : false) {
                    drawable = this.outer.outer.outer.readFromDisk(this.outer.outer.uri);
                }
            }
        }
        this.outer.outer.deliver(drawable);
    }
}
