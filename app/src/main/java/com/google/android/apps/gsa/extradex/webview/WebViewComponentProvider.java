/*
 * Builds a component through the factory held by a WebViewComponent, passing the session and
 * request providers themselves rather than their values. get calls create anew each time with
 * nothing cached here, and a null result from create raises a NullPointerException.
 */
package com.google.android.apps.gsa.extradex.webview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import dagger.producers.monitoring.ProductionComponentMonitor;

public final class WebViewComponentProvider implements Factory {

    private final WebViewComponent componentModule;
    private final Provider sessionKey;
    private final Provider requestKey;

    public WebViewComponentProvider(WebViewComponent componentModule, Provider sessionKey, Provider requestKey) {
        this.componentModule = componentModule;
        this.sessionKey = sessionKey;
        this.requestKey = requestKey;
    }

    @Override
    public Object get() {
        return Preconditions.checkNotNull(componentModule.factory.create(sessionKey, requestKey),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
