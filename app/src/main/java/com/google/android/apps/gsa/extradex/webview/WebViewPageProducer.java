/*
 * Starts the page fetch for a search request: compute waits for the SearchRequest producer, then
 * calls fetch on it and returns the resulting future, so the fetch outcome becomes this producer's
 * output. The transform runs on the executor from executorProvider, while baseExecutorProvider
 * goes to AbstractProducer. A failed request future skips fetch and fails this producer.
 */
package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.search.core.http.SearchRequest;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import javax.inject.Provider;
import dagger.producers.Producer;
import dagger.producers.internal.AbstractProducer;
import dagger.producers.monitoring.ProducerMonitor;
import dagger.producers.monitoring.ProducerToken;

public final class WebViewPageProducer extends AbstractProducer {

    private final Provider baseExecutorProvider;
    private final Provider executorProvider;
    private final Producer searchRequestProvider;

    public WebViewPageProducer(Provider executorProvider, Provider baseExecutorProvider, Producer searchRequestProvider) {
        super(baseExecutorProvider, ProducerToken.create(WebViewPageProducer.class));
        this.executorProvider = executorProvider;
        this.baseExecutorProvider = baseExecutorProvider;
        this.searchRequestProvider = searchRequestProvider;
    }

    @Override
    protected final ListenableFuture compute(ProducerMonitor taskContext) {
        final ProducerMonitor context = taskContext;
        return Futures.transformAsync(searchRequestProvider.get(), new AsyncFunction() {
            @Override
            public ListenableFuture apply(Object x) {
                return fetchSearchResults((SearchRequest) x);
            }

            public ListenableFuture fetchSearchResults(SearchRequest searchRequest) {
                // The finally block pairs methodFinished with this methodStarting even when fetch throws.
                context.methodStarting();

                try {
                    // fetch is called once per compute; the monitor brackets only this call, not
                    // the time until its future completes.
                    return searchRequest.fetch();
                } finally {
                    context.methodFinished();
                }
            }
        }, (Executor) executorProvider.get());
    }
}
