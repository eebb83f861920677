package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.search.core.http.SearchResponse;
import com.google.android.apps.gsa.search.core.state.WebViewStateListener;
import com.google.android.apps.gsa.search.shared.api.SearchApiHandle;
import com.google.android.apps.gsa.executor.TaskRunner2;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Producer that gathers five inputs and submits a web-view creation task on the TaskRunner2 found
 * among them.
 */
public final class WebViewLoadProducer extends a.b.a.a_2 {

    private final d.a.a_2 baseExecutorProvider;
    private final d.a.a_2 executorProvider;
    private final a.b.d_2 webViewProvider;
    private final a.b.d_2 queryProvider;
    private final a.b.d_2 stateProvider;
    private final a.b.d_2 sessionProvider;
    private final a.b.d_2 searchRequestProvider;

    public WebViewLoadProducer(d.a.a_2 executorProvider, d.a.a_2 baseExecutorProvider, a.b.d_2 webViewProvider, a.b.d_2 queryProvider, a.b.d_2 stateProvider, a.b.d_2 sessionProvider, a.b.d_2 searchRequestProvider) {
        // The base executor goes to the superclass; executorProvider is the one that runs the
        // function below.
        super(baseExecutorProvider, a.b.b.b.H(WebViewLoadProducer.class));
        this.executorProvider = executorProvider;
        this.baseExecutorProvider = baseExecutorProvider;
        this.webViewProvider = webViewProvider;
        this.queryProvider = queryProvider;
        this.stateProvider = stateProvider;
        this.sessionProvider = sessionProvider;
        this.searchRequestProvider = searchRequestProvider;
    }

    @Override
    protected final ListenableFuture a(a.b.b.a_2 taskContext) {
        final a.b.b.a_2 context = taskContext;
        // The order of inputs here fixes the list indices read below, so reordering them means
        // changing the casts to match.
        return Futures.b(Futures.a(webViewProvider.ib(), queryProvider.ib(), stateProvider.ib(), sessionProvider.ib(), searchRequestProvider.ib()), new AsyncFunction() {

            @Override
            public ListenableFuture apply(Object x) {
                return collectResults((List) x);
            }

            public ListenableFuture collectResults(List results) {
                // The finally block pairs aqD with this aqC even when a cast or the submit throws.
                context.aqC();

                try {
                    // The first input is only awaited; its value is not used.
                    results.get(0);
                    // Index 1 comes from queryProvider, 2 from stateProvider, 3 from
                    // sessionProvider and 4 from searchRequestProvider.
                    final SearchApiHandle apiHandle = (SearchApiHandle) results.get(1);
                    final SearchResponse response = (SearchResponse) results.get(2);
                    final WebViewStateListener listener = (WebViewStateListener) results.get(3);
                    final TaskRunner2 executor = (TaskRunner2) results.get(4);

                    // The producer's result is the future submit returns for this Callable.
                    return executor.submit(new WebViewTasks$2(listener, apiHandle, response));
                } finally {
                    context.aqD();
                }
            }
        }, (Executor) executorProvider.get());
    }
}
