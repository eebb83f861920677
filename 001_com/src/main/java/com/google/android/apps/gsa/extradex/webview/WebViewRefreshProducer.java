package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.search.core.state.WebViewStateListener;
import com.google.android.apps.gsa.executor.TaskRunner2;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Producer that posts a task firing render-started and then render-finished on the listener from
 * its inputs.
 */
public final class WebViewRefreshProducer extends a.b.a.a_2 {

    private final d.a.a_2 baseExecutorProvider;
    private final d.a.a_2 executorProvider;
    private final a.b.d_2 webViewProvider;
    private final a.b.d_2 searchRequestProvider;
    private final a.b.d_2 stateProvider;

    public WebViewRefreshProducer(d.a.a_2 executorProvider, d.a.a_2 baseExecutorProvider, a.b.d_2 webViewProvider, a.b.d_2 searchRequestProvider, a.b.d_2 stateProvider) {
        // The base executor goes to the superclass; executorProvider supplies the executor for the
        // function.
        super(baseExecutorProvider, a.b.b.b.H(WebViewRefreshProducer.class));
        this.executorProvider = executorProvider;
        this.baseExecutorProvider = baseExecutorProvider;
        this.webViewProvider = webViewProvider;
        this.searchRequestProvider = searchRequestProvider;
        this.stateProvider = stateProvider;
    }

    @Override
    protected final ListenableFuture a(a.b.b.a_2 taskContext) {
        final a.b.b.a_2 context = taskContext;
        // Index order is 0 webViewProvider, 1 searchRequestProvider, 2 stateProvider; the casts
        // below rely on it.
        return Futures.b(Futures.a(webViewProvider.ib(), searchRequestProvider.ib(), stateProvider.ib()), new AsyncFunction() {
            @Override
            public ListenableFuture apply(Object x) {
                return collectResults((List) x);
            }

            public ListenableFuture collectResults(List results) {
                // The finally block pairs aqD with this aqC even when a cast or the post throws.
                context.aqC();

                try {
                    // The first input is only awaited; its value is not used.
                    results.get(0);
                    final TaskRunner2 executor = (TaskRunner2) results.get(1);
                    final WebViewStateListener listener = (WebViewStateListener) results.get(2);

                    return executor.post(new WebViewTasks$3(listener));
                } finally {
                    context.aqD();
                }
            }
        }, (Executor) executorProvider.get());
    }
}
