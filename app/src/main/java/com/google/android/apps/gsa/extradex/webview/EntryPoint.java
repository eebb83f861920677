/*
 * Builds the worker that owns the results WebView. createWorker wraps the task runner in an
 * Executor for background work and creates the search config, the URL helper and a lazily built
 * cookies helper once each. A WebViewFactory and the returned WebViewWorkerImpl share these. Many
 * dependencies are passed as lambdas or method references, so the component is asked for them when
 * they are used, not when the worker is built.
 */
package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.search.core.CookiesHelper;
import com.google.android.apps.gsa.search.core.WebViewInitializer;
import com.google.android.apps.gsa.search.core.config.JsConfig;
import com.google.android.apps.gsa.search.core.config.SearchConfig;
import com.google.android.apps.gsa.search.core.config.SearchSettings;
import com.google.android.apps.gsa.search.core.google.SearchRequestHelper;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.WorkerFactory;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import com.google.android.apps.gsa.shared.logger.ErrorReporter;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.intent.IntentStarter;

import java.util.concurrent.Executor;

/**
 * The "webview" extra-dex feature: builds the worker that owns the results WebView from the
 * search service's component.
 */
public class EntryPoint implements WorkerFactory {
    @Override
    public ServiceWorker createWorker(final SearchServiceComponent component) {
        final TaskRunner taskRunner = component.taskRunner();
        // Each execute posts the command to the task runner as a non-UI task named "WebView
        // background", so the command runs later and never on the calling thread.
        Executor backgroundExecutor = new Executor() {
            @Override
            public void execute(final Runnable command) {
                taskRunner.runNonUiTask(new NamedRunnable("WebView background", 1, 8) {
                    @Override
                    public void run() {
                        command.run();
                    }
                });
            }
        };
        // One SearchConfig per worker. The factory and the worker both receive it through () ->
        // searchConfig, so both use the same instance.
        final SearchConfig searchConfig = new SearchConfig(component.configProvider());
        final SearchUrlHelper urlHelper = component.searchUrlHelper();
        // DoubleCheck.lazy creates the CookiesHelper on the first get and returns that same
        // instance on every later get.
        final dagger.Lazy cookiesHelper = dagger.internal.DoubleCheck.lazy(CookiesHelper::new);
        // Arguments are positional. The user agent supplier is passed twice: once as a lambda that
        // reads the helper's field when it is called, and once as the field's value at this
        // moment.
        WebViewFactory factory = new WebViewFactory(component.context(), component.gsaConfigFlags(), taskRunner,
                backgroundExecutor, component.audioEventBus(), () -> searchConfig, SearchSettings::new, () -> urlHelper,
                SearchRequestHelper::new, () -> urlHelper.userAgentSupplier, cookiesHelper::get,
                ErrorReporter::getInstance, JsConfig::new, null, null, null, component.locationOracle(),
                urlHelper.userAgentSupplier, null, component.accountConfig(), null);
        // The ContextState, IntentStarter, WebViewInitializer and WebViewDumpableState are created
        // fresh on each call, so no two workers share them.
        return new WebViewWorkerImpl(component.context(), component.legacySearchController(), component.actionState(),
                component.searchPlateState(), new com.google.android.apps.gsa.search.core.state.ContextState(),
                component.audioState(), component.searchState(), component.serviceState(), component.uiState(),
                component.voiceOnboardingState(), component.webAppState(), component.webViewRenderState(),
                component.gsaConfigFlags(), urlHelper, new IntentStarter(component.context()), taskRunner, factory,
                new WebViewInitializer(), new WebViewDumpableState(), () -> component,
                component::backgroundTaskScheduler, ErrorReporter::getInstance, () -> searchConfig,
                component::audioEventBus, component::getNetworkMonitor, component::searchStats);
    }
}
