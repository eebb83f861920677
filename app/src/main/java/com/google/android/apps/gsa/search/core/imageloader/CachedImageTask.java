/*
 * Wraps a request from the storage loader's delegate so that its result passes through the disk
 * cache before reaching this task's callers.
 */
package com.google.android.apps.gsa.search.core.imageloader;

import android.net.Uri;

import com.google.android.apps.gsa.shared.util.ImageRequest;
import com.google.android.apps.gsa.shared.util.ImageTask;

class CachedImageTask extends ImageTask {
    /**
     * When true, a non-null result is saved to disk; otherwise it is only passed on.
     */
    final boolean shouldStore;
    final ImageRequest delegate;
    final Uri uri;
    final StorageImageLoader outer;

    CachedImageTask(StorageImageLoader storageImageLoader, ImageRequest imageRequest, boolean z, Uri uri) {
        this.outer = storageImageLoader;
        this.delegate = imageRequest;
        this.shouldStore = z;
        this.uri = uri;
    }

    @Override
    protected final void create() {
        // Nothing is attached to the delegate until create() runs.
        this.delegate.addCallback(new CacheCallback(this));
    }
}
