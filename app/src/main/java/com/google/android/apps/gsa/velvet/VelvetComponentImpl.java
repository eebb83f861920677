/*
 * Assembles the services a Velour plugin reaches through VelourComponent, from one ApiProxyHandler
 * plus providers held by the parent component. The constructor builds every Provider up front in
 * dependency order; the accessors then just call get() and cast. Plugin-specific pieces such as
 * the jar handle, Velour config, file-storage and logger configs and the app context come from
 * pluginConfig, while the shortcut installer, host package name, search domain properties, config
 * flags and dumpable registry are handed straight through from parent providers.
 * DoubleCheck-wrapped providers build their object once per instance of this class; the rest add
 * no caching here.
 */
package com.google.android.apps.gsa.velvet;

import android.content.Context;

import com.google.android.apps.gsa.location.LocationProvider;
import com.google.android.apps.gsa.location.LocationProviderFactory;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.SearchDomainProperties;
import com.google.android.apps.gsa.search.core.google.SearchDomainPropertiesFactory;
import com.google.android.apps.gsa.search.core.google.gaia.AccountInfo;
import com.google.android.apps.gsa.search.core.google.gaia.AccountInfoFactory;
import com.google.android.apps.gsa.search.core.preferences.UserPreferences;
import com.google.android.apps.gsa.search.core.preferences.UserPreferencesFactory;
import com.google.android.apps.gsa.search.velour.VelourComponent;
import com.google.android.apps.gsa.shared.api.Logger;
import com.google.android.apps.gsa.shared.api.LoggerFactory;
import com.google.android.apps.gsa.shared.api.ShortcutInstaller;
import com.google.android.apps.gsa.shared.api.io.FileStorage;
import com.google.android.apps.gsa.shared.api.io.FileStorageFactory;
import com.google.android.apps.gsa.shared.intents.DynamicIntentFactories;
import com.google.android.apps.gsa.shared.io.HttpEngine;
import com.google.android.apps.gsa.shared.io.HttpEngineProviderFactory;
import com.google.android.apps.gsa.shared.logger.ErrorLoggerFactory;
import com.google.android.apps.gsa.shared.logger.ErrorReporter;
import com.google.android.apps.gsa.shared.logger.ErrorReporterFactory;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.concurrent.executors.DestroyableTaskRunnerFactory;
import com.google.android.apps.gsa.shared.util.concurrent.executors.TaskRunnerFactory2;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;
import com.google.android.apps.gsa.shared.util.starter.ExecutorModule;
import com.google.android.apps.gsa.shared.util.starter.IntentStarterFactory;
import com.google.android.apps.gsa.shared.util.starter.SchedulerModule;
import com.google.android.apps.gsa.shared.velour.module.ApiProxyHandler;
import com.google.android.apps.gsa.shared.velour.module.AppContextFactory;
import com.google.android.apps.gsa.shared.velour.module.FileStorageConfigFactory;
import com.google.android.apps.gsa.shared.velour.module.JarHandleFactory;
import com.google.android.apps.gsa.shared.velour.module.LoggerConfigFactory;
import com.google.android.apps.gsa.shared.velour.module.VelourConfigFactory;
import com.google.android.apps.gsa.shared.velour.module.VelourManagerSource;
import com.google.android.libraries.velour.VelourContext;
import com.google.android.libraries.velour.VelourManager;
import com.google.android.libraries.velour.api.DynamicIntentFactory;
import com.google.android.libraries.velour.api.IntentStarter;
import com.google.android.libraries.velour.api.JarHandle;
import com.google.common.util.concurrent.ListenableFuture;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/** Velour plugin component: per-plugin bindings layered on top of the parent component. */
final class VelvetComponentImpl implements VelourComponent {
  /**
   * Non-null, enforced by checkNotNull in the constructor; it feeds the jar-handle, Velour-config,
   * file-storage-config, logger-config and app-context factories.
   */
  private final ApiProxyHandler pluginConfig;
  final VelvetRootComponent parent;
  private Provider jarHandleProvider;
  private Provider velourConfigProvider;
  private Provider dynamicIntentFactoryProvider;
  /**
   * Memoized over VelourManagerSource.INSTANCE, so the task executor, HTTP engine, location
   * provider and account info below all receive this same VelourManager.
   */
  private Provider velourManagerProvider;
  /**
   * Distinct from parent.executorProvider: this executor is built per instance from the app
   * context and only feeds the intent starter, while the task executor uses the parent's executor.
   */
  private Provider executorProvider;
  private Provider schedulerProvider;
  private Provider intentStarterProvider;
  private Provider taskExecutorProvider;
  private Provider taskRunnerProvider;
  private Provider fileStorageConfigProvider;
  private Provider fileStorageProvider;
  private Provider loggerConfigProvider;
  private Provider loggerProvider;
  private Provider appContextProvider;
  private Provider httpEngineProvider;
  private Provider locationProviderSupplier;
  private Provider searchDomainPropertiesFutureProvider;
  private Provider userPreferencesProvider;
  private Provider accountInfoProvider;
  private Provider errorLoggerProvider;
  private Provider errorReporterProvider;

  /**
   * Order matters: executor and scheduler must exist before the intent starter,
   * velourManagerProvider before the four factories that take it, and errorLoggerProvider before
   * errorReporterProvider, because each factory receives whatever the field holds at that moment
   * and a later assignment would leave it with null.
   */
  VelvetComponentImpl(VelvetRootComponent parent, ApiProxyHandler pluginConfig) {
    this.parent = parent;
    this.pluginConfig =
        Preconditions.checkNotNull(pluginConfig);
    this.jarHandleProvider = JarHandleFactory.create(pluginConfig);
    this.velourConfigProvider = VelourConfigFactory.create(pluginConfig);
    this.dynamicIntentFactoryProvider =
        DynamicIntentFactories.create(parent.appContext, velourConfigProvider);
    this.velourManagerProvider = DoubleCheck.provider(VelourManagerSource.INSTANCE);
    this.executorProvider =
        DoubleCheck.provider(ExecutorModule.create(parent.appContext));
    this.schedulerProvider =
        DoubleCheck.provider(SchedulerModule.create(parent.appContext));
    this.intentStarterProvider =
        DoubleCheck.provider(IntentStarterFactory.create(parent.appContext,
                                              executorProvider,
                                              schedulerProvider));
    this.taskExecutorProvider =
        DoubleCheck.provider(DestroyableTaskRunnerFactory.create(parent.executorProvider,
                                                      velourManagerProvider));
    // Not memoized here, so repeated taskRunner() calls go back to TaskRunnerFactory2, though the
    // task executor beneath it is built once.
    this.taskRunnerProvider = TaskRunnerFactory2.create(taskExecutorProvider);
    this.fileStorageConfigProvider =
        DoubleCheck.provider(FileStorageConfigFactory.create(pluginConfig));
    this.fileStorageProvider =
        FileStorageFactory.create(parent.appContext, fileStorageConfigProvider);
    this.loggerConfigProvider =
        DoubleCheck.provider(LoggerConfigFactory.create(pluginConfig));
    this.loggerProvider =
        DoubleCheck.provider(LoggerFactory.create(loggerConfigProvider));
    this.appContextProvider = DoubleCheck.provider(AppContextFactory.create(pluginConfig,
                                                                 parent.appContext));
    // The HTTP engine and location provider each combine parent providers with this component's
    // VelourManager and are built once per instance.
    this.httpEngineProvider = DoubleCheck.provider(HttpEngineProviderFactory.create(parent.responseProvider,
                                                                         velourManagerProvider));
    this.locationProviderSupplier = DoubleCheck.provider(LocationProviderFactory.create(parent.locationManagerProvider,
                                                                             parent.searchDomainProvider,
                                                                             velourManagerProvider));
    // This future provider is built from parent.authProvider without DoubleCheck, whereas
    // searchDomainProperties() returns parent.authProvider's value directly.
    this.searchDomainPropertiesFutureProvider = SearchDomainPropertiesFactory.create(parent.authProvider);
    this.userPreferencesProvider = UserPreferencesFactory.create(parent.preferenceStoreProvider,
                                                                 parent.handsfreeConfigProvider);
    this.accountInfoProvider = DoubleCheck.provider(AccountInfoFactory.create(parent.gaiaProvider,
                                                                   velourManagerProvider));
    // Besides the parent's non-UI runner, debug settings and logger hook, the error logger takes
    // this plugin's jarHandleProvider; errorReporterProvider is then built on top of it.
    this.errorLoggerProvider = ErrorLoggerFactory.create(MembersInjectors.noOp(),
                                                         parent.nonUiRunnerProvider,
                                                         parent.debugSettingsProvider,
                                                         parent.loggerHookProvider,
                                                         jarHandleProvider);
    this.errorReporterProvider = ErrorReporterFactory.create(errorLoggerProvider);
  }

  @Override
  public final JarHandle jarHandle() {
    return ((JarHandle) jarHandleProvider.get());
  }

  @Override
  public final DynamicIntentFactory dynamicIntentFactory() {
    return ((DynamicIntentFactory) dynamicIntentFactoryProvider.get());
  }

  @Override
  public final VelourManager velourManager() {
    return ((VelourManager) velourManagerProvider.get());
  }

  @Override
  public final IntentStarter applicationIntentStarter() {
    return ((IntentStarter) intentStarterProvider.get());
  }

  @Override
  public final TaskRunner taskRunner() {
    return ((TaskRunner) taskRunnerProvider.get());
  }

  /**
   * No provider of its own: delegates to the parent's shortcut installer provider, so any caching
   * is decided there.
   */
  @Override
  public final ShortcutInstaller shortcutInstaller() {
    return ((ShortcutInstaller) parent.shortcutInstallerProvider.get());
  }

  @Override
  public final FileStorage fileStorage() {
    return ((FileStorage) fileStorageProvider.get());
  }

  @Override
  public final Logger logger() {
    return ((Logger) loggerProvider.get());
  }

  /**
   * Same pass-through: the host package name is the parent's stringProvider value.
   */
  @Override
  public final String hostPackageName() {
    return ((String) parent.stringProvider.get());
  }

  @Override
  public final HttpEngine httpEngine() {
    return ((HttpEngine) httpEngineProvider.get());
  }

  @Override
  public final LocationProvider locationProvider() {
    return ((LocationProvider) locationProviderSupplier.get());
  }

  /**
   * Returns parent.authProvider's value cast to SearchDomainProperties synchronously, unlike
   * searchDomainPropertiesFuture() below.
   */
  @Override
  public final SearchDomainProperties searchDomainProperties() {
    return (SearchDomainProperties) parent.authProvider.get();
  }

  @Override
  public final ListenableFuture searchDomainPropertiesFuture() {
    return ((ListenableFuture) searchDomainPropertiesFutureProvider.get());
  }

  @Override
  public final UserPreferences userPreferences() {
    return ((UserPreferences) userPreferencesProvider.get());
  }

  @Override
  public final AccountInfo accountInfo() {
    return ((AccountInfo) accountInfoProvider.get());
  }

  /**
   * Pass-through of parent.eventQueueProvider, cast to GsaConfigFlags.
   */
  @Override
  public final GsaConfigFlags gsaConfigFlags() {
    return ((GsaConfigFlags) parent.eventQueueProvider.get());
  }

  @Override
  public final ErrorReporter errorReporter() {
    return ((ErrorReporter) errorReporterProvider.get());
  }

  /**
   * Pass-through of parent.hotwordProvider, the same parent provider the recognition graph
   * listener is built with.
   */
  @Override
  public final DumpableRegistry dumpableRegistry() {
    return ((DumpableRegistry) parent.hotwordProvider.get());
  }

  /**
   * appContextProvider yields a VelourContext built from pluginConfig and the parent's app
   * context, returned as a plain Context; being memoized, every call returns the same object.
   */
  @Override
  public final Context velourApplicationContext() {
    return ((VelourContext) appContextProvider.get());
  }
}
