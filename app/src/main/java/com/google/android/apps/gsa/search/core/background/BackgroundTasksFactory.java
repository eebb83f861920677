/*
 * A Dagger factory: the constructor keeps forty-four providers, and every get() call builds a new
 * LegacySearchBackgroundTasks by handing each provider to its matching constructor parameter. Most
 * providers are wrapped with DoubleCheck.lazy. That wrapper calls its provider at most once, on
 * the first Lazy.get(), and returns the cached value afterwards. Because a new wrapper is made on
 * each get(), two task factories built here share those values only if the provider itself returns
 * a shared instance. The providers are the only state and are final, so get() can be called any
 * number of times once the factory exists.
 */
package com.google.android.apps.gsa.search.core.background;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import android.content.Context;

import com.google.android.apps.gsa.search.core.services.SearchServices;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.sidekick.main.NowConfigurationTasks;
import javax.inject.Provider;

/**
 * Builds a LegacySearchBackgroundTasks from one provider per dependency.
 */
public final class BackgroundTasksFactory
  implements Factory
{
  /**
   * contextProvider is called on each get(), so every created object receives whatever Context the
   * provider yields at that moment rather than one captured here.
   */
  private final Provider contextProvider;
  private final Provider fileStoreProvider;
  /**
   * Forwarded without wrapping. The created object calls get() on it each time
   * fetch_opt_in_statuses is requested, so nothing is cached between those requests unless the
   * provider's own binding caches.
   */
  private final Provider detectionAdapterProvider;
  /**
   * Also forwarded without wrapping, so its List is fetched again for every home request task that
   * gets created.
   */
  private final Provider gsaHomeRequestParamsProvider;
  private final Provider gservicesConfigSourceProvider;
  private final Provider taskRunnerProvider;
  private final Provider configFlagsProvider;
  private final Provider hotwordFlagReaderProvider;
  private final Provider gsaConfigProvider;
  private final Provider audioEventBusProvider;
  private final Provider icingUpdaterProvider;
  private final Provider speechSettingsProvider;
  private final Provider searchUrlHelperProvider;
  private final Provider httpEngineProvider;
  private final Provider appRegistryProvider;
  private final Provider accountConfigProvider;
  /**
   * Wrapped lazily, so refresh_search_history, fetch_opt_in_statuses, cleanup_extradex_registry
   * and custom_tabs_sync in one created object all receive the same SharedPreferences value.
   */
  private final Provider sharedPreferencesProvider;
  private final Provider extraDexRegistryProvider;
  private final Provider nowSyncClientProvider;
  private final Provider accountsProvider;
  private final Provider phenotypeSettingsProvider;
  private final Provider localSearchHistoryProvider;
  private final Provider accountStateProvider;
  private final Provider contactLookupProvider;
  private final Provider gelPrefsSyncProvider;
  private final Provider searchHistoryStoreProvider;
  private final Provider relationshipStoreProvider;
  private final Provider nowOptInSettingsProvider;
  /**
   * Forwarded without wrapping, like detectionAdapterProvider, and read only when
   * fetch_location_reporting_state is requested.
   */
  private final Provider locationReportingClientProvider;
  /**
   * Wrapped lazily, so within one created object every update_hotword_models request returns the
   * same runnable instance, taken from this provider once.
   */
  private final Provider updateHotwordModelsTaskProvider;
  /**
   * Resolved once per task factory, and the resulting object is reused for both Now configuration
   * task names.
   */
  private final Provider nowConfigurationTasksProvider;
  /**
   * Resolved at get() time to a FutureSource, but the future it exposes is awaited only later,
   * when the created object loads the BlobLobberStore.
   */
  private final Provider blobLobberStoreSourceProvider;
  private final Provider predictiveCardPrefsSyncProvider;
  private final Provider searchSettingsProvider;
  private final Provider clearcutLoggerProvider;
  private final Provider udcSettingsFetcherProvider;
  private final Provider speechModelsUpdaterProvider;
  private final Provider speakerIdEnrollmentProvider;
  private final Provider backgroundTaskSchedulerProvider;
  private final Provider audioSessionConfigProvider;
  /**
   * Resolved at get() time and stored in the created object as a plain SearchServices, not a
   * holder.
   */
  private final Provider searchServicesProvider;
  private final Provider languagePackManagerProvider;
  private final Provider velourUpgraderProvider;
  /**
   * Forwarded without wrapping and read on each fetch_opt_in_statuses request. It is the last
   * constructor parameter in both classes.
   */
  private final Provider detectionListenerProvider;
  
  /**
   * The order here is independent of the call in get(). That call must follow the
   * LegacySearchBackgroundTasks constructor order instead. Every parameter has the same type, so a
   * swap goes unnoticed by the compiler.
   */
  public BackgroundTasksFactory(Provider contextProvider, Provider fileStoreProvider, Provider detectionAdapterProvider, Provider gsaHomeRequestParamsProvider, Provider gservicesConfigSourceProvider, Provider taskRunnerProvider, Provider configFlagsProvider, Provider hotwordFlagReaderProvider, Provider gsaConfigProvider, Provider audioEventBusProvider, Provider icingUpdaterProvider, Provider speechSettingsProvider, Provider searchUrlHelperProvider, Provider httpEngineProvider, Provider appRegistryProvider, Provider accountConfigProvider, Provider sharedPreferencesProvider, Provider extraDexRegistryProvider, Provider nowSyncClientProvider, Provider accountsProvider, Provider phenotypeSettingsProvider, Provider localSearchHistoryProvider, Provider accountStateProvider, Provider contactLookupProvider, Provider gelPrefsSyncProvider, Provider searchHistoryStoreProvider, Provider relationshipStoreProvider, Provider nowOptInSettingsProvider, Provider locationReportingClientProvider, Provider updateHotwordModelsTaskProvider, Provider nowConfigurationTasksProvider, Provider blobLobberStoreSourceProvider, Provider predictiveCardPrefsSyncProvider, Provider searchSettingsProvider, Provider clearcutLoggerProvider, Provider udcSettingsFetcherProvider, Provider speechModelsUpdaterProvider, Provider speakerIdEnrollmentProvider, Provider backgroundTaskSchedulerProvider, Provider audioSessionConfigProvider, Provider searchServicesProvider, Provider languagePackManagerProvider, Provider velourUpgraderProvider, Provider detectionListenerProvider)
  {
    // Only assignments: nothing is checked or resolved here, so a null or failing provider goes
    // unnoticed until get() runs or until a created task needs it.
    this.contextProvider = contextProvider;
    this.fileStoreProvider = fileStoreProvider;
    this.detectionAdapterProvider = detectionAdapterProvider;
    this.gsaHomeRequestParamsProvider = gsaHomeRequestParamsProvider;
    this.gservicesConfigSourceProvider = gservicesConfigSourceProvider;
    this.taskRunnerProvider = taskRunnerProvider;
    this.configFlagsProvider = configFlagsProvider;
    this.hotwordFlagReaderProvider = hotwordFlagReaderProvider;
    this.gsaConfigProvider = gsaConfigProvider;
    this.audioEventBusProvider = audioEventBusProvider;
    this.icingUpdaterProvider = icingUpdaterProvider;
    this.speechSettingsProvider = speechSettingsProvider;
    this.searchUrlHelperProvider = searchUrlHelperProvider;
    this.httpEngineProvider = httpEngineProvider;
    this.appRegistryProvider = appRegistryProvider;
    this.accountConfigProvider = accountConfigProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.extraDexRegistryProvider = extraDexRegistryProvider;
    this.nowSyncClientProvider = nowSyncClientProvider;
    this.accountsProvider = accountsProvider;
    this.phenotypeSettingsProvider = phenotypeSettingsProvider;
    this.localSearchHistoryProvider = localSearchHistoryProvider;
    this.accountStateProvider = accountStateProvider;
    this.contactLookupProvider = contactLookupProvider;
    this.gelPrefsSyncProvider = gelPrefsSyncProvider;
    this.searchHistoryStoreProvider = searchHistoryStoreProvider;
    this.relationshipStoreProvider = relationshipStoreProvider;
    this.nowOptInSettingsProvider = nowOptInSettingsProvider;
    this.locationReportingClientProvider = locationReportingClientProvider;
    this.updateHotwordModelsTaskProvider = updateHotwordModelsTaskProvider;
    this.nowConfigurationTasksProvider = nowConfigurationTasksProvider;
    this.blobLobberStoreSourceProvider = blobLobberStoreSourceProvider;
    this.predictiveCardPrefsSyncProvider = predictiveCardPrefsSyncProvider;
    this.searchSettingsProvider = searchSettingsProvider;
    this.clearcutLoggerProvider = clearcutLoggerProvider;
    this.udcSettingsFetcherProvider = udcSettingsFetcherProvider;
    this.speechModelsUpdaterProvider = speechModelsUpdaterProvider;
    this.speakerIdEnrollmentProvider = speakerIdEnrollmentProvider;
    this.backgroundTaskSchedulerProvider = backgroundTaskSchedulerProvider;
    this.audioSessionConfigProvider = audioSessionConfigProvider;
    this.searchServicesProvider = searchServicesProvider;
    this.languagePackManagerProvider = languagePackManagerProvider;
    this.velourUpgraderProvider = velourUpgraderProvider;
    this.detectionListenerProvider = detectionListenerProvider;
  }
  
  /**
   * Each call creates a new LegacySearchBackgroundTasks. Nothing is cached here.
   */
  @Override
  public final Object get()
  {
    // Context, NowConfigurationTasks, FutureSource and SearchServices are resolved now, so any
    // failure in them shows up at this call. The four Provider dependencies are passed as they are.
    // All others go through DoubleCheck.lazy. Argument order must match the constructor exactly.
    return new LegacySearchBackgroundTasks((Context)contextProvider.get(), DoubleCheck.lazy(fileStoreProvider), detectionAdapterProvider, gsaHomeRequestParamsProvider, DoubleCheck.lazy(gservicesConfigSourceProvider), DoubleCheck.lazy(taskRunnerProvider), DoubleCheck.lazy(configFlagsProvider), DoubleCheck.lazy(hotwordFlagReaderProvider), DoubleCheck.lazy(gsaConfigProvider), DoubleCheck.lazy(audioEventBusProvider), DoubleCheck.lazy(icingUpdaterProvider), DoubleCheck.lazy(speechSettingsProvider), DoubleCheck.lazy(searchUrlHelperProvider), DoubleCheck.lazy(httpEngineProvider), DoubleCheck.lazy(appRegistryProvider), DoubleCheck.lazy(accountConfigProvider), DoubleCheck.lazy(sharedPreferencesProvider), DoubleCheck.lazy(extraDexRegistryProvider), DoubleCheck.lazy(nowSyncClientProvider), DoubleCheck.lazy(accountsProvider), DoubleCheck.lazy(phenotypeSettingsProvider), DoubleCheck.lazy(localSearchHistoryProvider), DoubleCheck.lazy(accountStateProvider), DoubleCheck.lazy(contactLookupProvider), DoubleCheck.lazy(gelPrefsSyncProvider), DoubleCheck.lazy(searchHistoryStoreProvider), DoubleCheck.lazy(relationshipStoreProvider), DoubleCheck.lazy(nowOptInSettingsProvider), locationReportingClientProvider, DoubleCheck.lazy(updateHotwordModelsTaskProvider), (NowConfigurationTasks)nowConfigurationTasksProvider.get(), (FutureSource)blobLobberStoreSourceProvider.get(), DoubleCheck.lazy(predictiveCardPrefsSyncProvider), DoubleCheck.lazy(searchSettingsProvider), DoubleCheck.lazy(clearcutLoggerProvider), DoubleCheck.lazy(udcSettingsFetcherProvider), DoubleCheck.lazy(speechModelsUpdaterProvider), DoubleCheck.lazy(speakerIdEnrollmentProvider), DoubleCheck.lazy(backgroundTaskSchedulerProvider), DoubleCheck.lazy(audioSessionConfigProvider), (SearchServices)searchServicesProvider.get(), DoubleCheck.lazy(languagePackManagerProvider), DoubleCheck.lazy(velourUpgraderProvider), detectionListenerProvider);
  }
}
