/*
 * Resolves a background task name into a runnable built from the dependencies that task needs.
 * createRunnable is a chain of exact string tests: most branches construct a task directly, two
 * delegate to createGsaHomeRequestTask, one delegates to createUploadAudioLogsRunnable, and
 * several build helper runnables that are passed this object. The package-visible fields and
 * loadBlobLobberStore are reachable from those helpers. Dependencies arrive as Lazy or Provider
 * holders and are mostly resolved only inside the branch that uses them; context,
 * nowConfigurationTasks, blobLobberStoreSource and searchServices arrive already resolved. No
 * field is written after construction, so repeated createRunnable calls see the same holders.
 */
package com.google.android.apps.gsa.search.core.background;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.apps.gsa.bloblobber.BlobLobberStore;
import com.google.android.apps.gsa.languagepack.LanguagePackManager;
import com.google.android.apps.gsa.languagepack.LanguagePackUpdateTask;
import com.google.android.apps.gsa.phenotype.PhenotypeConfigs;
import com.google.android.apps.gsa.search.core.AccountState;
import com.google.android.apps.gsa.search.core.BackgroundTasksFeature;
import com.google.android.apps.gsa.search.core.FetchLocationReportingStateTask;
import com.google.android.apps.gsa.search.core.FetchOptInStatusesTask;
import com.google.android.apps.gsa.search.core.MigrateRelationshipsTask;
import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.search.core.RelationshipStore;
import com.google.android.apps.gsa.search.core.UpdateGservicesConfigTask;
import com.google.android.apps.gsa.search.core.apps.registry.AppRegistryProvider;
import com.google.android.apps.gsa.search.core.config.AccountConfig;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.apps.gsa.search.core.customtabs.CustomTabsFeature;
import com.google.android.apps.gsa.search.core.google.ApplicationSignalProvider;
import com.google.android.apps.gsa.search.core.google.AuthTokenRefresher;
import com.google.android.apps.gsa.search.core.google.ContactSignalProvider;
import com.google.android.apps.gsa.search.core.google.GsaHomeRequestTask;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.search.core.google.SignalLoggingTask;
import com.google.android.apps.gsa.search.core.google.SignalRequest;
import com.google.android.apps.gsa.search.core.google.SignalSource;
import com.google.android.apps.gsa.search.core.google.SignalType;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.logging.ClearcutLogger;
import com.google.android.apps.gsa.search.core.logging.ThrottlingLoggerSendTask;
import com.google.android.apps.gsa.search.core.services.SearchServices;
import com.google.android.apps.gsa.search.core.settings.SearchSettings;
import com.google.android.apps.gsa.search.core.udc.UdcSettingsFetcher;
import com.google.android.apps.gsa.searchbox.client.gsa.history.RefreshSearchHistoryTask;
import com.google.android.apps.gsa.searchbox.client.gsa.history.SearchHistoryStore;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.io.HttpEngine;
import com.google.android.apps.gsa.shared.io.RoutingHttpEngine;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NonUiRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.shared.util.contacts.ContactLookup;
import com.google.android.apps.gsa.sidekick.main.LocationReportingClient;
import com.google.android.apps.gsa.sidekick.main.NowConfigurationTasks;
import com.google.android.apps.gsa.sidekick.main.NowSyncClient;
import com.google.android.apps.gsa.speech.auth.SpeechAccountProvider;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.speech.microdetection.DetectionListener;
import com.google.android.apps.gsa.speech.microdetection.adapter.DetectionAdapter;
import com.google.android.apps.gsa.speech.settings.SpeechSettings;
import com.google.android.apps.gsa.tasks.BackgroundTaskScheduler;
import com.google.android.apps.gsa.tasks.TaskRunnableFactory;
import com.google.android.libraries.clock.Clock;
import com.google.android.libraries.velour.dynloader.exceptions.DexLoadException;

import java.util.List;
import java.util.Objects;
import dagger.Lazy;
import javax.inject.Provider;

/**
 * Turns a scheduled background task name into the runnable that performs it. A null result means
 * nothing is to run: the name is unknown, a flag or phenotype check turned the task off, or a dex
 * feature failed to load. Callers must handle null for every task name.
 */
public class LegacySearchBackgroundTasks
  implements TaskRunnableFactory
{
  /**
   * Held directly rather than through a holder. Many branches pass it straight to their tasks, and
   * it is also handed to ExtraDexCleanupRunnable.
   */
  final Context context;
  private final Lazy fileStore;
  /**
   * Four dependencies are typed Provider instead of Lazy. The factory hands these over exactly as
   * it received them.
   */
  private final Provider detectionAdapter;
  private final Provider gsaHomeRequestParams;
  private final Lazy gservicesConfigSource;
  final Lazy taskRunner;
  final Lazy configFlags;
  private final Lazy hotwordFlagReader;
  final Lazy gsaConfig;
  /**
   * Every use in this class casts the resolved object to Clock, so the binding must supply a Clock
   * or refresh_search_history and the home request tasks throw ClassCastException when they are
   * created.
   */
  final Lazy audioEventBus;
  final Lazy icingUpdater;
  private final Lazy speechSettings;
  final Lazy searchUrlHelper;
  final Lazy httpEngine;
  private final Lazy appRegistry;
  final Lazy accountConfig;
  final Lazy sharedPreferences;
  final Lazy extraDexRegistry;
  private final Lazy nowSyncClient;
  final Lazy accounts;
  private final Lazy phenotypeSettings;
  final Lazy localSearchHistory;
  private final Lazy accountState;
  private final Lazy contactLookup;
  final Lazy gelPrefsSync;
  private final Lazy searchHistoryStore;
  private final Lazy relationshipStore;
  final Lazy nowOptInSettings;
  private final Provider locationReportingClient;
  final Lazy updateHotwordModelsTask;
  /**
   * Already resolved. It is shared by refresh_now_configuration and prefetch_now_suw_opt_in_info,
   * which differ only in the boolean passed to createConfigurationTask.
   */
  private final NowConfigurationTasks nowConfigurationTasks;
  /**
   * Holds the pending BlobLobberStore; within this class only loadBlobLobberStore waits on it.
   */
  private final FutureSource blobLobberStoreSource;
  final Lazy predictiveCardPrefsSync;
  private final Lazy searchSettings;
  private final Lazy clearcutLogger;
  private final Lazy udcSettingsFetcher;
  final Lazy speechModelsUpdater;
  final Lazy speakerIdEnrollment;
  private final Lazy backgroundTaskScheduler;
  final Lazy audioSessionConfig;
  final SearchServices searchServices;
  private final Lazy languagePackManager;
  private final Provider detectionListener;
  final Lazy velourUpgrader;
  
  /**
   * Parameter order must match the call in BackgroundTasksFactory.get(). Many neighbouring
   * parameters share the type Lazy, so swapping two of them still compiles but wires the wrong
   * dependency.
   */
  public LegacySearchBackgroundTasks(Context context, Lazy fileStore, Provider detectionAdapter, Provider gsaHomeRequestParams, Lazy gservicesConfigSource, Lazy taskRunner, Lazy configFlags, Lazy hotwordFlagReader, Lazy gsaConfig, Lazy audioEventBus, Lazy icingUpdater, Lazy speechSettings, Lazy searchUrlHelper, Lazy httpEngine, Lazy appRegistry, Lazy accountConfig, Lazy sharedPreferences, Lazy extraDexRegistry, Lazy nowSyncClient, Lazy accounts, Lazy phenotypeSettings, Lazy localSearchHistory, Lazy accountState, Lazy contactLookup, Lazy gelPrefsSync, Lazy searchHistoryStore, Lazy relationshipStore, Lazy nowOptInSettings, Provider locationReportingClient, Lazy updateHotwordModelsTask, NowConfigurationTasks nowConfigurationTasks, FutureSource blobLobberStoreSource, Lazy predictiveCardPrefsSync, Lazy searchSettings, Lazy clearcutLogger, Lazy udcSettingsFetcher, Lazy speechModelsUpdater, Lazy speakerIdEnrollment, Lazy backgroundTaskScheduler, Lazy audioSessionConfig, SearchServices searchServices, Lazy languagePackManager, Lazy velourUpgrader, Provider detectionListener)
  {
    // The constructor only stores holders, so no dependency is resolved while this object is
    // built.
    this.context = context;
    this.fileStore = fileStore;
    this.detectionAdapter = detectionAdapter;
    this.gsaHomeRequestParams = gsaHomeRequestParams;
    this.gservicesConfigSource = gservicesConfigSource;
    this.taskRunner = taskRunner;
    this.configFlags = configFlags;
    this.hotwordFlagReader = hotwordFlagReader;
    this.gsaConfig = gsaConfig;
    this.audioEventBus = audioEventBus;
    this.icingUpdater = icingUpdater;
    this.speechSettings = speechSettings;
    this.searchUrlHelper = searchUrlHelper;
    this.httpEngine = httpEngine;
    this.appRegistry = appRegistry;
    this.accountConfig = accountConfig;
    this.sharedPreferences = sharedPreferences;
    this.extraDexRegistry = extraDexRegistry;
    this.nowSyncClient = nowSyncClient;
    this.accounts = accounts;
    this.phenotypeSettings = phenotypeSettings;
    this.localSearchHistory = localSearchHistory;
    this.accountState = accountState;
    this.contactLookup = contactLookup;
    this.gelPrefsSync = gelPrefsSync;
    this.searchHistoryStore = searchHistoryStore;
    this.relationshipStore = relationshipStore;
    this.nowOptInSettings = nowOptInSettings;
    this.locationReportingClient = locationReportingClient;
    this.updateHotwordModelsTask = updateHotwordModelsTask;
    this.nowConfigurationTasks = nowConfigurationTasks;
    this.blobLobberStoreSource = blobLobberStoreSource;
    this.predictiveCardPrefsSync = predictiveCardPrefsSync;
    this.searchSettings = searchSettings;
    this.clearcutLogger = clearcutLogger;
    this.udcSettingsFetcher = udcSettingsFetcher;
    this.speechModelsUpdater = speechModelsUpdater;
    this.speakerIdEnrollment = speakerIdEnrollment;
    this.backgroundTaskScheduler = backgroundTaskScheduler;
    this.audioSessionConfig = audioSessionConfig;
    this.searchServices = searchServices;
    this.languagePackManager = languagePackManager;
    this.detectionListener = detectionListener;
    this.velourUpgrader = velourUpgrader;
  }
  
  /**
   * Returns null when PhenotypeConfigs says the home request should be skipped. crashAfterwards is
   * the only difference between the send_gsa_home_request and send_gsa_home_request_then_crash
   * tasks.
   */
  private final GsaHomeRequestTask createGsaHomeRequestTask(boolean crashAfterwards)
  {
    // Evaluated on every request before any other dependency is resolved, so a skipped home
    // request resolves nothing beyond phenotypeSettings and configFlags.
    if (PhenotypeConfigs.shouldSkipGsaHomeRequest((PhenotypeSettings)phenotypeSettings.get(), (GsaConfigFlags)configFlags.get())) {
      return null;
    }
    // gsaHomeRequestParams is a Provider, so its parameter list is fetched again for each created
    // task. audioEventBus must yield a Clock for this cast.
    return new GsaHomeRequestTask(context, (SearchUrlHelper)searchUrlHelper.get(), (RoutingHttpEngine)httpEngine.get(), (Clock)audioEventBus.get(), crashAfterwards, (List)gsaHomeRequestParams.get(), (ConfigProvider)gsaConfig.get(), (PhenotypeSettings)phenotypeSettings.get());
  }
  
  /**
   * Returns null, after logging, when the extra dex fails to load. Callers must check for null
   * before using the store.
   */
  final BlobLobberStore loadBlobLobberStore()
  {
    BlobLobberStore blobLobberStore;
    try
    {
      // Only DexLoadException is caught; any other exception raised while waiting on the future
      // reaches the caller.
      blobLobberStore = (BlobLobberStore)ExtraDexRegistry.awaitFuture(blobLobberStoreSource.getFuture(), false);
    }
    catch (DexLoadException exception)
    {
      Logger2.e("LegacySearchBackgroundT", exception, "Error loading BlobLobberStore", new Object[0]);
      blobLobberStore = null;
    }
    return blobLobberStore;
  }
  
  /**
   * taskName must not be null, because the first equals() call would throw. Names are matched
   * exactly and are case-sensitive. Any name no branch matches returns null.
   */
  @Override
  public final NonUiRunnable createRunnable(String taskName, boolean userInitiated)
  {
    // Starting at null means an unmatched name, or a branch that assigns nothing, returns null.
    NonUiRunnable runnable = null;
    if (taskName.equals("bloblobber_sync"))
    {
      // bloblobber_sync is built without touching blobLobberStoreSource, so the store future is
      // awaited only if loadBlobLobberStore is later called.
      runnable = new BloblobberSyncRunnable(this, taskName, 2, 12);
    }
    else if (taskName.equals("refresh_search_history"))
    {
      // All eight dependencies are resolved now, so a failure in any of them comes out of
      // createRunnable rather than out of running the task.
      runnable = new RefreshSearchHistoryTask((GsaConfigFlags)configFlags.get(), (AccountProvider)accounts.get(), (SearchUrlHelper)searchUrlHelper.get(), (RoutingHttpEngine)httpEngine.get(), (FileStore)fileStore.get(), (SearchHistoryStore)searchHistoryStore.get(), (Clock)audioEventBus.get(), (SharedPreferences)sharedPreferences.get());
    }
    else if (taskName.equals("refresh_search_domain_then_send_gsa_home_request"))
    {
      // runnable is still null here. The follow-up home request is therefore null unless flag 436
      // is set.
      NonUiRunnable homeRequest = runnable;
      if (((GsaConfigFlags)configFlags.get()).getBoolean(436)) {
        // Recursive call. It can still return null if the phenotype check skips the home request.
        homeRequest = createRunnable("send_gsa_home_request", userInitiated);
      }
      // The wrapper is created whether or not homeRequest is null, so this name never returns null
      // itself.
      runnable = new SearchDomainThenHomeRequestRunnable(this, userInitiated, homeRequest);
    }
    else if (taskName.equals("update_gservices_config"))
    {
      // The config is read once, so both preference sets passed below come from the same
      // AccountConfig instance.
      AccountConfig config = (AccountConfig)accountConfig.get();
      // gservicesConfigSource is passed as the holder itself, not its get() result, so the task
      // resolves it on its own.
      runnable = new UpdateGservicesConfigTask(context, (PhenotypeSettings)phenotypeSettings.get(), (GsaConfigFlags)configFlags.get(), (AudioSessionConfig)audioSessionConfig.get(), ((ConfigProvider)gsaConfig.get()).executor, (BackgroundTaskScheduler)backgroundTaskScheduler.get(), gservicesConfigSource, config.preferenceSource.getDefaultPreferences(), config.preferenceSource.getSharedPreferences());
    }
    else if (taskName.equals("update_icing_corpora"))
    {
      // Logged when the runnable is created, not when the task later runs.
      Logger2.i("LegacySearchBackgroundT", "refreshing internal icing corpora", new Object[0]);
      runnable = new IcingCorporaRunnable(this, taskName, 2, 0);
    }
    else if (taskName.equals("send_gsa_home_request"))
    {
      runnable = createGsaHomeRequestTask(false);
    }
    else if (taskName.equals("send_gsa_home_request_then_crash"))
    {
      runnable = createGsaHomeRequestTask(true);
    }
    else if (taskName.equals("delete_local_search_history"))
    {
      runnable = new DeleteLocalSearchHistoryRunnable(this, taskName, 2, 8);
    }
    else if (taskName.equals("update_language_packs"))
    {
      // Flag 659 is read each time the task is created, so turning it off stops updates without
      // rescheduling anything.
      if (((GsaConfigFlags)configFlags.get()).getBoolean(659))
      {
        Logger2.i("LegacySearchBackgroundT", "Checking for language pack updates", new Object[0]);
        // These three dependencies are resolved only when flag 659 is on. With the flag off,
        // languagePackManager is never resolved by this branch.
        runnable = new LanguagePackUpdateTask((LanguagePackManager)languagePackManager.get(), (FileStore)fileStore.get(), (AudioSessionConfig)audioSessionConfig.get());
      }
      else
      {
        Logger2.i("LegacySearchBackgroundT", "Language pack update turned off.", new Object[0]);
        runnable = null;
      }
    }
    else if (taskName.equals("refresh_auth_tokens"))
    {
      runnable = new AuthTokenRefresher((AccountProvider)accounts.get(), (GsaConfigFlags)configFlags.get());
    }
    else if (taskName.equals("sync_gel_prefs"))
    {
      runnable = new SyncGelPrefsRunnable(this, taskName, 2, 8);
    }
    else if (taskName.equals("predictive_card_preferences_sync"))
    {
      runnable = new PredictiveCardPreferencesSyncRunnable(this, taskName, 2, 8);
    }
    else if ((!taskName.equals("log_applications_to_clearcut_unconditionally")) && (!taskName.equals("log_applications_to_clearcut_after_hash_check")) && (!taskName.equals("log_contacts_to_clearcut_unconditionally")) && (!taskName.equals("log_contacts_to_clearcut_after_hash_check")) && (!taskName.equals("log_contacts_to_clearcut_incrementally")))
    {
      // Reached only by names other than the five Clearcut logging names, which go to the final
      // else. Matching below still uses exact, case-sensitive names.
      if (taskName.equals("update_hotword_models"))
      {
        // Not constructed here: the holder's value is returned. With a caching Lazy, every
        // update_hotword_models request gets the same runnable object.
        runnable = (NonUiRunnable)updateHotwordModelsTask.get();
      }
      else if (taskName.equals("update_speech_models"))
      {
        runnable = new SpeechModelsRunnable(this, taskName, 2, 8);
      }
      else if (taskName.equals("silent_speakerid_enrollment"))
      {
        runnable = new SilentSpeakerIdEnrollmentRunnable(this, taskName, 2, 8);
      }
      else if (taskName.equals("migrate_relationships"))
      {
        // The relationship index is read from the app registry when the task is created.
        runnable = new MigrateRelationshipsTask(((AppRegistryProvider)appRegistry.get()).getRelationshipIndex(), (AccountState)accountState.get(), (RelationshipStore)relationshipStore.get(), (GsaConfigFlags)configFlags.get());
      }
      else if (taskName.equals("fetch_opt_in_statuses"))
      {
        // detectionListener and detectionAdapter are Providers, each called once per request. The
        // other six dependencies come from Lazy holders, and the fifth argument is always null.
        runnable = new FetchOptInStatusesTask((DetectionListener)detectionListener.get(), (SearchSettings)searchSettings.get(), (NowSyncClient)nowSyncClient.get(), (AccountProvider)accounts.get(), null, (SharedPreferences)sharedPreferences.get(), (HotwordFlagReader)hotwordFlagReader.get(), (DetectionAdapter)detectionAdapter.get(), (UdcSettingsFetcher)udcSettingsFetcher.get());
      }
      else if (taskName.equals("fetch_location_reporting_state"))
      {
        // locationReportingClient is a Provider, so it is called again on each request.
        runnable = new FetchLocationReportingStateTask((LocationReportingClient)locationReportingClient.get(), (AccountProvider)accounts.get(), null);
      }
      else if (taskName.equals("refresh_now_configuration"))
      {
        runnable = nowConfigurationTasks.createConfigurationTask(false);
      }
      else if (taskName.equals("prefetch_now_suw_opt_in_info"))
      {
        runnable = nowConfigurationTasks.createConfigurationTask(true);
      }
      else if (taskName.equals("cleanup_extradex_registry"))
      {
        // Resolved once and used both for the read below and as an argument, so the runnable
        // receives the same instance that supplied the version.
        SharedPreferences preferences = (SharedPreferences)sharedPreferences.get();
        // Defaults to 0 when the cleanup version was never stored.
        int cleanupVersion = preferences.getInt("extradex_cleanup_task_version", 0);
        runnable = new ExtraDexCleanupRunnable(this, context, cleanupVersion, preferences);
      }
      else if (taskName.equals("throttling_logger_send_to_clearcut"))
      {
        ClearcutLogger logger = (ClearcutLogger)clearcutLogger.get();
        // Throws NullPointerException when the task is created if no logger is available, instead
        // of failing later when it runs.
        runnable = new ThrottlingLoggerSendTask(Objects.requireNonNull(logger));
      }
      else if (taskName.equals("upload_audio_logs"))
      {
        // The same accounts object is cast to AccountProvider in other branches. It must implement
        // SpeechAccountProvider as well, or this cast throws ClassCastException.
        runnable = createUploadAudioLogsRunnable(context, (AudioSessionConfig)audioSessionConfig.get(), ((ConfigProvider)gsaConfig.get()).getSharedPreferences(), (HttpEngine)httpEngine.get(), (SpeechAccountProvider)accounts.get(), (TaskRunnerNonUi)taskRunner.get(), (GsaConfigFlags)configFlags.get(), (FileStore)fileStore.get());
      }
      else if (taskName.equals("velour_upgrade_tasks"))
      {
        runnable = new VelourUpgradeRunnable(this, taskName, 2, 8);
      }
      else if ((taskName.equals("check_search_widget_presence")) && (((GsaConfigFlags)configFlags.get()).getBoolean(910)))
      {
        // When flag 910 is off, check_search_widget_presence skips this branch. It then fails the
        // custom_tabs_sync test and the final name test, so it returns null.
        runnable = new SearchWidgetPresenceRunnable(this, taskName, 2, 8);
      }
      else if ((((GsaConfigFlags)configFlags.get()).getBoolean(846)) && (taskName.equals("custom_tabs_sync")))
      {
        try
        {
          // Flag 846 is tested before the name, so every name that reaches that test resolves
          // configFlags. With 846 off, custom_tabs_sync returns null.
          CustomTabsFeature customTabsFeature = (CustomTabsFeature)((ExtraDexRegistry)extraDexRegistry.get()).getFeatureSync(CustomTabsFeature.FEATURE);
          // The integration is built first, from context and accounts, and becomes the first
          // argument of the sync task. The executor comes from the resolved ConfigProvider.
          runnable = customTabsFeature.createCustomTabsSyncTask(customTabsFeature.createCustomTabsIntegration(context, (AccountProvider)accounts.get()), (SharedPreferences)sharedPreferences.get(), ((ConfigProvider)gsaConfig.get()).executor);
        }
        catch (DexLoadException exception)
        {
          // Nothing here remembers the failure, so the next custom_tabs_sync request calls
          // getFeatureSync again.
          Logger2.e("LegacySearchBackgroundT", exception, "Could not load custom tabs dex", new Object[0]);
          runnable = null;
        }
      }
      else
      {
        // Last chance to match. Any other name leaves runnable null.
        if (taskName.equals("voice_ime_subtype_language_migration")) {
          runnable = new VoiceImeMigrationRunnable(this, taskName, 2, 8);
        }
      }
    }
    else
    {
      SignalType signalType;
      // Only names starting with log_contacts produce CONTACTS. The other three logging names
      // produce APPLICATIONS.
      if (taskName.startsWith("log_contacts")) {
        signalType = SignalType.CONTACTS;
      } else {
        signalType = SignalType.APPLICATIONS;
      }
      // For example, log_contacts_to_clearcut_after_hash_check gives afterHashCheck true and
      // incremental false. log_applications_to_clearcut_unconditionally gives both false.
      boolean afterHashCheck = taskName.endsWith("after_hash_check");
      boolean incremental = taskName.equals("log_contacts_to_clearcut_incrementally");
      // A new request object is built on each call, so no signal state carries over between tasks.
      SignalRequest signalRequest = new SignalRequest();
      signalRequest.signalType = signalType;
      // Incremental logging always implies the hash check. log_contacts_to_clearcut_incrementally
      // therefore sets afterHashCheck true even though its name lacks the suffix.
      signalRequest.afterHashCheck = (afterHashCheck | incremental);
      // The start time is taken when the runnable is created, not when it runs.
      signalRequest.mStartTime = System.currentTimeMillis();
      // Always true on this path, because all five names that reach it contain to_clearcut.
      signalRequest.logToClearcut = true;
      signalRequest.incremental = incremental;
      SignalSource signalSource;
      // Only the contact provider receives signalRequest, extraDexRegistry and the relationship
      // store. The application provider gets the application index from the registry instead.
      if (signalType == SignalType.CONTACTS) {
        signalSource = new ContactSignalProvider(context, (ConfigProvider)gsaConfig.get(), (GsaConfigFlags)configFlags.get(), (AccountConfig)accountConfig.get(), (AccountProvider)accounts.get(), (NowOptInSettings)nowOptInSettings.get(), (SpeechSettings)speechSettings.get(), (ContactLookup)contactLookup.get(), (RelationshipStore)relationshipStore.get(), (AppRegistryProvider)appRegistry.get(), signalRequest, (ExtraDexRegistry)extraDexRegistry.get());
      } else {
        signalSource = new ApplicationSignalProvider(context, (ConfigProvider)gsaConfig.get(), (GsaConfigFlags)configFlags.get(), (AccountProvider)accounts.get(), (NowOptInSettings)nowOptInSettings.get(), (SpeechSettings)speechSettings.get(), ((AppRegistryProvider)appRegistry.get()).getApplicationIndex(), (AccountConfig)accountConfig.get());
      }
      // The request also goes to the task itself. signalSource is set as a field after
      // construction rather than through the constructor.
      SignalLoggingTask signalLoggingTask = new SignalLoggingTask((ConfigProvider)gsaConfig.get(), signalRequest);
      signalLoggingTask.signalSource = signalSource;
      runnable = signalLoggingTask;
    }
    // Single exit: a null from any branch above is returned unchanged.
    return runnable;
  }
  
  /**
   * Returns null, after logging, when the background tasks dex fails to load. phenotypeSettings
   * and searchUrlHelper are passed as holders, not as resolved values.
   */
  private final NonUiRunnable createUploadAudioLogsRunnable(Context appContext, AudioSessionConfig sessionConfig, SharedPreferences preferences, HttpEngine engine, SpeechAccountProvider accountSource, TaskRunnerNonUi runner, GsaConfigFlags flags, FileStore store)
  {
    BackgroundTasksFeature backgroundTasksFeature;
    try
    {
      // getFeatureSync runs each time an upload task is requested, because nothing in this class
      // caches the loaded feature.
      backgroundTasksFeature = (BackgroundTasksFeature)((ExtraDexRegistry)extraDexRegistry.get()).getFeatureSync(BackgroundTasksFeature.FEATURE);
    }
    catch (DexLoadException exception)
    {
      Logger2.e("LegacySearchBackgroundT", exception, "Could not load background tasks dex", new Object[0]);
      return null;
    }
    // The eight resolved arguments are passed on in the order they arrived, followed by the two
    // holders.
    return backgroundTasksFeature.createUploadAudioLogsTask(appContext, sessionConfig, preferences, engine, accountSource, runner, flags, store, phenotypeSettings, searchUrlHelper);
  }
}
