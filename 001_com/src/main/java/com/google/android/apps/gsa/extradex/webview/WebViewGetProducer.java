package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.search.core.webview.WebViewController;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

/**
 * Producer that loads the WebViewController from its single input and returns the future that load
 * gives back.
 */
public final class WebViewGetProducer extends a.b.a.a_2 {

    private final d.a.a_2 baseExecutorProvider;
    private final d.a.a_2 executorProvider;
    private final a.b.d_2 webViewProvider;

    public WebViewGetProducer(d.a.a_2 executorProvider, d.a.a_2 baseExecutorProvider, a.b.d_2 webViewProvider) {
        // The base executor goes to the superclass; executorProvider supplies the executor for the
        // function.
        super(baseExecutorProvider, a.b.b.b.H(WebViewGetProducer.class));
        this.executorProvider = executorProvider;
        this.baseExecutorProvider = baseExecutorProvider;
        this.webViewProvider = webViewProvider;
    }

    @Override
    protected final ListenableFuture a(a.b.b.a_2 taskContext) {
        final a.b.b.a_2 context = taskContext;
        return Futures.b(webViewProvider.ib(), new AsyncFunction() {
            @Override
            public ListenableFuture apply(Object x) {
                return fetchWebView((WebViewController) x);
            }

            public ListenableFuture fetchWebView(WebViewController controller) {
                // The finally block pairs aqD with this aqC even when load throws.
                context.aqC();

                try {
                    return controller.load();
                } finally {
                    context.aqD();
                }
            }
        }, (Executor) executorProvider.get());
    }
}
