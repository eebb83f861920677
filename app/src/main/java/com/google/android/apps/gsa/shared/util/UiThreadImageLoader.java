/*
 * Wraps another ImageLoader so that its results are set on the UI thread. The wrapped fetch still
 * starts on the caller's thread, and canHandle, isCacheable and clearCache are forwarded
 * unchanged.
 */
package com.google.android.apps.gsa.shared.util;

import android.net.Uri;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;

/** Hands on the results of another loader on the UI thread. */
public class UiThreadImageLoader extends ImageLoader {
    private final TaskExecutor executor;
    private final ImageLoader loader;

    public UiThreadImageLoader(TaskExecutor executor, ImageLoader loader) {
        this.executor = executor;
        this.loader = loader;
    }

    @Override
    public ImageRequest fetch(Uri uri, boolean shouldComposite) {
        ImageRequest inner = loader.fetch(uri, shouldComposite);
        // Returned at once and filled later, when the inner request reports its drawable.
        AsyncResult result = new AsyncResult();
        inner.addCallback(value -> {
            // A result that arrives on the main thread is set directly, with no posting delay; one
            // from another thread is posted as a UI task.
            if (executor.isMainThread()) {
                result.set(value);
            } else {
                executor.runUiTask(new NamedUiRunnable("Deliver image") {
                    @Override
                    public void run() {
                        result.set(value);
                    }
                });
            }
            return true;
        });
        return result;
    }

    @Override
    public boolean canHandle(Uri uri) {
        return loader.canHandle(uri);
    }

    @Override
    public boolean isCacheable(Uri uri) {
        return loader.isCacheable(uri);
    }

    @Override
    public void clearCache() {
        loader.clearCache();
    }
}
