/*
 * Holds the dependencies the webview worker reads when it builds the results WebView and its
 * helpers, and makes two of the products itself. Most dependencies arrive as Lazy handles or plain
 * Objects and are only stored. createWebView and createBasePageLoader are the only methods that
 * build anything, and each returns a new instance on every call.
 */
package com.google.android.apps.gsa.extradex.webview;

import android.content.Context;
import android.webkit.WebView;

import com.google.android.apps.gsa.extradex.webview.basepage.BasePageLoader;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.libraries.clock.Clock;

import java.util.concurrent.Executor;

import dagger.Lazy;

/**
 * What the webview worker builds the results WebView, its controller and its JavaScript
 * interfaces from, and the WebView and base page loader themselves.
 */
class WebViewFactory {
    final Context context;
    final GsaConfigFlags configFlags;
    final TaskRunner taskRunner;
    final Executor backgroundExecutor;
    final Clock clock;
    /**
     * Lazy handles postpone building each dependency until get is first called on it, and the same
     * instance is returned after that.
     */
    final Lazy searchConfigLazy;
    final Lazy searchSettingsLazy;
    final Lazy urlHelperLazy;
    final Lazy requestHelperLazy;
    /** The user agent's supplier. */
    final Lazy supplierLazy;
    final Lazy cookiesHelperLazy;
    final Lazy errorReporterLazy;
    final Lazy jsConfigLazy;
    /**
     * Typed as Object here: this class only stores them for whoever builds from the factory.
     */
    final Object coreServices;
    final Object interceptorConfig;
    final Object jsHandlerRegistry;
    final Object locationProvider;
    final Object userAgentHelper;
    final Object jsCallbacks;
    final Object accountProvider;
    final Object bridgeSettings;

    WebViewFactory(Context context, GsaConfigFlags configFlags, TaskRunner taskRunner, Executor backgroundExecutor,
            Clock clock, Lazy searchConfigLazy, Lazy searchSettingsLazy, Lazy urlHelperLazy, Lazy requestHelperLazy,
            Lazy supplierLazy, Lazy cookiesHelperLazy, Lazy errorReporterLazy, Lazy jsConfigLazy, Object coreServices,
            Object interceptorConfig, Object jsHandlerRegistry, Object locationProvider, Object userAgentHelper,
            Object jsCallbacks, Object accountProvider, Object bridgeSettings) {
        this.context = context;
        this.configFlags = configFlags;
        this.taskRunner = taskRunner;
        this.backgroundExecutor = backgroundExecutor;
        this.clock = clock;
        this.searchConfigLazy = searchConfigLazy;
        this.searchSettingsLazy = searchSettingsLazy;
        this.urlHelperLazy = urlHelperLazy;
        this.requestHelperLazy = requestHelperLazy;
        this.supplierLazy = supplierLazy;
        this.cookiesHelperLazy = cookiesHelperLazy;
        this.errorReporterLazy = errorReporterLazy;
        this.jsConfigLazy = jsConfigLazy;
        this.coreServices = coreServices;
        this.interceptorConfig = interceptorConfig;
        this.jsHandlerRegistry = jsHandlerRegistry;
        this.locationProvider = locationProvider;
        this.userAgentHelper = userAgentHelper;
        this.jsCallbacks = jsCallbacks;
        this.accountProvider = accountProvider;
        this.bridgeSettings = bridgeSettings;
    }

    WebView createWebView() {
        // Delegates to the shared utility class of the same simple name, written out in full
        // because this class would otherwise shadow it.
        return com.google.android.apps.gsa.shared.util.WebViewFactory.create(this.context);
    }

    BasePageLoader createBasePageLoader() {
        // Each loader has its own cache, so base pages cached by one loader are not seen by a
        // loader from a later call.
        return new BasePageLoader(this.backgroundExecutor, this.clock);
    }
}
