package com.google.android.apps.gsa.shared.util;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;

/**
 * Turns a SyncImageLoader into an ImageLoader: each request loads on a background task of the
 * task runner, and its result is the drawable, or null where the load failed.
 */
public class TaskAdapter extends ImageLoader {
    private final TaskRunner taskRunner;
    private final SyncImageLoader loader;

    public TaskAdapter(TaskRunner taskRunner, SyncImageLoader loader) {
        this.taskRunner = taskRunner;
        this.loader = loader;
    }

    @Override
    public ImageRequest fetch(final Uri uri, boolean shouldComposite) {
        final AsyncResult result = new AsyncResult();
        this.taskRunner.runNonUiTask(new NamedRunnable("TaskAdapter#load", 1, 12) {
            @Override
            public void run() {
                Drawable drawable = null;
                try {
                    drawable = loader.load(uri);
                } catch (RuntimeException e) {
                    Logger2.logError("TaskAdapter", e, "Could not load %s", uri);
                } finally {
                    result.set(drawable);
                }
            }
        });
        return result;
    }

    @Override
    public boolean canHandle(Uri uri) {
        return this.loader.canHandle(uri);
    }
}
