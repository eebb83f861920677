package com.google.android.apps.gsa.search.core.discourse;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.util.concurrent.NamedCallable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;
import com.google.android.gms.appdatasearch.GetRecentContextCall;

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

    /** The recent-context call itself: asks the app-data search service, waiting up to timeoutMs. */
    static class GetRecentContextCallable implements Callable<GetRecentContextCall.Response> {
        final RecentContextClient client;
        final GetRecentContextCall.Request request;
        final long timeoutMs;

        GetRecentContextCallable(RecentContextClient client, GetRecentContextCall.Request request, long timeoutMs) {
            this.client = client;
            this.request = request;
            this.timeoutMs = timeoutMs;
        }

        @Override
        public GetRecentContextCall.Response call() throws Exception {
            return GetRecentContextCall.call(this.request, this.timeoutMs);
        }
    }
}
