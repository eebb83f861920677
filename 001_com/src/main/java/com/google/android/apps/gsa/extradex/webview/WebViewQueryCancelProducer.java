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
 * Producer that submits a task mapping the query result to a render reset, or to an error that
 * fails its future.
 */
public final class WebViewQueryCancelProducer extends a.b.a.a_2 {

    private final d.a.a_2 baseExecutorProvider;
    private final d.a.a_2 executorProvider;
    private final a.b.d_2 queryProvider;
    private final a.b.d_2 stateProvider;
    private final a.b.d_2 searchRequestProvider;
    private final a.b.d_2 queryCallbackProvider;
    final d.a.a_2 resultProvider;

    public WebViewQueryCancelProducer(d.a.a_2 executorProvider, d.a.a_2 baseExecutorProvider, a.b.d_2 queryProvider, a.b.d_2 stateProvider, a.b.d_2 searchRequestProvider, a.b.d_2 queryCallbackProvider, d.a.a_2 resultProvider) {
        // The base executor goes to the superclass; executorProvider supplies the executor for the
        // function.
        super(baseExecutorProvider, a.b.b.b.H(WebViewQueryCancelProducer.class));
        this.executorProvider = executorProvider;
        this.baseExecutorProvider = baseExecutorProvider;
        this.queryProvider = queryProvider;
        this.stateProvider = stateProvider;
        this.searchRequestProvider = searchRequestProvider;
        this.queryCallbackProvider = queryCallbackProvider;
        this.resultProvider = resultProvider;
    }

    @Override
    protected final ListenableFuture a(a.b.b.a_2 taskContext) {
        final a.b.b.a_2 context = taskContext;
        // Index order is 0 queryProvider through l, 1 stateProvider, 2 searchRequestProvider, 3
        // queryCallbackProvider; unlike WebViewQueryProducer, the state listener comes before the
        // executor.
        return Futures.b(Futures.a(a.b.a.b.l(queryProvider.ib()), stateProvider.ib(), searchRequestProvider.ib(), queryCallbackProvider.ib()), new AsyncFunction() {
            @Override
            public ListenableFuture apply(Object x) {
                return collectResults((List) x);
            }

            public ListenableFuture collectResults(List results) {
                // The finally block pairs aqD with this aqC even when a cast or the submit throws.
                context.aqC();

                try {
                    final a.b.a_2 result = (a.b.a_2) results.get(0);
                    final WebViewStateListener listener = (WebViewStateListener) results.get(1);
                    final TaskRunner2 executor = (TaskRunner2) results.get(2);
                    final Query query = (Query) results.get(3);
                    // Built on each call; the submitted task asks it for a reporter on every
                    // failure.
                    final a.a_2 reporterProvider = a.a.c_2.d(resultProvider);
                    return executor.submit(new WebViewTasks$6(result, listener, reporterProvider, query));
                } finally {
                    context.aqD();
                }
            }
        }, (Executor) executorProvider.get());
    }
}
