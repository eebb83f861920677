/*
 * Hands one plug-in feature its services through a graph of providers that the constructor builds
 * once. Feature-specific pieces (jar handle, session, storage dir, logger source, context) come
 * from the handler, and shared ones come from the outer component. Each accessor calls get() on
 * one provider and casts the result. DoubleCheck-wrapped providers hand back one instance per
 * component, while unwrapped ones leave that to their factory. The single memoized runtime feeds
 * the task runner, HTTP engine, location provider and account info, and it is the runtime that
 * getBinding's Destroyable tears down.
 */
package com.google.android.apps.gsa.extradex.actions;

import android.content.Context;

import com.google.android.apps.gsa.location.LocationProvider;
import com.google.android.apps.gsa.location.LocationProviderFactory;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.SearchDomainProperties;
import com.google.android.apps.gsa.search.core.google.SearchDomainPropertiesFutureFactory;
import com.google.android.apps.gsa.search.core.google.gaia.AccountInfo;
import com.google.android.apps.gsa.search.core.google.gaia.AccountInfoFactory;
import com.google.android.apps.gsa.search.core.nativesrpui.worker.CanvasRefinementHandler;
import com.google.android.apps.gsa.search.core.preferences.UserPreferences;
import com.google.android.apps.gsa.search.core.preferences.UserPreferencesFactory;
import com.google.android.apps.gsa.search.core.service.api.HybridUiService;
import com.google.android.apps.gsa.shared.api.Logger;
import com.google.android.apps.gsa.shared.api.LoggerModule;
import com.google.android.apps.gsa.shared.api.ShortcutInstaller;
import com.google.android.apps.gsa.shared.api.io.FileStorage;
import com.google.android.apps.gsa.shared.api.io.FileStorageModule;
import com.google.android.apps.gsa.shared.components.DynamicIntentFactoryModule;
import com.google.android.apps.gsa.shared.io.HttpEngine;
import com.google.android.apps.gsa.shared.io.HttpEngineProviderFactory;
import com.google.android.apps.gsa.shared.logger.ErrorReporter;
import com.google.android.apps.gsa.shared.logger.ErrorReporterFactory;
import com.google.android.apps.gsa.shared.logger.ErrorReporterSourceFactory;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.concurrent.executors.DestroyableTaskRunnerFactory;
import com.google.android.apps.gsa.shared.util.concurrent.executors.TaskRunnerFactory2;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;
import com.google.android.apps.gsa.shared.util.intent.ApplicationModule;
import com.google.android.apps.gsa.shared.util.intent.IntentStarterModule;
import com.google.android.apps.gsa.shared.util.intent.PreferencesModule;
import com.google.android.apps.gsa.shared.velour.modules.FileStorageDirModule;
import com.google.android.apps.gsa.shared.velour.modules.JarHandleModule;
import com.google.android.apps.gsa.shared.velour.modules.LoggerSourceModule;
import com.google.android.apps.gsa.shared.velour.modules.VelourContextModule;
import com.google.android.apps.gsa.shared.velour.modules.VelourRuntimeModule;
import com.google.android.apps.gsa.shared.velour.modules.VelourSessionModule;
import com.google.android.apps.gsa.shared.velour.proxy.ApiProxyHandler;
import com.google.android.libraries.velour.VelourRuntime;
import com.google.android.libraries.velour.api.ActivityIntentStarter;
import com.google.android.libraries.velour.api.Destroyable;
import com.google.android.libraries.velour.api.DynamicIntentFactory;
import com.google.android.libraries.velour.api.IntentStarter;
import com.google.android.libraries.velour.api.JarHandle;
import com.google.common.base.Supplier;
import com.google.common.util.concurrent.ListenableFuture;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * The hybrid UI service that the actions plug-in's component builds for one feature
 * (ActionsComponent.createHybridUiService): the feature's own bindings come from its handler, the
 * rest from the outer component, wired as the dynamic host component (SuggestionResponseCallback)
 * is.
 */
final class RefreshListener implements HybridUiService {

    /**
     * Source of the shared providers. Several accessors below read its providers directly instead
     * of going through a local one.
     */
    final ActionsComponent outerComponent;

    /**
     * Supplies every feature-specific binding and the featureHandle that getBinding releases. It
     * is checked non-null before any module reads it.
     */
    private final ApiProxyHandler handler;

    /**
     * Read by jarHandle() and also by the error reporter source, so both see the same jar handle.
     */
    private final Provider jarHandleProvider;
    private final Provider sessionProvider;
    private final Provider dynamicIntentFactoryProvider;
    /**
     * Memoized in the constructor, so every dependent built from it and every velourRuntime() call
     * get the same runtime.
     */
    private final Provider velourRuntimeProvider;
    private final Provider applicationIntentStarterProvider;
    private final Provider taskRunnerProvider;
    private final Provider fileStorageProvider;
    private final Provider loggerProvider;
    private final Provider applicationContextProvider;
    private final Provider httpEngineProvider;
    private final Provider locationProviderProvider;
    private final Provider searchDomainPropertiesFutureProvider;
    private final Provider userPreferencesProvider;
    private final Provider accountInfoProvider;
    private final Provider errorReporterProvider;
    private final Provider canvasRefinementHandlerProvider;

    /**
     * Statement order is a dependency order: each provider is built only after the ones it takes
     * as arguments, so reordering would pass a null field into a module.
     */
    RefreshListener(ActionsComponent outerComponent, ApiProxyHandler handler) {
        this.outerComponent = outerComponent;
        // Fails with a NullPointerException on a null handler before any provider is made. Every
        // later line reads this.handler, not the parameter.
        this.handler = Preconditions.checkNotNull(handler);
        this.jarHandleProvider = JarHandleModule.provideJarHandle(this.handler);
        this.sessionProvider = VelourSessionModule.provideVelourSession(this.handler);
        // Needs sessionProvider, which is why the session line comes first. It is not memoized, so
        // each dynamicIntentFactory() call goes back through the module.
        this.dynamicIntentFactoryProvider = DynamicIntentFactoryModule.provideDynamicIntentFactory(outerComponent.contextProvider, this.sessionProvider);
        this.velourRuntimeProvider = DoubleCheck.provider(VelourRuntimeModule.INSTANCE);
        // These two providers are local and serve only as inputs to the intent starter below. The
        // class keeps no field for them.
        Provider applicationProvider = DoubleCheck.provider(ApplicationModule.provideApplication(outerComponent.contextProvider));
        Provider preferencesProvider = DoubleCheck.provider(PreferencesModule.providePreferences(outerComponent.contextProvider));
        this.applicationIntentStarterProvider = DoubleCheck.provider(IntentStarterModule.provideIntentStarter(outerComponent.contextProvider, applicationProvider, preferencesProvider));
        // The feature's task runner is destroyed with its runtime.
        this.taskRunnerProvider = TaskRunnerFactory2.create(DoubleCheck.provider(DestroyableTaskRunnerFactory.create(outerComponent.taskRunnerProvider, this.velourRuntimeProvider)));
        // The storage directory is memoized per component, but the file storage provider on top of
        // it is not.
        this.fileStorageProvider = FileStorageModule.provideFileStorage(outerComponent.contextProvider, DoubleCheck.provider(FileStorageDirModule.provideFileStorageDir(this.handler)));
        // Both the logger source and the logger are memoized, so logger() returns one instance for
        // this component.
        this.loggerProvider = DoubleCheck.provider(LoggerModule.provideLogger(DoubleCheck.provider(LoggerSourceModule.provideLoggerSource(this.handler))));
        this.applicationContextProvider = DoubleCheck.provider(VelourContextModule.provideVelourContext(this.handler, outerComponent.contextProvider));
        // Built from the outer routing engine and this component's runtime, then memoized, so
        // httpEngine() gives one engine per component.
        this.httpEngineProvider = DoubleCheck.provider(HttpEngineProviderFactory.create(outerComponent.routingHttpEngineProvider, this.velourRuntimeProvider));
        this.locationProviderProvider = DoubleCheck.provider(LocationProviderFactory.create(outerComponent.locationProvider, outerComponent.locationSettingsProvider, this.velourRuntimeProvider));
        // Not memoized: each searchDomainPropertiesFuture() call asks the factory anew.
        // searchDomainProperties() bypasses it and reads the outer provider.
        this.searchDomainPropertiesFutureProvider = SearchDomainPropertiesFutureFactory.create(outerComponent.searchDomainPropertiesProvider);
        // Combines the outer preferences wrapper and account config store. Being unwrapped, it
        // yields whatever the factory returns on every call.
        this.userPreferencesProvider = UserPreferencesFactory.create(outerComponent.preferencesWrapperProvider, outerComponent.accountConfigStoreProvider);
        this.accountInfoProvider = DoubleCheck.provider(AccountInfoFactory.create(outerComponent.gaiaProvider, this.velourRuntimeProvider));
        // The source gets no members injected (noOp) and mixes outer task runner, debug settings
        // and logger with this feature's jar handle. The error reporter itself is not memoized.
        this.errorReporterProvider = ErrorReporterFactory.create(ErrorReporterSourceFactory.create(MembersInjectors.noOp(), outerComponent.taskRunnerNonUiProvider, outerComponent.debugSettingsProvider, outerComponent.loggerProvider, this.jarHandleProvider));
        // Memoized constructor reference: the first canvasRefinementHandler() call creates the
        // handler and later calls return it.
        this.canvasRefinementHandlerProvider = DoubleCheck.provider(CanvasRefinementHandler::new);
    }

    @Override
    public final JarHandle jarHandle() {
        // The provider is untyped, so a wrong-typed binding surfaces here as a ClassCastException
        // rather than at construction.
        return (JarHandle) this.jarHandleProvider.get();
    }

    @Override
    public final DynamicIntentFactory dynamicIntentFactory() {
        return (DynamicIntentFactory) this.dynamicIntentFactoryProvider.get();
    }

    @Override
    public final VelourRuntime velourRuntime() {
        return (VelourRuntime) this.velourRuntimeProvider.get();
    }

    @Override
    public final Context velourApplicationContext() {
        return (Context) this.applicationContextProvider.get();
    }

    @Override
    public final IntentStarter applicationIntentStarter() {
        return (IntentStarter) this.applicationIntentStarterProvider.get();
    }

    @Override
    public final TaskRunner taskRunner() {
        return (TaskRunner) this.taskRunnerProvider.get();
    }

    @Override
    public final ShortcutInstaller shortcutInstaller() {
        // Straight from the outer component, with no per-feature wrapping. hostPackageName,
        // searchDomainProperties, gsaConfigFlags, dumpableRegistry, imageViewerFutureSupplier and
        // activityIntentStarter work the same way.
        return (ShortcutInstaller) this.outerComponent.shortcutInstallerProvider.get();
    }

    @Override
    public final FileStorage fileStorage() {
        return (FileStorage) this.fileStorageProvider.get();
    }

    @Override
    public final Logger logger() {
        return (Logger) this.loggerProvider.get();
    }

    @Override
    public final String hostPackageName() {
        return (String) this.outerComponent.stringProvider.get();
    }

    @Override
    public final HttpEngine httpEngine() {
        return (HttpEngine) this.httpEngineProvider.get();
    }

    @Override
    public final LocationProvider locationProvider() {
        // One location provider per component, built from the outer location provider, location
        // settings and this runtime.
        return (LocationProvider) this.locationProviderProvider.get();
    }

    @Override
    public final SearchDomainProperties searchDomainProperties() {
        return (SearchDomainProperties) this.outerComponent.searchDomainPropertiesProvider.get();
    }

    @Override
    public final ListenableFuture searchDomainPropertiesFuture() {
        return (ListenableFuture) this.searchDomainPropertiesFutureProvider.get();
    }

    @Override
    public final UserPreferences userPreferences() {
        return (UserPreferences) this.userPreferencesProvider.get();
    }

    @Override
    public final AccountInfo accountInfo() {
        // One account info per component, built from the outer account provider and this runtime.
        return (AccountInfo) this.accountInfoProvider.get();
    }

    @Override
    public final GsaConfigFlags gsaConfigFlags() {
        return (GsaConfigFlags) this.outerComponent.gsaConfigFlagsProvider.get();
    }

    @Override
    public final ErrorReporter errorReporter() {
        return (ErrorReporter) this.errorReporterProvider.get();
    }

    @Override
    public final DumpableRegistry dumpableRegistry() {
        return (DumpableRegistry) this.outerComponent.dumpableRegistryProvider.get();
    }

    @Override
    public final Supplier imageViewerFutureSupplier() {
        return (Supplier) this.outerComponent.imageViewerFutureSupplierProvider.get();
    }

    @Override
    public final CanvasRefinementHandler canvasRefinementHandler() {
        return (CanvasRefinementHandler) this.canvasRefinementHandlerProvider.get();
    }

    @Override
    public final ActivityIntentStarter activityIntentStarter() {
        return (ActivityIntentStarter) this.outerComponent.activityIntentStarterProvider.get();
    }

    /** Letting go destroys what the feature's runtime holds and releases the feature. */
    @Override
    public final Destroyable getBinding() {
        // Each call returns a new lambda, but every one acts on the same memoized runtime and the
        // same handler.
        return () -> {
            // Goes through the memoized provider. If the runtime was never requested before, this
            // call creates it and then destroys it.
            velourRuntime().destroyAll();
            // Runs after destroyAll(), so the feature handle is released only once the runtime's
            // holdings are gone.
            RefreshListener.this.handler.featureHandle.release();
        };
    }
}
