/*
 * Finishes a query once its inputs are ready: compute waits for four producers and posts a
 * QueryResultTask that signals render start and finish on success or reports an error to the
 * listener on failure. The first input is wrapped with createFutureProduced, so its failure
 * reaches the task as a Produced value instead of failing the list; a failure in any other input
 * fails this producer before a task is posted.
 */
package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.search.core.state.WebViewStateListener;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.executor.TaskRunner2;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.concurrent.Executor;
import dagger.Lazy;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import dagger.producers.Produced;
import dagger.producers.Producer;
import dagger.producers.internal.AbstractProducer;
import dagger.producers.internal.Producers;
import dagger.producers.monitoring.ProducerMonitor;
import dagger.producers.monitoring.ProducerToken;

public final class WebViewQueryProducer extends AbstractProducer {

    private final Provider baseExecutorProvider;
    private final Provider executorProvider;
    private final Producer queryProvider;
    private final Producer searchRequestProvider;
    private final Producer stateProvider;
    private final Producer queryCallbackProvider;
    /**
     * Source of the ErrorReporter; each collectResults builds a new Lazy over it so the lookup
     * waits until a failed result needs it.
     */
    final Provider resultProvider;

    public WebViewQueryProducer(Provider executorProvider, Provider baseExecutorProvider, Producer queryProvider, Producer searchRequestProvider, Producer stateProvider, Producer queryCallbackProvider, Provider resultProvider) {
        super(baseExecutorProvider, ProducerToken.create(WebViewQueryProducer.class));
        this.executorProvider = executorProvider;
        this.baseExecutorProvider = baseExecutorProvider;
        this.queryProvider = queryProvider;
        this.searchRequestProvider = searchRequestProvider;
        this.stateProvider = stateProvider;
        this.queryCallbackProvider = queryCallbackProvider;
        this.resultProvider = resultProvider;
    }

    @Override
    protected final ListenableFuture compute(ProducerMonitor taskContext) {
        final ProducerMonitor context = taskContext;
        return Futures.transformAsync(Futures.allAsList(Producers.createFutureProduced(queryProvider.get()), searchRequestProvider.get(), stateProvider.get(), queryCallbackProvider.get()), new AsyncFunction() {
            @Override
            public ListenableFuture apply(Object x) {
                return collectResults((List) x);
            }

            public ListenableFuture collectResults(List results) {
                // The finally block pairs methodFinished with this methodStarting even when a cast or the post throws.
                context.methodStarting();

                try {
                    // The order here differs from the cancel producer: the second slot holds the
                    // TaskRunner2, the third the WebViewStateListener and the fourth the Query,
                    // matching the allAsList arguments.
                    final Produced result = (Produced) results.get(0);
                    final TaskRunner2 executor = (TaskRunner2) results.get(1);
                    final WebViewStateListener listener = (WebViewStateListener) results.get(2);
                    final Query query = (Query) results.get(3);
                    final Lazy reporterProvider = DoubleCheck.lazy(resultProvider);
                    // The task is a Runnable passed to post; the future post returns becomes this
                    // producer's output, and the task reports its outcome through the listener,
                    // not through a return value.
                    return executor.post(new WebViewTasks.QueryResultTask(result, listener, reporterProvider, query));
                } finally {
                    context.methodFinished();
                }
            }
        }, (Executor) executorProvider.get());
    }
}
