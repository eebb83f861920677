/*
 * Wires the services a hosted module needs from the parent VelvetRootComponent and an
 * ApiProxyHandler, and exposes them through the HybridUiService accessors. The constructor builds
 * every Provider once, each only after the Providers it is given. The accessors call get() and
 * cast the result. Accessors that read parentComponent fields return whatever the parent binds, so
 * those objects are shared with other components built on the same parent. Providers wrapped in
 * DoubleCheck hand out one instance for this component's lifetime; the rest defer to their factory
 * on each call.
 */
package com.google.android.apps.gsa.velvet;

import android.content.Context;

import com.google.android.apps.gsa.location.LocationProvider;
import com.google.android.apps.gsa.location.LocationProviderFactory;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.SearchDomainProperties;
import com.google.android.apps.gsa.search.core.google.SearchDomainPropertiesModule;
import com.google.android.apps.gsa.search.core.google.gaia.AccountInfo;
import com.google.android.apps.gsa.search.core.google.gaia.AccountInfoFactory;
import com.google.android.apps.gsa.search.core.nativesrpui.worker.CanvasRefinementHandler;
import com.google.android.apps.gsa.search.core.nativesrpui.worker.CanvasRefinementHandlerModule;
import com.google.android.apps.gsa.search.core.preferences.UserPreferences;
import com.google.android.apps.gsa.search.core.preferences.UserPreferencesModule;
import com.google.android.apps.gsa.search.core.service.api.HybridUiService;
import com.google.android.apps.gsa.shared.api.Logger;
import com.google.android.apps.gsa.shared.api.LoggerModule;
import com.google.android.apps.gsa.shared.api.ShortcutInstaller;
import com.google.android.apps.gsa.shared.api.io.FileStorage;
import com.google.android.apps.gsa.shared.api.io.FileStorageModule;
import com.google.android.apps.gsa.shared.intentfactory.DynamicIntentFactoryModule;
import com.google.android.apps.gsa.shared.io.HttpEngine;
import com.google.android.apps.gsa.shared.io.HttpEngineProviderFactory;
import com.google.android.apps.gsa.shared.logger.ErrorLogSourceFactory;
import com.google.android.apps.gsa.shared.logger.ErrorReporter;
import com.google.android.apps.gsa.shared.logger.ErrorReporterModule;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.concurrent.executors.DestroyableTaskRunnerFactory;
import com.google.android.apps.gsa.shared.util.concurrent.executors.TaskRunnerFactory2;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;
import com.google.android.apps.gsa.shared.util.intentstarter.ExecutorModule;
import com.google.android.apps.gsa.shared.util.intentstarter.IntentStarterModule;
import com.google.android.apps.gsa.shared.util.intentstarter.SchedulerModule;
import com.google.android.apps.gsa.shared.velour.inject.ApiProxyHandler;
import com.google.android.apps.gsa.shared.velour.inject.ApiSource;
import com.google.android.apps.gsa.shared.velour.inject.ApplicationContextModule;
import com.google.android.apps.gsa.shared.velour.inject.DynamicIntentFactorySource;
import com.google.android.apps.gsa.shared.velour.inject.JarHandleFactory;
import com.google.android.apps.gsa.shared.velour.inject.StorageSource;
import com.google.android.apps.gsa.shared.velour.inject.VelourSingleton;
import com.google.android.libraries.velour.VelourContext;
import com.google.android.libraries.velour.VelourRuntime;
import com.google.android.libraries.velour.api.ActivityIntentStarter;
import com.google.android.libraries.velour.api.DynamicIntentFactory;
import com.google.android.libraries.velour.api.IntentStarter;
import com.google.android.libraries.velour.api.JarHandle;
import com.google.common.base.Supplier;
import com.google.common.util.concurrent.ListenableFuture;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import javax.inject.Provider;

final class ServiceHostComponent implements HybridUiService {
    private Provider jarHandleProvider;
    private Provider dynamicIntentFactorySourceProvider;
    private Provider dynamicIntentFactoryProvider;
    private Provider velourProvider;
    private Provider executorProvider;
    private Provider schedulerProvider;
    private Provider intentStarterProvider;
    private Provider taskRunnerSourceProvider;
    private Provider taskRunnerProvider;
    private Provider storageSourceProvider;
    private Provider fileStorageProvider;
    private Provider apiSourceProvider;
    private Provider loggerProvider;
    private Provider applicationContextProvider;
    private Provider httpEngineProvider;
    private Provider locationProviderProvider;
    private Provider searchDomainPropertiesFuture;
    private Provider userPreferences;
    private Provider accountInfoProvider;
    private Provider errorLogSourceProvider;
    private Provider errorReporterProvider;
    private Provider canvasRefinementHandlerProvider;
    /**
     * The ApiProxyHandler given at construction. It feeds the jar handle, intent factory source,
     * storage, API source and application context factories.
     */
    private final ApiProxyHandler hostModule;
    final VelvetRootComponent parentComponent;

    ServiceHostComponent(VelvetRootComponent velvetRootComponent, ApiProxyHandler apiProxyHandler) {
        this.parentComponent = velvetRootComponent;
        // A null handler throws NullPointerException here, before any provider is set.
        this.hostModule = Preconditions.checkNotNull(apiProxyHandler);
        this.jarHandleProvider = JarHandleFactory.create(this.hostModule);
        this.dynamicIntentFactorySourceProvider = DynamicIntentFactorySource.create(this.hostModule);
        this.dynamicIntentFactoryProvider = DynamicIntentFactoryModule.create(velvetRootComponent.context, this.dynamicIntentFactorySourceProvider);
        // One VelourRuntime per component, cached by DoubleCheck, then shared by the task runner
        // source, HTTP engine, location and account factories below.
        this.velourProvider = DoubleCheck.provider(VelourSingleton.INSTANCE);
        this.executorProvider = DoubleCheck.provider(ExecutorModule.create(velvetRootComponent.context));
        this.schedulerProvider = DoubleCheck.provider(SchedulerModule.create(velvetRootComponent.context));
        // Built after the cached executor and scheduler, which must already be assigned because
        // their Provider references are captured here. The result is cached as well.
        this.intentStarterProvider = DoubleCheck.provider(IntentStarterModule.create(velvetRootComponent.context, this.executorProvider, this.schedulerProvider));
        // Cached source that combines the parent's task-runner executor with the shared runtime.
        this.taskRunnerSourceProvider = DoubleCheck.provider(DestroyableTaskRunnerFactory.create(velvetRootComponent.taskRunnerExecutor, this.velourProvider));
        // Not cached: each taskRunner() call goes through the factory, but every call draws on the
        // one cached runner source.
        this.taskRunnerProvider = TaskRunnerFactory2.create(this.taskRunnerSourceProvider);
        this.storageSourceProvider = DoubleCheck.provider(StorageSource.create(this.hostModule));
        // Uses the parent's context plus the cached storage source derived from the handler; file
        // storage itself is not cached.
        this.fileStorageProvider = FileStorageModule.create(velvetRootComponent.context, this.storageSourceProvider);
        this.apiSourceProvider = DoubleCheck.provider(ApiSource.create(this.hostModule));
        // The logger and the API source under it are both cached, so logger() returns one instance
        // per component.
        this.loggerProvider = DoubleCheck.provider(LoggerModule.create(this.apiSourceProvider));
        // The application context is built from both the handler and the parent context;
        // velourApplicationContext returns it.
        this.applicationContextProvider = DoubleCheck.provider(ApplicationContextModule.create(this.hostModule, velvetRootComponent.context));
        // HTTP engine built from the parent's engine source plus the shared runtime, cached for
        // this component.
        this.httpEngineProvider = DoubleCheck.provider(HttpEngineProviderFactory.create(velvetRootComponent.httpEngineSourceProvider, this.velourProvider));
        this.locationProviderProvider = DoubleCheck.provider(LocationProviderFactory.create(velvetRootComponent.managerProvider, velvetRootComponent.googleProvider, this.velourProvider));
        // Wraps the parent's search-domain-properties provider. searchDomainProperties() skips
        // this wrapper and reads the parent provider directly.
        this.searchDomainPropertiesFuture = SearchDomainPropertiesModule.create(velvetRootComponent.searchDomainPropertiesProvider);
        this.userPreferences = UserPreferencesModule.create(velvetRootComponent.preferences, velvetRootComponent.preferencesSource);
        // Cached per component; built from the parent's account store and the shared runtime.
        this.accountInfoProvider = DoubleCheck.provider(AccountInfoFactory.create(velvetRootComponent.accountStoreProvider, this.velourProvider));
        // Has to follow jarHandleProvider, which it takes as an argument. It also reads the
        // parent's log source, clock and config providers.
        this.errorLogSourceProvider = ErrorLogSourceFactory.create(MembersInjectors.noOp(), velvetRootComponent.logSourceProvider, velvetRootComponent.clockProvider, velvetRootComponent.configProvider, this.jarHandleProvider);
        // Not cached, and neither is the log source under it, so each errorReporter() call goes
        // through both factories.
        this.errorReporterProvider = ErrorReporterModule.create(this.errorLogSourceProvider);
        // Built only from parent providers, not the handler, and cached for this component.
        this.canvasRefinementHandlerProvider = DoubleCheck.provider(CanvasRefinementHandlerModule.create(velvetRootComponent.canvasProvider, velvetRootComponent.canvasConfigProvider));
    }

    @Override
    public final ActivityIntentStarter activityIntentStarter() {
        // Read from the parent rather than built here, so the instance is whatever the parent
        // binds.
        return (ActivityIntentStarter) this.parentComponent.activityIntentStarterProvider.get();
    }

    @Override
    public final JarHandle jarHandle() {
        return (JarHandle) this.jarHandleProvider.get();
    }

    @Override
    public final DynamicIntentFactory dynamicIntentFactory() {
        return (DynamicIntentFactory) this.dynamicIntentFactoryProvider.get();
    }

    @Override
    public final VelourRuntime velourRuntime() {
        return (VelourRuntime) this.velourProvider.get();
    }

    @Override
    public final Context velourApplicationContext() {
        // The cast to VelourContext compiles against the Context return type only because
        // VelourContext is a Context subtype. A provided object of any other class would throw
        // ClassCastException.
        return (VelourContext) this.applicationContextProvider.get();
    }

    @Override
    public final IntentStarter applicationIntentStarter() {
        return (IntentStarter) this.intentStarterProvider.get();
    }

    @Override
    public final TaskRunner taskRunner() {
        return (TaskRunner) this.taskRunnerProvider.get();
    }

    @Override
    public final ShortcutInstaller shortcutInstaller() {
        return (ShortcutInstaller) this.parentComponent.shortcutInstallerProvider.get();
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
        // Package name from the parent component's provider; nothing here computes it.
        return (String) this.parentComponent.hostPackageNameProvider.get();
    }

    @Override
    public final HttpEngine httpEngine() {
        return (HttpEngine) this.httpEngineProvider.get();
    }

    @Override
    public final LocationProvider locationProvider() {
        return (LocationProvider) this.locationProviderProvider.get();
    }

    @Override
    public final SearchDomainProperties searchDomainProperties() {
        // Synchronous value straight from the parent. searchDomainPropertiesFuture instead goes
        // through SearchDomainPropertiesModule over the same provider.
        return (SearchDomainProperties) this.parentComponent.searchDomainPropertiesProvider.get();
    }

    @Override
    public final ListenableFuture searchDomainPropertiesFuture() {
        return (ListenableFuture) this.searchDomainPropertiesFuture.get();
    }

    @Override
    public final UserPreferences userPreferences() {
        // Built from the parent's preferences and preferences source; this provider is not cached
        // here.
        return (UserPreferences) this.userPreferences.get();
    }

    @Override
    public final AccountInfo accountInfo() {
        return (AccountInfo) this.accountInfoProvider.get();
    }

    @Override
    public final GsaConfigFlags gsaConfigFlags() {
        return (GsaConfigFlags) this.parentComponent.gsaConfigFlagsProvider.get();
    }

    @Override
    public final ErrorReporter errorReporter() {
        return (ErrorReporter) this.errorReporterProvider.get();
    }

    @Override
    public final DumpableRegistry dumpableRegistry() {
        // The same parent provider that SearchCoreComponent passes to its task factory.
        return (DumpableRegistry) this.parentComponent.dumpableRegistryProvider.get();
    }

    @Override
    public final CanvasRefinementHandler canvasRefinementHandler() {
        // Same cached handler on each call; VelourHostComponent does not expose this one.
        return (CanvasRefinementHandler) this.canvasRefinementHandlerProvider.get();
    }

    @Override
    public final Supplier imageViewerFutureSupplier() {
        // Raw Supplier from the parent; its element type is not checked here.
        return (Supplier) this.parentComponent.imageViewerFutureSupplierProvider.get();
    }
}
