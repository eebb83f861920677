package com.google.android.apps.gsa.shared.extradex;

import android.content.Context;

import com.google.android.apps.gsa.shared.util.concurrent.NamedCallable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The local registry of a registry that is not shared: before a feature's jar is loaded, it
 * readies the directory that the app's extra-dex jars are unpacked into, once per feature; later
 * loads of the feature wait on that same fetch.
 */
class RefreshListener {
    private final Context context;
    private final TaskExecutor taskExecutor;
    private final Map<String, ListenableFuture> fetches = new HashMap<>();

    RefreshListener(Context context, TaskExecutor taskExecutor) {
        this.context = context;
        this.taskExecutor = taskExecutor;
    }

    /** The fetch of the named feature; it fails with IOException when the directory can't be made. */
    synchronized ListenableFuture fetchFuture(final String featureName) {
        ListenableFuture fetch = fetches.get(featureName);
        if (fetch == null) {
            fetch = taskExecutor.runNonUiTask(new NamedCallable("ExtraDex fetch " + featureName, 2, 1) {
                @Override
                public Object call() throws IOException {
                    File directory = ExtraDexRegistry.getFingerprintDirectory(context);
                    if (!directory.isDirectory() && !directory.mkdirs()) {
                        throw new IOException("Cannot create " + directory + " for " + featureName);
                    }
                    return directory;
                }
            });
            fetches.put(featureName, fetch);
        }
        return fetch;
    }
}
