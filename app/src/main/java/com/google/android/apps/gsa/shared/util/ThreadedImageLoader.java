/*
 * Wraps another ImageLoader so that its fetch starts on a background task and its result reaches
 * the request's callbacks on the UI thread. canHandle, isCacheable and clearCache go straight to
 * the delegate on the caller's thread.
 */
package com.google.android.apps.gsa.shared.util;

import android.net.Uri;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;

/**
 * Runs the loads of another loader off the UI thread and hands each result to its callbacks on
 * the UI thread.
 */
public class ThreadedImageLoader extends ImageLoader {
    private final TaskRunner taskRunner;
    private final ImageLoader delegate;

    public ThreadedImageLoader(TaskRunner taskRunner, ImageLoader delegate) {
        this.taskRunner = taskRunner;
        this.delegate = delegate;
    }

    @Override
    public ImageRequest fetch(final Uri uri, final boolean shouldComposite) {
        // Nothing is loaded until the returned task's create runs.
        return new ImageTask() {
            @Override
            protected void create() {
                // Inside the runnables below, this would mean the runnable, so the request is
                // captured here to deliver into.
                final ImageTask task = this;
                taskRunner.runNonUiTask(new NamedRunnable("ThreadedImageLoader#fetch", 1, 12) {
                    @Override
                    public void run() {
                        // Whatever thread the delegate's result arrives on, delivery is posted as
                        // a UI task.
                        delegate.fetch(uri, shouldComposite).addCallback(drawable -> {
                            taskRunner.runUiTask(new NamedUiRunnable("ThreadedImageLoader#deliver") {
                                @Override
                                public void run() {
                                    task.deliver(drawable);
                                }
                            });
                            return true;
                        });
                    }
                });
            }
        };
    }

    @Override
    public boolean canHandle(Uri uri) {
        return this.delegate.canHandle(uri);
    }

    @Override
    public boolean isCacheable(Uri uri) {
        return this.delegate.isCacheable(uri);
    }

    @Override
    public void clearCache() {
        this.delegate.clearCache();
    }
}
