/*
 * Finishes the search's fetch result once the graph's other work has settled, and returns a future
 * that mirrors the outcome. It first waits, on the module's executor, for the search request
 * task's result, then for the rank, resolve and pipeline tasks together. Success calls onComplete,
 * a cancellation cancels the result, and any other failure reports an error; the published future
 * is then set to match.
 */
package com.google.android.apps.gsa.extradex.searchgraph.steps;

import com.google.android.apps.gsa.search.core.http.FetchResult;
import com.google.android.apps.gsa.shared.exception.GsaError;
import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import javax.inject.Provider;
import dagger.producers.Producer;
import dagger.producers.internal.AbstractProducer;
import dagger.producers.monitoring.ProducerMonitor;
import dagger.producers.monitoring.ProducerToken;

/**
 * Ends the result of the graph once the other tasks have: complete when they all succeeded,
 * cancelled when the graph was shut down, else failed with the first error. Done with the result.
 */
public final class PublishStep extends AbstractProducer {
    private final Provider executor;
    private final Producer rankTask;
    private final Producer resolveTask;
    private final Producer searchRequestTask;
    private final Producer pipelineTask;

    public PublishStep(Provider executor, Provider dependencies, Producer rankTask, Producer resolveTask,
            Producer searchRequestTask, Producer pipelineTask) {
        super(dependencies, ProducerToken.create(PublishStep.class));
        this.executor = executor;
        this.rankTask = rankTask;
        this.resolveTask = resolveTask;
        this.searchRequestTask = searchRequestTask;
        this.pipelineTask = pipelineTask;
    }

    @Override
    protected ListenableFuture compute(final ProducerMonitor monitor) {
        final SettableFuture published = SettableFuture.create();
        // allAsList fails as soon as any one of the three fails or is cancelled, so the first
        // error decides the outcome; it is created before the result is known, so the outer
        // failure path can cancel it.
        final ListenableFuture others = Futures.allAsList(new ListenableFuture[] {this.rankTask.get(), this.resolveTask.get(), this.pipelineTask.get()});
        // The result comes first: a graph whose result was never made has nothing to end.
        Futures.addCallback(this.searchRequestTask.get(), new FutureCallback() {
            @Override
            public void onSuccess(Object value) {
                final FetchResult result = (FetchResult) value;
                Futures.addCallback(others, new FutureCallback() {
                    @Override
                    public void onSuccess(Object values) {
                        // The monitor times only the onComplete call; the finally block ends the
                        // timing even if onComplete throws.
                        monitor.methodStarting();
                        try {
                            result.onComplete();
                        } finally {
                            monitor.methodFinished();
                        }
                        published.set(result);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // A cancellation of any of the three becomes result.cancel(); any other
                        // throwable is reported to the result, wrapped in a GsaIOException unless
                        // it is already a GsaError.
                        if (t instanceof CancellationException) {
                            result.cancel();
                        } else {
                            result.onError(t instanceof GsaError ? (GsaError) t : new GsaIOException(t, 262145));
                        }
                        published.setException(t);
                    }
                }, MoreExecutors.directExecutor());
            }

            @Override
            public void onFailure(Throwable t) {
                // Without a result there is nothing to finish, so the other three are cancelled
                // without interrupting their threads, and published fails with the same throwable.
                others.cancel(false);
                published.setException(t);
            }
        }, (Executor) this.executor.get());
        return published;
    }
}
