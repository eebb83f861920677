/*
 * Builds the search controller for Dagger. Each get() resolves the eager dependencies from their
 * providers, wraps four auxiliary providers in lazy holders, and reads a boolean from the resolved
 * flags to choose ComponentsSource or the base LegacySearchController. Both receive the same
 * twenty-three arguments, and each provider field maps one to one onto a constructor parameter.
 * The constructor only stores providers, so every resolution happens per get() call, and a
 * provider's own binding decides whether two controllers share a value.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import com.google.android.apps.gsa.search.core.service.worker.module.ModuleWorker;
import com.google.android.apps.gsa.search.core.state.HotwordController;
import com.google.android.apps.gsa.search.core.state.ModuleState;
import com.google.android.apps.gsa.search.core.state.PreferenceFilter;
import com.google.android.apps.gsa.search.core.state.SearchPlateState;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.ServiceState;
import com.google.android.apps.gsa.search.core.state.StateEventBus;
import com.google.android.apps.gsa.search.core.state.WebAppState;
import com.google.android.apps.gsa.search.core.cache.HistogramCache;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.tasks.TaskHelper;
import com.google.android.apps.gsa.shared.logger.ErrorReporter;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.libraries.clock.Clock;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Dagger factory for the search controller. Every get() builds a new controller, because this
 * class caches nothing.
 */
public final class RootComponents2 implements Factory {
    /**
     * Each provider field feeds one controller argument, and the field order matches the argument
     * order in get(). The providers are raw types, so every value is cast in get(), and a provider
     * bound to the wrong type fails there with ClassCastException rather than when this factory is
     * constructed.
     */
    private final Provider serviceProvider;
    private final Provider stateProvider;
    private final Provider hotwordControllerProvider;
    private final Provider moduleStateProvider;
    private final Provider searchStateProvider;
    private final Provider searchPlateStateProvider;
    private final Provider serviceStateProvider;
    private final Provider webAppStateProvider;
    private final Provider preferenceFilterProvider;
    /**
     * uiProvider's value is passed as primaryWorker and must be a ServiceWorker.
     */
    private final Provider uiProvider;
    private final Provider searchBoxRootWorkerProvider;
    private final Provider taskRunnerProvider;
    /**
     * libraryProvider's value must be a Clock. It becomes the constructor argument named
     * audioEventBus.
     */
    private final Provider libraryProvider;
    private final Provider flagsProvider;
    private final Provider configProvider;
    private final Provider reporterProvider;
    /**
     * These four providers are never called directly by get(). Each is wrapped by
     * DoubleCheck.lazy, so the controller decides when, if ever, they produce a value.
     */
    private final Provider firstAuxProvider;
    private final Provider secondAuxProvider;
    private final Provider thirdAuxProvider;
    private final Provider referenceProvider;
    private final Provider fourthAuxProvider;
    private final Provider taskHelperProvider;
    private final Provider histogramCacheProvider;

    /**
     * Returns a newly constructed controller on every call. The flag is read again each time, so a
     * flag change affects controllers built afterwards but not ones already returned.
     */
    @Override
    public final Object get() {
        // Eager dependencies are fetched again on each get(), in constructor parameter order.
        SearchService service = (SearchService) this.serviceProvider.get();
        StateEventBus stateEventBus = (StateEventBus) this.stateProvider.get();
        HotwordController hotwordController = (HotwordController) this.hotwordControllerProvider.get();
        ModuleState moduleState = (ModuleState) this.moduleStateProvider.get();
        SearchState searchState = (SearchState) this.searchStateProvider.get();
        SearchPlateState searchPlateState = (SearchPlateState) this.searchPlateStateProvider.get();
        ServiceState serviceState = (ServiceState) this.serviceStateProvider.get();
        WebAppState webAppState = (WebAppState) this.webAppStateProvider.get();
        PreferenceFilter preferenceFilter = (PreferenceFilter) this.preferenceFilterProvider.get();
        // Resolved as a plain ServiceWorker, unlike the searchbox root worker below, which must be
        // a ModuleWorker.
        ServiceWorker primaryWorker = (ServiceWorker) this.uiProvider.get();
        // The provider must yield a ModuleWorker, or the cast throws. It is then passed
        // where a ServiceWorker is expected.
        ModuleWorker searchBoxRootWorker = (ModuleWorker) this.searchBoxRootWorkerProvider.get();
        TaskRunner taskRunner = (TaskRunner) this.taskRunnerProvider.get();
        Clock audioEventBus = (Clock) this.libraryProvider.get();
        // The flags are used twice: read below to choose the controller class, and passed into
        // whichever controller is built.
        GsaConfigFlags flags = (GsaConfigFlags) this.flagsProvider.get();
        ConfigProvider config = (ConfigProvider) this.configProvider.get();
        ErrorReporter reporter = (ErrorReporter) this.reporterProvider.get();

        // DoubleCheck.lazy defers creation until the first Lazy.get() and returns that same
        // instance afterwards. A controller that never asks for it never creates it.
        Lazy firstAux = DoubleCheck.lazy(this.firstAuxProvider);
        // Each get() makes new lazy holders, so DoubleCheck's once-only caching holds per
        // controller, not across controllers. Whether the underlying provider reuses an instance
        // is up to its binding.
        Lazy secondAux = DoubleCheck.lazy(this.secondAuxProvider);
        Lazy thirdAux = DoubleCheck.lazy(this.thirdAuxProvider);
        // The reference is fetched eagerly, unlike the Lazy values around it.
        AtomicReference reference = (AtomicReference) this.referenceProvider.get();
        Lazy fourthAux = DoubleCheck.lazy(this.fourthAuxProvider);

        // Resolved after the lazy wrappers but still eagerly, so these two providers run on every
        // get() whichever controller is chosen.
        TaskHelper helper = (TaskHelper) this.taskHelperProvider.get();
        HistogramCache histogramCache = (HistogramCache) this.histogramCacheProvider.get();

        // Flag 1014 selects the ComponentsSource controller over the legacy one.
        LegacySearchController controller = flags.getBoolean(1014)
                ? new ComponentsSource(service, stateEventBus, hotwordController, moduleState,
                                searchState, searchPlateState, serviceState, webAppState, preferenceFilter,
                                primaryWorker, searchBoxRootWorker, taskRunner, audioEventBus, flags, config,
                                reporter, firstAux, secondAux, thirdAux, reference, fourthAux, helper, histogramCache)
                : new LegacySearchController(service, stateEventBus, hotwordController, moduleState,
                                searchState, searchPlateState, serviceState, webAppState, preferenceFilter,
                                primaryWorker, searchBoxRootWorker, taskRunner, audioEventBus, flags, config,
                                reporter, firstAux, secondAux, thirdAux, reference, fourthAux, helper, histogramCache);

        // Both branches above take the same arguments in the same order, so a new constructor
        // parameter must be added to both. The controller always comes from new, so this check
        // never throws here.
        return Preconditions.checkNotNull(controller,
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Only stores the providers; nothing is resolved until get().
     */
    public RootComponents2(Provider serviceProvider, Provider stateProvider, Provider hotwordControllerProvider,
                          Provider moduleStateProvider, Provider searchStateProvider, Provider searchPlateStateProvider,
                          Provider serviceStateProvider, Provider webAppStateProvider, Provider preferenceFilterProvider,
                          Provider uiProvider, Provider searchBoxRootWorkerProvider,
                          Provider taskRunnerProvider, Provider libraryProvider, Provider flagsProvider,
                          Provider configProvider, Provider reporterProvider, Provider firstAuxProvider,
                          Provider secondAuxProvider, Provider thirdAuxProvider, Provider referenceProvider,
                          Provider fourthAuxProvider, Provider taskHelperProvider, Provider histogramCacheProvider) {
        // Assignments follow parameter order. No argument is checked for null, so a null provider
        // fails only when get() first calls it.
        this.serviceProvider = serviceProvider;
        this.stateProvider = stateProvider;
        this.hotwordControllerProvider = hotwordControllerProvider;
        this.moduleStateProvider = moduleStateProvider;
        this.searchStateProvider = searchStateProvider;
        this.searchPlateStateProvider = searchPlateStateProvider;
        this.serviceStateProvider = serviceStateProvider;
        this.webAppStateProvider = webAppStateProvider;
        this.preferenceFilterProvider = preferenceFilterProvider;
        this.uiProvider = uiProvider;
        this.searchBoxRootWorkerProvider = searchBoxRootWorkerProvider;
        this.taskRunnerProvider = taskRunnerProvider;
        this.libraryProvider = libraryProvider;
        this.flagsProvider = flagsProvider;
        this.configProvider = configProvider;
        this.reporterProvider = reporterProvider;
        this.firstAuxProvider = firstAuxProvider;
        this.secondAuxProvider = secondAuxProvider;
        this.thirdAuxProvider = thirdAuxProvider;
        this.referenceProvider = referenceProvider;
        this.fourthAuxProvider = fourthAuxProvider;
        this.taskHelperProvider = taskHelperProvider;
        this.histogramCacheProvider = histogramCacheProvider;
    }
}
