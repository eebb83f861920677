/*
 * Builds a DynamicHostComponent from a DynamicHostModule and an enclosing ActionsComponent. The
 * constructor wires one Provider per service, and each interface method returns that provider's
 * get() cast to its declared type. Some providers are derived from hostApi alone, some combine
 * providers of outerComponent with the shared velourLibraryProvider, and five accessors read
 * outerComponent's providers directly at call time. Providers wrapped in DoubleCheck keep their
 * first instance for the life of this object, while the others call through on every request. All
 * fields are assigned in the constructor, so each accessor works as soon as construction returns.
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
import com.google.android.apps.gsa.search.core.preferences.UserPreferences;
import com.google.android.apps.gsa.search.core.preferences.UserPreferencesFactory;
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
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.concurrent.executors.DestroyableTaskRunnerFactory;
import com.google.android.apps.gsa.shared.util.concurrent.executors.TaskRunnerFactory2;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;
import com.google.android.apps.gsa.shared.util.intent.PreferencesModule;
import com.google.android.apps.gsa.shared.util.intent.ApplicationModule;
import com.google.android.apps.gsa.shared.util.intent.IntentStarterModule;
import com.google.android.apps.gsa.shared.velour.modules.VelourContextModule;
import com.google.android.apps.gsa.shared.velour.modules.VelourSessionModule;
import com.google.android.apps.gsa.shared.velour.modules.JarHandleModule;
import com.google.android.apps.gsa.shared.velour.modules.LoggerSourceModule;
import com.google.android.apps.gsa.shared.velour.modules.FileStorageDirModule;
import com.google.android.apps.gsa.shared.velour.modules.VelourRuntimeModule;
import com.google.android.apps.gsa.velour.dynamichosts.api.CurrentQueryFactory;
import com.google.android.apps.gsa.velour.dynamichosts.api.DynamicHostComponent;
import com.google.android.apps.gsa.velour.dynamichosts.api.DynamicHostModule;
import com.google.android.libraries.velour.VelourRuntime;
import com.google.android.libraries.velour.api.DynamicIntentFactory;
import com.google.android.libraries.velour.api.IntentStarter;
import com.google.android.libraries.velour.api.JarHandle;
import com.google.common.util.concurrent.ListenableFuture;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import javax.inject.Provider;

final class SuggestionResponseCallback implements DynamicHostComponent {

    /**
     * Source of the shared services. The constructor reads its provider fields while wiring, and
     * shortcutInstaller, hostPackageName, searchDomainProperties, gsaConfigFlags and
     * dumpableRegistry read its providers on each call.
     */
    final ActionsComponent outerComponent;

    /**
     * Checked for non-null in the constructor, then passed to the modules that yield the jar
     * handle, session, storage dir, logger source, context and current query.
     */
    private final DynamicHostModule hostApi;

    /**
     * Holds the provider from VelourSessionModule.provideVelourSession(hostApi); it is read only
     * while dynamicIntentFactoryProvider is being wired.
     */
    private Provider intentSource;

    private Provider jarHandleProvider;

    private Provider dynamicIntentFactoryProvider;

    /**
     * A cached provider over VelourRuntimeModule.INSTANCE. The background task runner, HTTP
     * engine, location and account-info providers share it, and velourRuntime() returns it, so all
     * of them see one runtime object.
     */
    private Provider velourLibraryProvider;

    /**
     * Set from ApplicationModule.provideApplication, while clockProvider comes from
     * PreferencesModule.providePreferences. Both are cached and are used only as inputs to
     * applicationIntentStarterProvider.
     */
    private Provider executorProvider;

    private Provider clockProvider;

    private Provider applicationIntentStarterProvider;

    private Provider backgroundTaskRunnerProvider;

    private Provider taskRunnerProvider;

    private Provider storageSourceProvider;

    private Provider fileStorageProvider;

    private Provider loggerSourceProvider;

    private Provider loggerProvider;

    private Provider applicationContextProvider;

    private Provider httpEngineProvider;

    private Provider locationProviderProvider;

    private Provider searchDomainPropertiesFutureProvider;

    private Provider userPreferencesProvider;

    private Provider accountInfoProvider;

    private Provider errorReporterSourceProvider;

    private Provider errorReporterProvider;

    private Provider currentQueryProvider;

    /**
     * applicationContextProvider is wrapped in DoubleCheck, so the first call builds the context
     * from hostApi and outerComponent.contextProvider, and later calls return that same object.
     */
    @Override
    public final Context velourApplicationContext() {
        return ((Context) applicationContextProvider.get());
    }

    SuggestionResponseCallback(ActionsComponent outerComponent, DynamicHostModule hostApi) {
        this.outerComponent = outerComponent;
        // checkNotNull throws NullPointerException here for a null hostApi, before any module
        // receives it.
        this.hostApi = Preconditions.checkNotNull(hostApi);
        // Assignment order matters. A provider passed as an argument must already be assigned, or
        // the factory receives null. For example, intentSource is set before
        // dynamicIntentFactoryProvider, which takes it as an argument.
        this.jarHandleProvider = JarHandleModule.provideJarHandle(this.hostApi);
        this.intentSource = VelourSessionModule.provideVelourSession(this.hostApi);
        this.dynamicIntentFactoryProvider = DynamicIntentFactoryModule.provideDynamicIntentFactory(outerComponent.contextProvider, intentSource);
        // DoubleCheck.provider memoizes: the wrapped provider runs once, lazily on the first
        // get(), under double-checked locking, and that instance is returned afterwards.
        this.velourLibraryProvider = DoubleCheck.provider(VelourRuntimeModule.INSTANCE);
        this.executorProvider = DoubleCheck.provider(ApplicationModule.provideApplication(outerComponent.contextProvider));
        this.clockProvider = DoubleCheck.provider(PreferencesModule.providePreferences(outerComponent.contextProvider));
        this.applicationIntentStarterProvider = DoubleCheck.provider(IntentStarterModule.provideIntentStarter(outerComponent.contextProvider, executorProvider, clockProvider));
        // Combines outerComponent.taskRunnerProvider with the shared runtime. The result is
        // cached, so every task runner handed out is built over this one background runner.
        this.backgroundTaskRunnerProvider = DoubleCheck.provider(DestroyableTaskRunnerFactory.create(outerComponent.taskRunnerProvider, velourLibraryProvider));
        // Not wrapped in DoubleCheck, so TaskRunnerFactory2's provider is consulted on each
        // taskRunner() call.
        this.taskRunnerProvider = TaskRunnerFactory2.create(backgroundTaskRunnerProvider);
        this.storageSourceProvider = DoubleCheck.provider(FileStorageDirModule.provideFileStorageDir(this.hostApi));
        // Uncached, but it draws on the cached storage dir, so every FileStorage it yields sees
        // the same directory instance.
        this.fileStorageProvider = FileStorageModule.provideFileStorage(outerComponent.contextProvider, storageSourceProvider);
        this.loggerSourceProvider = DoubleCheck.provider(LoggerSourceModule.provideLoggerSource(this.hostApi));
        this.loggerProvider = DoubleCheck.provider(LoggerModule.provideLogger(loggerSourceProvider));
        this.applicationContextProvider = DoubleCheck.provider(VelourContextModule.provideVelourContext(this.hostApi, outerComponent.contextProvider));
        this.httpEngineProvider = DoubleCheck.provider(HttpEngineProviderFactory.create(outerComponent.routingHttpEngineProvider, velourLibraryProvider));
        this.locationProviderProvider = DoubleCheck.provider(LocationProviderFactory.create(outerComponent.locationProvider, outerComponent.locationSettingsProvider, velourLibraryProvider));
        this.searchDomainPropertiesFutureProvider = SearchDomainPropertiesFutureFactory.create(outerComponent.searchDomainPropertiesProvider);
        this.userPreferencesProvider = UserPreferencesFactory.create(outerComponent.preferencesWrapperProvider, outerComponent.accountConfigStoreProvider);
        this.accountInfoProvider = DoubleCheck.provider(AccountInfoFactory.create(outerComponent.gaiaProvider, velourLibraryProvider));
        // MembersInjectors.noOp() performs no field injection on the created source.
        // jarHandleProvider is the same provider that jarHandle() returns from, and neither the
        // source nor the reporter built on it is cached here.
        this.errorReporterSourceProvider = ErrorReporterSourceFactory.create(MembersInjectors.noOp(), outerComponent.taskRunnerNonUiProvider, outerComponent.debugSettingsProvider, outerComponent.loggerProvider, jarHandleProvider);
        this.errorReporterProvider = ErrorReporterFactory.create(errorReporterSourceProvider);
        // Cached, so getCurrentQuery() returns the Query created on its first call for the life of
        // this component.
        this.currentQueryProvider = DoubleCheck.provider(CurrentQueryFactory.create(this.hostApi));
    }

    @Override
    public final JarHandle jarHandle() {
        // Each accessor casts the raw Provider result. A provider that yields another type fails
        // with ClassCastException at call time, not during wiring.
        return ((JarHandle) jarHandleProvider.get());
    }

    @Override
    public final DynamicIntentFactory dynamicIntentFactory() {
        return ((DynamicIntentFactory) dynamicIntentFactoryProvider.get());
    }

    @Override
    public final VelourRuntime velourRuntime() {
        return ((VelourRuntime) velourLibraryProvider.get());
    }

    @Override
    public final IntentStarter applicationIntentStarter() {
        return ((IntentStarter) applicationIntentStarterProvider.get());
    }

    @Override
    public final TaskRunner taskRunner() {
        return ((TaskRunner) taskRunnerProvider.get());
    }

    @Override
    public final ShortcutInstaller shortcutInstaller() {
        // Read from outerComponent on each call with no local wrapper, so caching follows whatever
        // the outer provider does.
        return ((ShortcutInstaller) outerComponent.shortcutInstallerProvider.get());
    }

    @Override
    public final FileStorage fileStorage() {
        return ((FileStorage) fileStorageProvider.get());
    }

    @Override
    public final Logger logger() {
        return ((Logger) loggerProvider.get());
    }

    @Override
    public final String hostPackageName() {
        // The package name comes from outerComponent.stringProvider, read fresh on every call.
        return ((String) outerComponent.stringProvider.get());
    }

    @Override
    public final HttpEngine httpEngine() {
        return ((HttpEngine) httpEngineProvider.get());
    }

    @Override
    public final LocationProvider locationProvider() {
        return ((LocationProvider) locationProviderProvider.get());
    }

    @Override
    public final SearchDomainProperties searchDomainProperties() {
        // searchDomainPropertiesFuture() goes through a local factory over the same outer
        // provider, but this method returns the outer provider's value directly.
        return ((SearchDomainProperties) outerComponent.searchDomainPropertiesProvider.get());
    }

    @Override
    public final ListenableFuture searchDomainPropertiesFuture() {
        return ((ListenableFuture) searchDomainPropertiesFutureProvider.get());
    }

    @Override
    public final UserPreferences userPreferences() {
        // Uncached here; each call runs UserPreferencesFactory's provider over the outer
        // preferences wrapper and account config store.
        return ((UserPreferences) userPreferencesProvider.get());
    }

    @Override
    public final AccountInfo accountInfo() {
        return ((AccountInfo) accountInfoProvider.get());
    }

    @Override
    public final GsaConfigFlags gsaConfigFlags() {
        return ((GsaConfigFlags) outerComponent.gsaConfigFlagsProvider.get());
    }

    @Override
    public final ErrorReporter errorReporter() {
        // Each call goes through the uncached ErrorReporterFactory provider, which in turn draws
        // on the uncached errorReporterSourceProvider.
        return ((ErrorReporter) errorReporterProvider.get());
    }

    @Override
    public final DumpableRegistry dumpableRegistry() {
        return ((DumpableRegistry) outerComponent.dumpableRegistryProvider.get());
    }

    @Override
    public final Query getCurrentQuery() {
        return ((Query) currentQueryProvider.get());
    }
}
