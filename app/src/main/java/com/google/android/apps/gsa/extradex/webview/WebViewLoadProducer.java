/*
 * Creates a web view after five upstream producers finish: allAsList waits for every input, then
 * collectResults reads the combined list by position and submits a CreateWebViewTask to the
 * TaskRunner2 found in the last slot. The future returned by submit becomes this producer's
 * output, so its value comes from the listener's createWebView. If any input fails, the combined
 * future fails and no task is submitted.
 */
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
import javax.inject.Provider;
import dagger.producers.Producer;
import dagger.producers.internal.AbstractProducer;
import dagger.producers.monitoring.ProducerMonitor;
import dagger.producers.monitoring.ProducerToken;

public final class WebViewLoadProducer extends AbstractProducer {

    private final Provider baseExecutorProvider;
    private final Provider executorProvider;
    private final Producer webViewProvider;
    private final Producer queryProvider;
    private final Producer stateProvider;
    private final Producer sessionProvider;
    private final Producer searchRequestProvider;

    public WebViewLoadProducer(Provider executorProvider, Provider baseExecutorProvider, Producer webViewProvider, Producer queryProvider, Producer stateProvider, Producer sessionProvider, Producer searchRequestProvider) {
        super(baseExecutorProvider, ProducerToken.create(WebViewLoadProducer.class));
        this.executorProvider = executorProvider;
        this.baseExecutorProvider = baseExecutorProvider;
        this.webViewProvider = webViewProvider;
        this.queryProvider = queryProvider;
        this.stateProvider = stateProvider;
        this.sessionProvider = sessionProvider;
        this.searchRequestProvider = searchRequestProvider;
    }

    @Override
    protected final ListenableFuture compute(ProducerMonitor taskContext) {
        final ProducerMonitor context = taskContext;
        // allAsList keeps argument order, so each index read in collectResults is tied to a
        // position here; reordering these arguments without changing the casts gives a
        // ClassCastException or passes the wrong object. The transform runs on the executor from
        // executorProvider.
        return Futures.transformAsync(Futures.allAsList(webViewProvider.get(), queryProvider.get(), stateProvider.get(), sessionProvider.get(), searchRequestProvider.get()), new AsyncFunction() {

            @Override
            public ListenableFuture apply(Object x) {
                return collectResults((List) x);
            }

            public ListenableFuture collectResults(List results) {
                // The finally block pairs methodFinished with this methodStarting even when a cast or the submit throws.
                context.methodStarting();

                try {
                    // The first input is only awaited; its value is not used.
                    results.get(0);
                    // Slots are read by position, not by producer name: the second holds a
                    // SearchApiHandle, the third a SearchResponse, the fourth the
                    // WebViewStateListener and the fifth the TaskRunner2.
                    final SearchApiHandle apiHandle = (SearchApiHandle) results.get(1);
                    final SearchResponse response = (SearchResponse) results.get(2);
                    final WebViewStateListener listener = (WebViewStateListener) results.get(3);
                    final TaskRunner2 executor = (TaskRunner2) results.get(4);

                    // createWebView runs only when the runner executes the task, not inside this
                    // transform; the future from submit is returned as is.
                    return executor.submit(new WebViewTasks.CreateWebViewTask(listener, apiHandle, response));
                } finally {
                    context.methodFinished();
                }
            }
        }, (Executor) executorProvider.get());
    }
}
