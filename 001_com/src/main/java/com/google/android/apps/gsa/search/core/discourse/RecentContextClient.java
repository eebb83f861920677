package com.google.android.apps.gsa.search.core.discourse;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.util.concurrent.NamedCallable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;

/**
 * The client of the app-data search service's recent-context call: each call runs as a named
 * background task, and its timeout comes from flag 408.
 */
public class RecentContextClient {
    public final GsaConfigFlags configFlags;
    private final TaskRunner taskRunner;

    public RecentContextClient(GsaConfigFlags configFlags, TaskRunner taskRunner) {
        this.configFlags = configFlags;
        this.taskRunner = taskRunner;
    }

    /** Runs the call on a background thread; the future gives its result or its failure. */
    public <T> ListenableFuture<T> submit(final Callable<T> call, String name) {
        return this.taskRunner.runNonUiTask(new NamedCallable<T>("RecentContextClient", name, 1, 0) {
            @Override
            public T call() throws Exception {
                return call.call();
            }
        });
    }
}
