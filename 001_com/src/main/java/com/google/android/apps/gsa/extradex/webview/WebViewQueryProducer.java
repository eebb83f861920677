package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.search.core.state.WebViewStateListener;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.executor.TaskRunner2;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Producer that posts a task turning the query result into render or error callbacks on the
 * listener.
 */
public final class WebViewQueryProducer extends a.b.a.a_2 {

    private final d.a.a_2 baseExecutorProvider;
    private final d.a.a_2 executorProvider;
    private final a.b.d_2 queryProvider;
    private final a.b.d_2 searchRequestProvider;
    private final a.b.d_2 stateProvider;
    private final a.b.d_2 queryCallbackProvider;
    final d.a.a_2 resultProvider;

    public WebViewQueryProducer(d.a.a_2 executorProvider, d.a.a_2 baseExecutorProvider, a.b.d_2 queryProvider, a.b.d_2 searchRequestProvider, a.b.d_2 stateProvider, a.b.d_2 queryCallbackProvider, d.a.a_2 resultProvider) {
        // The base executor goes to the superclass; executorProvider supplies the executor for the
        // function.
        super(baseExecutorProvider, a.b.b.b.H(WebViewQueryProducer.class));
        this.executorProvider = executorProvider;
        this.baseExecutorProvider = baseExecutorProvider;
        this.queryProvider = queryProvider;
        this.searchRequestProvider = searchRequestProvider;
        this.stateProvider = stateProvider;
        this.queryCallbackProvider = queryCallbackProvider;
        this.resultProvider = resultProvider;
    }

    @Override
    protected final ListenableFuture a(a.b.b.a_2 taskContext) {
        final a.b.b.a_2 context = taskContext;
        // Index order is 0 queryProvider through l, 1 searchRequestProvider, 2 stateProvider, 3
        // queryCallbackProvider; the casts below rely on it.
        return Futures.b(Futures.a(a.b.a.b.l(queryProvider.ib()), searchRequestProvider.ib(), stateProvider.ib(), queryCallbackProvider.ib()), new AsyncFunction() {
            @Override
            public ListenableFuture apply(Object x) {
                return collectResults((List) x);
            }

            public ListenableFuture collectResults(List results) {
                // The finally block pairs aqD with this aqC even when a cast or the post throws.
                context.aqC();

                try {
                    final a.b.a_2 result = (a.b.a_2) results.get(0);
                    final TaskRunner2 executor = (TaskRunner2) results.get(1);
                    final WebViewStateListener listener = (WebViewStateListener) results.get(2);
                    final Query query = (Query) results.get(3);
                    // Built on each call; the posted task asks it for a reporter only when the
                    // result is not successful.
                    final a.a_2 reporterProvider = a.a.c_2.d(resultProvider);
                    return executor.post(new WebViewTasks$4(result, listener, reporterProvider, query));
                } finally {
                    context.aqD();
                }
            }
        }, (Executor) executorProvider.get());
    }
}
