/*
 * Signals a render cycle once three inputs are ready: compute waits for the web view, the
 * TaskRunner2 and the WebViewStateListener, then posts a RenderRefreshTask that calls
 * onRenderStarted and onRenderFinished on the listener. The web view slot only orders this work
 * after that producer succeeds. The future from post is this producer's output, and a failure in
 * any input fails it before anything is posted.
 */
package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.search.core.state.WebViewStateListener;
import com.google.android.apps.gsa.executor.TaskRunner2;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.concurrent.Executor;
import javax.inject.Provider;
import dagger.producers.Producer;
import dagger.producers.internal.AbstractProducer;
import dagger.producers.monitoring.ProducerMonitor;
import dagger.producers.monitoring.ProducerToken;

public final class WebViewRefreshProducer extends AbstractProducer {

    private final Provider baseExecutorProvider;
    private final Provider executorProvider;
    private final Producer webViewProvider;
    private final Producer searchRequestProvider;
    private final Producer stateProvider;

    public WebViewRefreshProducer(Provider executorProvider, Provider baseExecutorProvider, Producer webViewProvider, Producer searchRequestProvider, Producer stateProvider) {
        super(baseExecutorProvider, ProducerToken.create(WebViewRefreshProducer.class));
        this.executorProvider = executorProvider;
        this.baseExecutorProvider = baseExecutorProvider;
        this.webViewProvider = webViewProvider;
        this.searchRequestProvider = searchRequestProvider;
        this.stateProvider = stateProvider;
    }

    @Override
    protected final ListenableFuture compute(ProducerMonitor taskContext) {
        final ProducerMonitor context = taskContext;
        // allAsList keeps argument order, so the first slot is the web view, the second the
        // TaskRunner2 and the third the listener; the indexes in collectResults depend on this
        // order.
        return Futures.transformAsync(Futures.allAsList(webViewProvider.get(), searchRequestProvider.get(), stateProvider.get()), new AsyncFunction() {
            @Override
            public ListenableFuture apply(Object x) {
                return collectResults((List) x);
            }

            public ListenableFuture collectResults(List results) {
                // The finally block pairs methodFinished with this methodStarting even when a cast or the post throws.
                context.methodStarting();

                try {
                    // The first input is only awaited; its value is not used.
                    results.get(0);
                    final TaskRunner2 executor = (TaskRunner2) results.get(1);
                    final WebViewStateListener listener = (WebViewStateListener) results.get(2);

                    // The listener is notified only when the runner executes the posted task, not
                    // inside this transform.
                    return executor.post(new WebViewTasks.RenderRefreshTask(listener));
                } finally {
                    context.methodFinished();
                }
            }
        }, (Executor) executorProvider.get());
    }
}
