package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.search.core.http.SearchRequest;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

/**
 * Producer that fetches the search request from its single input and returns the future that fetch
 * gives back.
 */
public final class WebViewPageProducer extends a.b.a.a_2 {

    private final d.a.a_2 baseExecutorProvider;
    private final d.a.a_2 executorProvider;
    private final a.b.d_2 searchRequestProvider;

    public WebViewPageProducer(d.a.a_2 executorProvider, d.a.a_2 baseExecutorProvider, a.b.d_2 searchRequestProvider) {
        // The base executor goes to the superclass; executorProvider supplies the executor for the
        // function.
        super(baseExecutorProvider, a.b.b.b.H(WebViewPageProducer.class));
        this.executorProvider = executorProvider;
        this.baseExecutorProvider = baseExecutorProvider;
        this.searchRequestProvider = searchRequestProvider;
    }

    @Override
    protected final ListenableFuture a(a.b.b.a_2 taskContext) {
        final a.b.b.a_2 context = taskContext;
        return Futures.b(searchRequestProvider.ib(), new AsyncFunction() {
            @Override
            public ListenableFuture apply(Object x) {
                return fetchSearchResults((SearchRequest) x);
            }

            public ListenableFuture fetchSearchResults(SearchRequest searchRequest) {
                // The finally block pairs aqD with this aqC even when fetch throws.
                context.aqC();

                try {
                    return searchRequest.fetch();
                } finally {
                    context.aqD();
                }
            }
        }, (Executor) executorProvider.get());
    }
}
