package com.google.android.apps.gsa.search.core.background;

import a.a.c_2;
import a.a.d_2;

import android.content.Context;

import com.google.android.apps.gsa.search.core.services.SearchServices;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.sidekick.main.NowConfigurationTasks;

/**
 * Builds a LegacySearchBackgroundTasks from one provider per dependency.
 */
public final class BackgroundTasksFactory
  implements d_2
{
  private final d.a.a_2 contextProvider;
  private final d.a.a_2 fileStoreProvider;
  private final d.a.a_2 detectionAdapterProvider;
  private final d.a.a_2 gsaHomeRequestParamsProvider;
  private final d.a.a_2 gservicesConfigSourceProvider;
  private final d.a.a_2 taskRunnerProvider;
  private final d.a.a_2 configFlagsProvider;
  private final d.a.a_2 hotwordFlagReaderProvider;
  private final d.a.a_2 gsaConfigProvider;
  private final d.a.a_2 audioEventBusProvider;
  private final d.a.a_2 icingUpdaterProvider;
  private final d.a.a_2 speechSettingsProvider;
  private final d.a.a_2 searchUrlHelperProvider;
  private final d.a.a_2 httpEngineProvider;
  private final d.a.a_2 appRegistryProvider;
  private final d.a.a_2 accountConfigProvider;
  private final d.a.a_2 sharedPreferencesProvider;
  private final d.a.a_2 extraDexRegistryProvider;
  private final d.a.a_2 nowSyncClientProvider;
  private final d.a.a_2 accountsProvider;
  private final d.a.a_2 phenotypeSettingsProvider;
  private final d.a.a_2 localSearchHistoryProvider;
  private final d.a.a_2 accountStateProvider;
  private final d.a.a_2 contactLookupProvider;
  private final d.a.a_2 gelPrefsSyncProvider;
  private final d.a.a_2 searchHistoryStoreProvider;
  private final d.a.a_2 relationshipStoreProvider;
  private final d.a.a_2 nowOptInSettingsProvider;
  private final d.a.a_2 locationReportingClientProvider;
  private final d.a.a_2 updateHotwordModelsTaskProvider;
  private final d.a.a_2 nowConfigurationTasksProvider;
  private final d.a.a_2 blobLobberStoreSourceProvider;
  private final d.a.a_2 predictiveCardPrefsSyncProvider;
  private final d.a.a_2 searchSettingsProvider;
  private final d.a.a_2 clearcutLoggerProvider;
  private final d.a.a_2 udcSettingsFetcherProvider;
  private final d.a.a_2 speechModelsUpdaterProvider;
  private final d.a.a_2 speakerIdEnrollmentProvider;
  private final d.a.a_2 backgroundTaskSchedulerProvider;
  private final d.a.a_2 audioSessionConfigProvider;
  private final d.a.a_2 searchServicesProvider;
  private final d.a.a_2 languagePackManagerProvider;
  private final d.a.a_2 velourUpgraderProvider;
  private final d.a.a_2 detectionListenerProvider;
  
  /**
   * The order here is independent of the call in get(). That call must follow the
   * LegacySearchBackgroundTasks constructor order instead. Every parameter has the same type, so a
   * swap goes unnoticed by the compiler.
   */
  public BackgroundTasksFactory(d.a.a_2 contextProvider, d.a.a_2 fileStoreProvider, d.a.a_2 detectionAdapterProvider, d.a.a_2 gsaHomeRequestParamsProvider, d.a.a_2 gservicesConfigSourceProvider, d.a.a_2 taskRunnerProvider, d.a.a_2 configFlagsProvider, d.a.a_2 hotwordFlagReaderProvider, d.a.a_2 gsaConfigProvider, d.a.a_2 audioEventBusProvider, d.a.a_2 icingUpdaterProvider, d.a.a_2 speechSettingsProvider, d.a.a_2 searchUrlHelperProvider, d.a.a_2 httpEngineProvider, d.a.a_2 appRegistryProvider, d.a.a_2 accountConfigProvider, d.a.a_2 sharedPreferencesProvider, d.a.a_2 extraDexRegistryProvider, d.a.a_2 nowSyncClientProvider, d.a.a_2 accountsProvider, d.a.a_2 phenotypeSettingsProvider, d.a.a_2 localSearchHistoryProvider, d.a.a_2 accountStateProvider, d.a.a_2 contactLookupProvider, d.a.a_2 gelPrefsSyncProvider, d.a.a_2 searchHistoryStoreProvider, d.a.a_2 relationshipStoreProvider, d.a.a_2 nowOptInSettingsProvider, d.a.a_2 locationReportingClientProvider, d.a.a_2 updateHotwordModelsTaskProvider, d.a.a_2 nowConfigurationTasksProvider, d.a.a_2 blobLobberStoreSourceProvider, d.a.a_2 predictiveCardPrefsSyncProvider, d.a.a_2 searchSettingsProvider, d.a.a_2 clearcutLoggerProvider, d.a.a_2 udcSettingsFetcherProvider, d.a.a_2 speechModelsUpdaterProvider, d.a.a_2 speakerIdEnrollmentProvider, d.a.a_2 backgroundTaskSchedulerProvider, d.a.a_2 audioSessionConfigProvider, d.a.a_2 searchServicesProvider, d.a.a_2 languagePackManagerProvider, d.a.a_2 velourUpgraderProvider, d.a.a_2 detectionListenerProvider)
  {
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
    // failure in them shows up at this call. The four d.a.a_2 dependencies are passed as they are.
    // All others go through c_2.d. Argument order must match the constructor exactly.
    return new LegacySearchBackgroundTasks((Context)contextProvider.get(), c_2.d(fileStoreProvider), detectionAdapterProvider, gsaHomeRequestParamsProvider, c_2.d(gservicesConfigSourceProvider), c_2.d(taskRunnerProvider), c_2.d(configFlagsProvider), c_2.d(hotwordFlagReaderProvider), c_2.d(gsaConfigProvider), c_2.d(audioEventBusProvider), c_2.d(icingUpdaterProvider), c_2.d(speechSettingsProvider), c_2.d(searchUrlHelperProvider), c_2.d(httpEngineProvider), c_2.d(appRegistryProvider), c_2.d(accountConfigProvider), c_2.d(sharedPreferencesProvider), c_2.d(extraDexRegistryProvider), c_2.d(nowSyncClientProvider), c_2.d(accountsProvider), c_2.d(phenotypeSettingsProvider), c_2.d(localSearchHistoryProvider), c_2.d(accountStateProvider), c_2.d(contactLookupProvider), c_2.d(gelPrefsSyncProvider), c_2.d(searchHistoryStoreProvider), c_2.d(relationshipStoreProvider), c_2.d(nowOptInSettingsProvider), locationReportingClientProvider, c_2.d(updateHotwordModelsTaskProvider), (NowConfigurationTasks)nowConfigurationTasksProvider.get(), (FutureSource)blobLobberStoreSourceProvider.get(), c_2.d(predictiveCardPrefsSyncProvider), c_2.d(searchSettingsProvider), c_2.d(clearcutLoggerProvider), c_2.d(udcSettingsFetcherProvider), c_2.d(speechModelsUpdaterProvider), c_2.d(speakerIdEnrollmentProvider), c_2.d(backgroundTaskSchedulerProvider), c_2.d(audioSessionConfigProvider), (SearchServices)searchServicesProvider.get(), c_2.d(languagePackManagerProvider), c_2.d(velourUpgraderProvider), detectionListenerProvider);
  }
}
