package com.google.android.apps.gsa.extradex.webview;

/**
 * Supplies the value built by the component module's factory from the session and request keys
 * fixed at construction.
 */
public final class WebViewComponentProvider implements a.a.d_2 {

    private final WebViewComponent componentModule;
    private final d.a.a_2 sessionKey;
    private final d.a.a_2 requestKey;

    public WebViewComponentProvider(WebViewComponent componentModule, d.a.a_2 sessionKey, d.a.a_2 requestKey) {
        this.componentModule = componentModule;
        this.sessionKey = sessionKey;
        this.requestKey = requestKey;
    }

    @Override
    public Object get() {
        // The factory is called again on every get; nothing is cached here.
        return (a.b.b.c_2) a.a.k_2.b(componentModule.factory.create(sessionKey, requestKey),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
