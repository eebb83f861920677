/*
 * Lets the dependency graph build a PinholeProducer. The constructor keeps seven untyped
 * providers, and get() casts six of their values to the producer's constructor types before
 * passing them in argument order.
 */
package com.google.android.apps.gsa.extradex.recognizer.network.producers;

import com.google.android.apps.gsa.location.FixProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.discourse.DiscourseContextHelper;
import com.google.android.apps.gsa.search.core.google.LocationSettings;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for PinholeProducer. Each get() reads the providers and returns a new producer;
 * the error reporter is handed on lazily.
 */
public final class PinholeProducerFactory implements Factory {
    private final Provider uriBuilderProvider;
    private final Provider locationProvider;
    private final Provider taskRunnerProvider;
    private final Provider locationSettingsProvider;
    private final Provider flagsProvider;
    private final Provider discourseContextProvider;
    private final Provider errorReporterProvider;

    /**
     * Every parameter has the same raw Provider type, so swapping two arguments still compiles and
     * fails only at a cast in get(), or not at all when both casts happen to match.
     */
    public PinholeProducerFactory(Provider uriBuilderProvider, Provider locationProvider,
            Provider taskRunnerProvider, Provider locationSettingsProvider, Provider flagsProvider,
            Provider discourseContextProvider, Provider errorReporterProvider) {
        this.uriBuilderProvider = uriBuilderProvider;
        this.locationProvider = locationProvider;
        this.taskRunnerProvider = taskRunnerProvider;
        this.locationSettingsProvider = locationSettingsProvider;
        this.flagsProvider = flagsProvider;
        this.discourseContextProvider = discourseContextProvider;
        this.errorReporterProvider = errorReporterProvider;
    }

    @Override
    public final Object get() {
        // Each cast fixes what its provider must yield, for example uriBuilderProvider a
        // SearchUrlHelper and locationProvider a FixProvider; a wrong type throws
        // ClassCastException here. DoubleCheck.lazy defers errorReporterProvider.get() until the
        // producer first asks and then keeps that first value.
        return new PinholeProducer((SearchUrlHelper) uriBuilderProvider.get(),
                (FixProvider) locationProvider.get(), (TaskRunnerNonUi) taskRunnerProvider.get(),
                (LocationSettings) locationSettingsProvider.get(), (GsaConfigFlags) flagsProvider.get(),
                (DiscourseContextHelper) discourseContextProvider.get(),
                DoubleCheck.lazy(errorReporterProvider));
    }
}
