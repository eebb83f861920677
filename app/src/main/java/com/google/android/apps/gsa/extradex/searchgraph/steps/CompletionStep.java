/*
 * Copies the downloaded body bytes into the fetch result and yields how many there were, reading
 * the bytes at position 0 and the result at position 1 of its input values.
 */
package com.google.android.apps.gsa.extradex.searchgraph.steps;

import com.google.android.apps.gsa.search.core.http.FetchResult;
import com.google.android.apps.gsa.tasks.producers.GraphStep;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import javax.inject.Provider;
import dagger.producers.Producer;

/** Hands the bytes of the response to the result, whose byte source replays them; gives their count. */
public final class CompletionStep extends GraphStep {
    public CompletionStep(Provider executor, Provider dependencies, Producer relayTask, Producer requestTask,
            Producer searchCoreTask, Producer fetchTask) {
        super(executor, dependencies, CompletionStep.class, relayTask, requestTask, searchCoreTask, fetchTask);
    }

    @Override
    protected ListenableFuture run(List<Object> values) {
        byte[] bytes = (byte[]) values.get(0);
        FetchResult result = (FetchResult) values.get(1);
        // An empty body appends nothing but still yields 0, so zero means a response with no body
        // rather than a failure; with 512 bytes, all 512 are appended and the step yields 512.
        if (bytes.length > 0) {
            result.appendBytes(bytes);
        }
        return Futures.immediateFuture(Integer.valueOf(bytes.length));
    }
}
