/*
 * Loads an image on a non-UI task and returns an AsyncResult at once. The task fills that result
 * with the drawable from the source, on the worker thread, so callbacks run there.
 */
package com.google.android.apps.gsa.shared.util;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;

/** Runs an ImageSource's load on a background thread; the result arrives on that thread. */
public class BackgroundImageLoader extends ImageLoader {
    private final TaskExecutor executor;
    private final ImageSource source;

    public BackgroundImageLoader(TaskExecutor executor, ImageSource source) {
        this.executor = executor;
        this.source = source;
    }

    @Override
    public ImageRequest request(Uri uri, boolean shouldComposite) {
        AsyncResult result = new AsyncResult();
        executor.runNonUiTask(new NamedRunnable("Load image", 1, 1) {
            @Override
            public void run() {
                Drawable drawable = null;
                // The finally block sets the result even when the load throws, so callbacks
                // waiting on the request still get a value, null in that case.
                try {
                    drawable = source.load(uri);
                } finally {
                    result.set(drawable);
                }
            }
        });
        return result;
    }

    @Override
    public boolean canHandle(Uri uri) {
        return source.canHandle(uri);
    }
}
