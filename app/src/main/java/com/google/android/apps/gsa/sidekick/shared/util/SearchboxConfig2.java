package com.google.android.apps.gsa.sidekick.shared.util;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;

import java.util.concurrent.Executor;

/**
 * Base of the static map caches: a subclass loads the bitmap of a map's params (off the UI thread,
 * on the executor) and says whether its source can be reached now.
 */
public abstract class SearchboxConfig2 {
    protected final Resources resources;
    protected final TaskRunnerUi taskRunnerUi;
    protected final Executor executor;

    protected SearchboxConfig2(Resources resources, TaskRunnerUi taskRunnerUi, Executor executor) {
        this.resources = resources;
        this.taskRunnerUi = taskRunnerUi;
        this.executor = executor;
    }

    /** The map's bitmap; null params ask for the placeholder. */
    protected abstract Bitmap loadBitmap(StaticMapParams params);

    protected abstract boolean isConnected();
}
