/*
 * A Dagger factory that builds a new DefaultHttpEngineProvider on each get call, drawing each
 * dependency from its provider at that moment. The error reporter is handled differently: it is
 * wrapped with DoubleCheck.lazy, so it is first requested only when that provider reports a Cronet
 * failure, and then at most once for that provider.
 */
package com.google.android.apps.gsa.search.core.httpengine;

import android.content.Context;

import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.io.HttpEngineCache;
import com.google.android.apps.gsa.shared.io.HttpEngineConfig;
import com.google.android.apps.gsa.shared.io.WebViewNavigationListener;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.libraries.clock.Clock;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DefaultHttpEngineProviderFactory implements Factory {
    private final Provider loggerProvider;
    private final Provider configProvider;
    private final Provider cacheProvider;
    private final Provider contextProvider;
    /**
     * Supplies the Clock handed on to the provider.
     */
    private final Provider flagsProvider;
    private final Provider taskRunnerProvider;
    private final Provider fileProvider;
    /**
     * Never called directly here; get wraps it so each built provider resolves it lazily.
     */
    private final Provider errorReporterProvider;

    @Override
    public final Object get() {
        // The providers are raw types, so each result is cast here, and a binding of the wrong
        // type fails at this point with a ClassCastException.
        return new DefaultHttpEngineProvider((HttpEngineConfig) this.configProvider.get(),
                (Context) this.contextProvider.get(),
                (Clock) this.flagsProvider.get(),
                (WebViewNavigationListener) this.loggerProvider.get(),
                (TaskRunnerNonUi) this.taskRunnerProvider.get(),
                (FileStore) this.fileProvider.get(),
                (HttpEngineCache) this.cacheProvider.get(),
                DoubleCheck.lazy(this.errorReporterProvider));
    }

    /**
     * The first parameter supplies the HttpEngineConfig; the parameters come in the same order
     * that get passes them to the provider constructor.
     */
    public DefaultHttpEngineProviderFactory(Provider provider,
                                            Provider contextProvider,
                                            Provider flagsProvider,
                                            Provider loggerProvider,
                                            Provider taskRunnerProvider,
                                            Provider fileProvider,
                                            Provider cacheProvider,
                                            Provider errorReporterProvider) {
        this.configProvider = provider;
        this.contextProvider = contextProvider;
        this.flagsProvider = flagsProvider;
        this.loggerProvider = loggerProvider;
        this.taskRunnerProvider = taskRunnerProvider;
        this.fileProvider = fileProvider;
        this.cacheProvider = cacheProvider;
        this.errorReporterProvider = errorReporterProvider;
    }
}
