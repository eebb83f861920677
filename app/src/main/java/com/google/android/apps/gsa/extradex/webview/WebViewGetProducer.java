/*
 * Turns an upstream WebViewController into the future of its load call: compute waits for the
 * controller producer, then calls load and returns that future, so the load outcome becomes this
 * producer's output. The transform runs on the executor from executorProvider, while
 * baseExecutorProvider goes to AbstractProducer. If the controller future fails, load is never
 * called and the failure passes through.
 */
package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.search.core.webview.WebViewController;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import javax.inject.Provider;
import dagger.producers.Producer;
import dagger.producers.internal.AbstractProducer;
import dagger.producers.monitoring.ProducerMonitor;
import dagger.producers.monitoring.ProducerToken;

public final class WebViewGetProducer extends AbstractProducer {

    private final Provider baseExecutorProvider;
    private final Provider executorProvider;
    private final Producer webViewProvider;

    public WebViewGetProducer(Provider executorProvider, Provider baseExecutorProvider, Producer webViewProvider) {
        super(baseExecutorProvider, ProducerToken.create(WebViewGetProducer.class));
        this.executorProvider = executorProvider;
        this.baseExecutorProvider = baseExecutorProvider;
        this.webViewProvider = webViewProvider;
    }

    @Override
    protected final ListenableFuture compute(ProducerMonitor taskContext) {
        final ProducerMonitor context = taskContext;
        // The monitor calls wrap only the synchronous call to load; the wait on the returned
        // future happens after methodFinished.
        return Futures.transformAsync(webViewProvider.get(), new AsyncFunction() {
            @Override
            public ListenableFuture apply(Object x) {
                return fetchWebView((WebViewController) x);
            }

            public ListenableFuture fetchWebView(WebViewController controller) {
                // The finally block pairs methodFinished with this methodStarting even when load throws.
                context.methodStarting();

                try {
                    return controller.load();
                } finally {
                    context.methodFinished();
                }
            }
        }, (Executor) executorProvider.get());
    }
}
