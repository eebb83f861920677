/*
 * Decides how a cancel or reset ends once its inputs are ready: compute waits for four producers
 * and submits a CancelResultTask that either resets rendering or reports and rethrows the failure.
 * The first input is wrapped with createFutureProduced, so its failure arrives as a Produced value
 * for the task to inspect instead of failing the whole list; a failure in any of the other three
 * inputs still fails this producer before any task runs.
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

public final class WebViewQueryCancelProducer extends AbstractProducer {

    private final Provider baseExecutorProvider;
    private final Provider executorProvider;
    private final Producer queryProvider;
    private final Producer stateProvider;
    private final Producer searchRequestProvider;
    private final Producer queryCallbackProvider;
    /**
     * Source of the ErrorReporter; each collectResults wraps it in a new Lazy, so the reporter is
     * looked up only when a task needs it.
     */
    final Provider resultProvider;

    public WebViewQueryCancelProducer(Provider executorProvider, Provider baseExecutorProvider, Producer queryProvider, Producer stateProvider, Producer searchRequestProvider, Producer queryCallbackProvider, Provider resultProvider) {
        super(baseExecutorProvider, ProducerToken.create(WebViewQueryCancelProducer.class));
        this.executorProvider = executorProvider;
        this.baseExecutorProvider = baseExecutorProvider;
        this.queryProvider = queryProvider;
        this.stateProvider = stateProvider;
        this.searchRequestProvider = searchRequestProvider;
        this.queryCallbackProvider = queryCallbackProvider;
        this.resultProvider = resultProvider;
    }

    @Override
    protected final ListenableFuture compute(ProducerMonitor taskContext) {
        final ProducerMonitor context = taskContext;
        return Futures.transformAsync(Futures.allAsList(Producers.createFutureProduced(queryProvider.get()), stateProvider.get(), searchRequestProvider.get(), queryCallbackProvider.get()), new AsyncFunction() {
            @Override
            public ListenableFuture apply(Object x) {
                return collectResults((List) x);
            }

            public ListenableFuture collectResults(List results) {
                // The finally block pairs methodFinished with this methodStarting even when a cast or the submit throws.
                context.methodStarting();

                try {
                    // Slots follow the allAsList argument order: the first is the Produced
                    // outcome, the second the WebViewStateListener, the third the TaskRunner2 and
                    // the fourth the Query; changing one order without the other breaks the casts.
                    final Produced result = (Produced) results.get(0);
                    final WebViewStateListener listener = (WebViewStateListener) results.get(1);
                    final TaskRunner2 executor = (TaskRunner2) results.get(2);
                    final Query query = (Query) results.get(3);
                    // DoubleCheck.lazy makes the task fetch the reporter at most once, and not at
                    // all when the first input succeeded, since only the failure paths call get.
                    final Lazy reporterProvider = DoubleCheck.lazy(resultProvider);
                    return executor.submit(new WebViewTasks.CancelResultTask(result, listener, reporterProvider, query));
                } finally {
                    context.methodFinished();
                }
            }
        }, (Executor) executorProvider.get());
    }
}
