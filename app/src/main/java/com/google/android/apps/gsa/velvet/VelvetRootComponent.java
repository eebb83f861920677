/*
 * Builds the app's root component by hand over the application and its app graph. Most getters do
 * one of three things: read an app-wide object from VelvetApplication or AppComponent on every
 * call, make one object per app through the keyed single cache, or fail with an
 * IllegalStateException for a binding that has nothing behind it. The package-level Provider
 * fields hand the same objects to the subcomponents, and several fields share one provider
 * instance. Plug-in objects arrive as ListenableFutures from factories built over method
 * references, so each dependency is read only when the factory asks for it. The inject methods
 * fill activities, services and receivers by handing this component's providers to their members
 * injectors, or by passing the target to the application's own inject.
 */
package com.google.android.apps.gsa.velvet;

import com.google.android.apps.gsa.di.AppComponent;
import com.google.android.apps.gsa.nownotificationlistener.NotificationDataHolder;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.PowerManager;
import android.view.accessibility.AccessibilityManager;
import com.google.android.apps.gsa.speech.audio.AudioRouter;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.apps.gsa.executor.impl.request.CorpusConfig;
import com.google.android.apps.gsa.executor.impl.request.SearchTasks;
import com.google.android.apps.gsa.flags.BackgroundRunner;
import com.google.android.apps.gsa.flags.FlagsProvider;
import com.google.android.apps.gsa.flags.FlagsStore;
import com.google.android.apps.gsa.handsfree.HandsfreeState;
import com.google.android.apps.gsa.languagepack.LanguagePackManager;
import com.google.android.apps.gsa.location.FixProvider;
import com.google.android.apps.gsa.location.LocationOracleCore;
import com.google.android.apps.gsa.plus.PlusAccount;
import com.google.android.apps.gsa.search.bridge.VelourBridge;
import com.google.android.apps.gsa.search.core.AccountState;
import com.google.android.apps.gsa.search.core.AlarmScheduler;
import com.google.android.apps.gsa.search.core.FlagReader;
import com.google.android.apps.gsa.search.core.MultiUserState;
import com.google.android.apps.gsa.search.core.OptInStrings;
import com.google.android.apps.gsa.search.core.SearchConfig;
import com.google.android.apps.gsa.search.core.CorpusRegistry;
import com.google.android.apps.gsa.search.core.SearchPipeline;
import com.google.android.apps.gsa.search.core.state.SearchboxState;
import com.google.android.apps.gsa.search.core.apps.registry.AppRegistryProvider;
import com.google.android.apps.gsa.search.core.config.AccountConfig;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.apps.gsa.search.core.discourse.DiscourseContextHelper;
import com.google.android.apps.gsa.search.core.discourse.SearchClock;
import com.google.android.apps.gsa.search.core.google.LocationSettings;
import com.google.android.apps.gsa.search.core.google.RlzController;
import com.google.android.apps.gsa.search.core.google.SearchDomainProperties;
import com.google.android.apps.gsa.search.core.google.SearchSessionInfo;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.logging.ClearcutLogger;
import com.google.android.apps.gsa.search.core.preferences.AccountConfigStore;
import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;
import com.google.android.apps.gsa.search.core.query.store.QueryStore;
import com.google.android.apps.gsa.search.core.ranking.SourceRankingStats;
import com.google.android.apps.gsa.search.core.settings.SearchSettings;
import com.google.android.apps.gsa.search.core.device.DeviceLockState;
import com.google.android.apps.gsa.search.core.state.SearchCoreState;
import com.google.android.apps.gsa.search.core.state.TaskScheduler;
import com.google.android.apps.gsa.search.host.SearchHost;
import com.google.android.apps.gsa.search.shared.contact.ContactStore;
import com.google.android.apps.gsa.search.shared.history.SearchHistory;
import com.google.android.apps.gsa.search.shared.multiuser.WorkDataConnection;
import com.google.android.apps.gsa.searchbox.client.gsa.api.SearchboxClient;
import com.google.android.apps.gsa.shared.api.ShortcutInstaller;
import com.google.android.apps.gsa.shared.preferences.AudioPreferences;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.io.ConnectivitySnapshot;
import com.google.android.apps.gsa.shared.io.CookieStore;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.io.InputStore;
import com.google.android.apps.gsa.shared.io.RoutingHttpEngine;
import com.google.android.apps.gsa.shared.logger.EventLogger2;
import com.google.android.apps.gsa.shared.request.RequestSource;
import com.google.android.apps.gsa.shared.request.player.PlayerState;
import com.google.android.apps.gsa.shared.ui.Notifier;
import com.google.android.apps.gsa.shared.util.AccessibilityState;
import com.google.android.apps.gsa.shared.util.BackoffPolicy;
import com.google.android.apps.gsa.shared.util.CacheStore;
import com.google.android.apps.gsa.shared.util.ImageLoader;
import com.google.android.apps.gsa.shared.util.UserPreferences2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;
import com.google.android.apps.gsa.shared.util.device.DeviceStateMonitor;
import com.google.android.apps.gsa.shared.util.flags.FeatureFlags;
import com.google.android.apps.gsa.shared.util.ratelimit.RateLimiter;
import com.google.android.apps.gsa.shared.velour.VelourState;
import com.google.android.apps.gsa.shared.velour.api.ApiProxyFactory;
import com.google.android.apps.gsa.shared.velour.api.ApiProxyHandler;
import com.google.android.apps.gsa.sidekick.main.CardFactory;
import com.google.android.apps.gsa.sidekick.main.NowSyncClient;
import com.google.android.apps.gsa.sidekick.main.SidekickModule;
import com.google.android.apps.gsa.sidekick.main.builder.SidekickCardBuilder;
import com.google.android.apps.gsa.sidekick.main.calendar.CalendarStore;
import com.google.android.apps.gsa.sidekick.main.cards.CardRenderer;
import com.google.android.apps.gsa.sidekick.main.cardstore.SidekickCardStore;
import com.google.android.apps.gsa.sidekick.main.cards.NowCardsController2;
import com.google.android.apps.gsa.sidekick.main.entry.EntriesRefreshScheduler;
import com.google.android.apps.gsa.sidekick.main.entry.EntryCardFilter;
import com.google.android.apps.gsa.sidekick.main.entry.EntryController;
import com.google.android.apps.gsa.sidekick.main.entry.EntryDiagnostics;
import com.google.android.apps.gsa.sidekick.main.entry.EntryVisibilityFilter;
import com.google.android.apps.gsa.sidekick.main.gcm.GcmRegistrar;
import com.google.android.apps.gsa.sidekick.main.inject.ExecutedUserActionStore;
import com.google.android.apps.gsa.sidekick.main.inject.IdlePredictor;
import com.google.android.apps.gsa.sidekick.main.inject.SidekickRequestHelper;
import com.google.android.apps.gsa.sidekick.main.inject.SystemNotificationManager;
import com.google.android.apps.gsa.sidekick.main.kato.KatoState;
import com.google.android.apps.gsa.sidekick.main.kato.SettingsChangeRefresher;
import com.google.android.apps.gsa.sidekick.main.local.LocalEntryStore;
import com.google.android.apps.gsa.sidekick.main.SidekickManager;
import com.google.android.apps.gsa.sidekick.main.notifications.NotificationListener;
import com.google.android.apps.gsa.sidekick.main.notifications.NowNotificationManager;
import com.google.android.apps.gsa.sidekick.main.reminders.RemindersHelper;
import com.google.android.apps.gsa.sidekick.shared.training.TrainingSession;
import com.google.android.apps.gsa.sidekick.main.trigger.CoreEntryManager;
import com.google.android.apps.gsa.sidekick.main.trigger.TriggerRegistry;
import com.google.android.apps.gsa.sidekick.shared.SidekickTokenStore;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.android.apps.gsa.sidekick.shared.helper.SidekickCardHelper;
import com.google.android.apps.gsa.sidekick.shared.helper.SidekickHelper;
import com.google.android.apps.gsa.sidekick.shared.snackbar.SnackbarManager;
import com.google.android.apps.gsa.sidekick.shared.snackbar.SnackbarManager2;
import com.google.android.apps.gsa.speech.audio2.AudioResultListener;
import com.google.android.apps.gsa.speech.audio.route.AudioRouteConfig;
import com.google.android.apps.gsa.speech.audio.sound.SoundManager;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.speech.microdetection.DetectionListener;
import com.google.android.apps.gsa.speech.microdetection.HotwordStatsTracker;
import com.google.android.apps.gsa.speech.microdetection.adapter.MicrodetectionAdapter;
import com.google.android.apps.gsa.speech.pipeline.core.SpeechPipeline;
import com.google.android.apps.gsa.speech.recognizer.RecognizerComponent;
import com.google.android.apps.gsa.speech.recognizer.RecognizerEnvironment;
import com.google.android.apps.gsa.speech.routing.SpeechRouter;
import com.google.android.apps.gsa.tasks.BackgroundTaskScheduler;
import com.google.android.apps.gsa.velour.FeatureUsageTracker;
import com.google.android.apps.gsa.velour.dynamichosts.api.DynamicHostApi;
import com.google.android.apps.gsa.velour.dynamichosts.api.DynamicServiceContext;
import com.google.android.apps.gsa.velour.dynamichosts.api.HostAdapter;
import com.google.android.apps.gsa.velour.dynamichosts.api.HostAdapterSpec;
import com.google.android.apps.gsa.velour.jar.JarRepository;
import com.google.android.apps.gsa.velour.jar.VelourReleaseState;
import com.google.android.libraries.clock.Clock;
import com.google.common.base.Supplier;
import com.google.common.util.concurrent.ListenableFuture;
import dagger.Lazy;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import com.google.android.apps.gsa.injection.CoreComponent;
import java.util.HashMap;
import com.google.common.util.concurrent.Futures;
import dagger.internal.DoubleCheck;
import com.google.android.apps.gsa.search.shared.stats.SearchStats;
import com.google.android.apps.gsa.hotword.verification.service.VerificationService;
import com.google.android.apps.gsa.languagepack.LanguagePackIntentService;
import com.google.android.apps.gsa.languagepack.LanguagePackService;
import com.google.android.apps.gsa.languagepack.ZipDownloadProcessorService;
import com.google.android.apps.gsa.search.core.StartUpReceiver;
import com.google.android.apps.gsa.search.core.icingsync.UpdateIcingCorporaService;
import com.google.android.apps.gsa.search.core.udc.UdcSettingBroadcastReceiver;
import com.google.android.apps.gsa.shared.util.SpeechLevelSource;
import com.google.android.apps.gsa.sidekick.main.TrafficIntentService;
import com.google.android.apps.gsa.sidekick.main.entry.TriggerConditionReevaluationService;
import com.google.android.apps.gsa.sidekick.main.location.ULROptInService;
import com.google.android.apps.gsa.sidekick.main.trigger.TriggerConditionSchedulerService;
import com.google.android.apps.gsa.tasks.VelvetBackgroundTasksIntentService;
import com.google.android.apps.gsa.velour.services.VelourService;
import com.google.android.apps.gsa.voiceime.VoiceInputMethodService;
import com.google.android.googlequicksearchbox.SearchActivity;
import com.google.android.remotesearch.RemoteSearchService;
import com.google.android.sidekick.main.remoteservice.GoogleNowRemoteService;
import com.google.android.voicesearch.intentapi.IntentApiActivity;
import com.google.android.voicesearch.intentapi.IntentApiReceiver;
import com.google.android.voicesearch.intentapi.VoiceCommandActivity;
import com.google.android.voicesearch.serviceapi.GoogleRecognitionService;
import javax.inject.Provider;

/**
 * The app's root component (the VelvetComponent that the subcomponents' comments name): the
 * parent of the velvet subcomponents, which read its bindings as package fields. VelvetApplication
 * builds it over the app graph (AppComponent) on start. A binding comes in here as its type and
 * its source in the app graph do; VelvetInjectorComponent joins once CoreComponent compiles.
 */
final class VelvetRootComponent implements VelvetInjectorComponent {
  /** The application context, under the two names the subcomponents read it by. */
  final Provider appContext;
  /**
   * The same instance as appContext, so each get asks the app graph again instead of holding a
   * context.
   */
  final Provider context;
  /** The app's one clock, under the names the subcomponents read it by. */
  final Provider clockProvider;
  /**
   * The same instance as clockProvider, as are settingsProvider, eventProvider and
   * debugSettingsProvider, so all of them hand out the app graph's clock.
   */
  final Provider clientInfo;
  /**
   * Reads the app graph's registry on each get; hotwordProvider is a separately made reference to
   * the same registry method.
   */
  final Provider dumpableRegistryProvider;
  /**
   * Hands out the installer that shortcutInstaller() also returns.
   */
  final Provider shortcutInstallerProvider;
  /** The package name of the app that hosts the plugins. */
  final Provider stringProvider;
  /**
   * An alias of stringProvider: both call getPackageName on the app graph.
   */
  final Provider hostPackageNameProvider;
  /** The shared task runner, which the plugin task runners wrap. */
  final Provider executorProvider;
  /**
   * An alias of executorProvider, so both give the app graph's taskRunner().
   */
  final Provider taskRunnerExecutor;
  /**
   * The app graph's non-UI runner; logSourceProvider is this same instance.
   */
  final Provider nonUiRunnerProvider;
  /**
   * Calls app.configFlags() on each get; loggerHookProvider, configProvider and eventQueueProvider
   * are this same instance, so a change to how the flags are read here reaches all four.
   */
  final Provider gsaConfigFlagsProvider;
  /** The app's AccountProvider, under the two names the subcomponents read it by. */
  final Provider gaiaProvider;
  /**
   * An alias of gaiaProvider; both call app.accountProvider() on each get, which is the object
   * getGaiaAccountManager returns.
   */
  final Provider accountStoreProvider;
  /** The app's dump registry, which a request scope shows itself in while it runs. */
  final Provider hotwordProvider;
  /** The executors that a request scope's runners hand their tasks to (GraphExecutors). */
  final Provider quickActionsProvider;
  /**
   * An alias of quickActionsProvider, so both hand out the one GraphExecutors kept under the key
   * graphExecutors.
   */
  final Provider requestSourceProvider;
  /** The app's clock, as the search core scopes read it. */
  final Provider settingsProvider;
  /**
   * An alias of clockProvider.
   */
  final Provider eventProvider;
  // The plug-in host components' bindings (VelvetComponentImpl, ServiceHostComponent and
  // VelourHostComponent read them by these names).
  final Provider responseProvider;
  /**
   * An alias of responseProvider: both give the routing HTTP engine through getFileCache.
   */
  final Provider httpEngineSourceProvider;
  /**
   * Gives the app's location oracle through getLocationManager; managerProvider is this same
   * instance.
   */
  final Provider locationManagerProvider;
  final Provider managerProvider;
  /**
   * Gives the one LocationSettings of getGaiaTokenClient; googleProvider is this same instance.
   */
  final Provider searchDomainProvider;
  final Provider googleProvider;
  /**
   * Gives the one SearchDomainProperties; searchDomainPropertiesProvider is this same instance.
   */
  final Provider authProvider;
  final Provider searchDomainPropertiesProvider;
  /**
   * Gives the config provider's SharedPreferences; the preferences field is this same instance.
   */
  final Provider preferenceStoreProvider;
  final Provider preferences;
  /**
   * Gives the one SearchSettings of getSearchDelegate; preferencesSource is this same instance.
   */
  final Provider handsfreeConfigProvider;
  final Provider preferencesSource;
  final Provider debugSettingsProvider;
  final Provider loggerHookProvider;
  final Provider logSourceProvider;
  final Provider configProvider;
  /**
   * Both canvas bindings throw an IllegalStateException naming them when get is called.
   */
  final Provider canvasProvider;
  final Provider canvasConfigProvider;
  final Provider activityIntentStarterProvider;
  /**
   * Each get builds a new image viewer factory and asks it for a supplier, through
   * imageViewerFutureSupplier.
   */
  final Provider imageViewerFutureSupplierProvider;
  // The speech environment's bindings (SpeechComponentImpl reads them by these names).
  final Provider audioOutput;
  /**
   * Gives the app's audio router (getShortcutConfig).
   */
  final Provider audioListener;
  /**
   * Gives the app's sound manager (getAudioEncoder).
   */
  final Provider audioPipeline;
  /**
   * Gives the app's audio route config (getAudioCapture).
   */
  final Provider audioPipelineProvider;
  /**
   * Gives the one SearchCore, which getConfigStore also hands out as the cookie store.
   */
  final Provider sidekickSession;
  /**
   * Gives the one SearchStats.
   */
  final Provider sharedSearchProvider;
  final Provider speechSession;
  /**
   * Gives the config flags, like gsaConfigFlagsProvider.
   */
  final Provider eventQueueProvider;
  /**
   * Gives the one current-audio holder; audioInputProvider reads the same holder.
   */
  final Provider micDetectorSingleton;
  /**
   * Gives the one DetectionListener kept under the key speakerModels, as hotwordServiceProvider
   * and getMicroDetector also do.
   */
  final Provider microDetectionRouterProvider;
  final Provider hotwordServiceProvider;
  /**
   * Gives the one FileStore.
   */
  final Provider ioFileProvider;
  /**
   * Gives the one RecognizerSettings, made with its no-argument constructor.
   */
  final Provider cardSettingsProvider;
  /**
   * Gives the one FlagReader over the config provider.
   */
  final Provider searchContextProvider;
  /**
   * Gives a FutureSource of the recognizer.
   */
  final Provider sharedStoreProvider;
  /**
   * Gives the app's SearchUrlHelper.
   */
  final Provider googleBindingProvider;
  /**
   * Gives the one SessionParamsFactory.
   */
  final Provider audioProvider;
  /**
   * Gives the one HotwordFlagReader.
   */
  final Provider configStoreProvider;
  /**
   * Gives the app graph's UI task runner.
   */
  final Provider clientConfigProvider;
  /**
   * Gives the one current-audio holder, like micDetectorSingleton.
   */
  final Provider audioInputProvider;
  /**
   * Gives the app's AudioSessionConfig (getSearchState).
   */
  final Provider microdetector;
  /**
   * Gives the one SearchSettings, like handsfreeConfigProvider.
   */
  final Provider searchIndexProvider;
  /**
   * Gives the app graph's low-RAM flag, boxed as a Boolean.
   */
  final Provider eventCallback;
  /**
   * Gives the one AudioPreferences (getCancellationPolicy).
   */
  final Provider hotwordSettingsProvider;

  /** The application, whose app-wide objects the getters hand out. */
  private final VelvetApplication app;
  /**
   * The app graph, asked again on each pass-through call rather than read once into fields.
   */
  private final AppComponent appComponent;
  /** The objects that this component makes itself, one each, by getter name. */
  private final Map<String, Object> singletons = new HashMap<>();

  /**
   * Nothing is made here. Each field gets a lambda or a method reference, and those bound to this
   * run only at the first get, after construction. The order of the assignments matters only for
   * the aliases, which copy a field's value and so must come after the field they copy.
   */
  VelvetRootComponent(VelvetApplication app, AppComponent appComponent) {
    this.app = app;
    this.appComponent = appComponent;
    // These locals let the flags fields and the account fields below share one provider instance
    // each.
    Provider gsaConfigFlagsProvider = app::configFlags;
    Provider accountProvider = app::accountProvider;
    this.appContext = appComponent::getApplicationContext;
    this.context = this.appContext;
    this.clockProvider = appComponent::getClock;
    this.clientInfo = this.clockProvider;
    this.dumpableRegistryProvider = appComponent::dumpableRegistry;
    this.shortcutInstallerProvider = appComponent::getShortcutInstaller;
    this.stringProvider = appComponent::getPackageName;
    this.hostPackageNameProvider = this.stringProvider;
    this.executorProvider = appComponent::taskRunner;
    this.taskRunnerExecutor = this.executorProvider;
    this.nonUiRunnerProvider = appComponent::getNonUiTaskRunner;
    this.gsaConfigFlagsProvider = gsaConfigFlagsProvider;
    this.gaiaProvider = accountProvider;
    this.accountStoreProvider = accountProvider;
    // A second method reference to the same registry that dumpableRegistryProvider reads.
    this.hotwordProvider = appComponent::dumpableRegistry;
    // The executors are made once, on the first get. The UI executor is Handler.post over the main
    // looper, so tasks handed to it run on the main thread; the Handler itself is created only
    // when the supplier runs.
    this.quickActionsProvider = () -> single("graphExecutors", () ->
        new com.google.android.apps.gsa.executor.graph.impl.GraphExecutors(
            appComponent.getConcurrentLock().getNonUiExecutor(), appComponent.getListeningExecutor(),
            new android.os.Handler(android.os.Looper.getMainLooper())::post));
    this.requestSourceProvider = this.quickActionsProvider;
    this.settingsProvider = this.clockProvider;
    this.eventProvider = this.clockProvider;
    // Reads app.routingHttpEngine() through getFileCache on each get.
    this.responseProvider = this::getFileCache;
    this.httpEngineSourceProvider = this.responseProvider;
    this.locationManagerProvider = this::getLocationManager;
    this.managerProvider = this.locationManagerProvider;
    this.searchDomainProvider = this::getGaiaTokenClient;
    this.googleProvider = this.searchDomainProvider;
    this.authProvider = this::searchDomainProperties;
    this.searchDomainPropertiesProvider = this.authProvider;
    this.preferenceStoreProvider = this::getSharedPreferences;
    this.preferences = this.preferenceStoreProvider;
    // The user settings beside the preferences: the plug-ins' preferences read only the latter.
    this.handsfreeConfigProvider = this::getSearchDelegate;
    this.preferencesSource = this.handsfreeConfigProvider;
    // The error reporter's inputs: the runner it reports on, the clock and the flags.
    this.logSourceProvider = this.nonUiRunnerProvider;
    this.debugSettingsProvider = this.clockProvider;
    this.loggerHookProvider = gsaConfigFlagsProvider;
    this.configProvider = gsaConfigFlagsProvider;
    this.canvasProvider = unboundProvider("canvas");
    this.canvasConfigProvider = unboundProvider("canvas config");
    // The activity intent starter is the search service's (it starts through the service).
    this.activityIntentStarterProvider = unboundProvider("activity intent starter outside the search service");
    this.imageViewerFutureSupplierProvider = this::imageViewerFutureSupplier;
    // The cast turns the lambda into a FutureSource. Each get returns a fresh source, but every
    // source yields the same future that single keeps.
    this.audioOutput = () -> (FutureSource) this::audioControllerFuture;
    this.audioListener = this::getShortcutConfig;
    this.audioPipeline = this::getAudioEncoder;
    this.audioPipelineProvider = this::getAudioCapture;
    this.sidekickSession = this::searchCore;
    this.sharedSearchProvider = this::searchStats;
    // The speech logging config carries the app's voice config, which holds nothing yet.
    this.speechSession = () -> single("speechLoggerConfig", () -> new com.google.android.apps.gsa.speech.config.SpeechLoggerConfig(
        new com.google.android.apps.gsa.speech.config.voice.VoiceConfig()));
    this.eventQueueProvider = gsaConfigFlagsProvider;
    this.micDetectorSingleton = this::currentAudio;
    this.microDetectionRouterProvider = this::getMicrodetectionState;
    this.hotwordServiceProvider = this::getMicrodetectionState;
    this.ioFileProvider = this::getFileStore;
    // The constructor reference runs only on the first get.
    this.cardSettingsProvider = () -> single("recognizerSettings",
        com.google.android.apps.gsa.speech.config.recognizer.RecognizerSettings::new);
    this.searchContextProvider = this::getSearchEngine;
    // As with audioOutput, each get wraps a new source around the one cached recognizer future.
    this.sharedStoreProvider = () -> (FutureSource) this::recognizerFuture;
    this.googleBindingProvider = this::getSearchProvider;
    // single runs sessionParamsFactory on the first get, which reads getSearchState and
    // currentAudio at that moment.
    this.audioProvider = () -> single("sessionParamsFactory", this::sessionParamsFactory);
    this.configStoreProvider = this::getSpeechPreferences;
    this.clientConfigProvider = appComponent::getUiTaskRunner;
    this.audioInputProvider = this::currentAudio;
    this.microdetector = this::getSearchState;
    this.searchIndexProvider = this::getSearchDelegate;
    // The boolean is boxed on each get.
    this.eventCallback = appComponent::isLowRamDevice;
    this.hotwordSettingsProvider = this::getCancellationPolicy;
  }

  /**
   * The microphone's controller, which the audio plug-in builds once it has loaded; one for the
   * app. The emulated microphone of emulator builds has no plug-in here.
   */
  private ListenableFuture audioControllerFuture() {
    // The factory gets method references, not values, so the router, sound manager, file store and
    // the rest are read only when it asks. Its get runs once, inside single, and every later call
    // receives the future it returned. The emulated microphone binding hands back a future that
    // has already failed, naming it.
    return single("audioController", () -> (ListenableFuture)
        new com.google.android.apps.gsa.speech.audio2.AudioFutureFactory(this::getContext,
            this::getSearchState, this::speechLevelSource, this::getAudioEncoder,
            this::getShortcutConfig, this::getFileStore, this::getExecutorService, this::getGateway,
            () -> unboundFuture("emulated microphone"), this::getCancellationPolicy).get());
  }

  /**
   * The recognizer (speech.recognizer.RecognitionController) that the "recognizer" plug-in builds
   * once it has loaded, over the audio controller's future; one for the app.
   */
  private ListenableFuture recognizerFuture() {
    // audioOutput is passed in, so the recognizer reaches the audio controller through the same
    // cached future, and speechSession gives it the one SpeechLoggerConfig. getLibraryClock goes
    // in twice, so both clock bindings are the app graph's clock. The factory's get runs once
    // under single.
    return single("recognizer", () -> (ListenableFuture)
        new com.google.android.apps.gsa.speech.recognizer.RecognizerFutureFactory(this::getGateway,
            this::getExecutorService, this.audioOutput, this::getFileStore, this::getMicrophoneInput,
            this::getSearchState, this::gsaConfigFlags, this::getLibraryClock, this::getSharedPreferences,
            com.google.android.apps.gsa.shared.util.PreferenceChangeListener::new,
            this::getMicrodetectionState, this.speechSession, this::getLibraryClock,
            this::getCancellationPolicy,
            com.google.android.apps.gsa.shared.logger.ErrorReporter::getInstance,
            com.google.android.apps.gsa.speech.audio2.AudioCaptureFactory.INSTANCE).get());
  }

  /**
   * The factory of the recognition requests of voice searches, on the app's settings and flags.
   * The languages that it knows are those of the speech config, loaded when it first asks.
   */
  private com.google.android.apps.gsa.speech.session.SessionParamsFactory sessionParamsFactory() {
    // The detector is read now, when the factory is made, so it is the one held by the audio
    // session config at first use.
    com.google.android.apps.gsa.speech.language.detect.LanguageDetector languages =
        getSearchState().speechSettings.store;
    // The absent Optional leaves that binding empty. Each time the TaskRunnerUtil's supplier is
    // asked, it transforms the detector's language-config future into language info. Because it
    // uses directExecutor, the transform runs on the thread that completes the future, or on the
    // caller's thread if the future is already done.
    return new com.google.android.apps.gsa.speech.session.SessionParamsFactory(this::getContext,
        currentAudio(), this::gsaConfigFlags, this::getSpeechPreferences, this::getConfigFlags,
        this.app::accountProvider, com.google.common.base.Optional.absent(),
        new com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUtil(
            () -> com.google.common.util.concurrent.Futures.transform(languages.getLanguageConfig(),
                com.google.android.apps.gsa.speech.language.LanguageUtils::toLanguageInfo,
                com.google.common.util.concurrent.MoreExecutors.directExecutor())),
        this.app::velourManager);
  }

  /** A binding that this app has nothing for; its get fails, naming it. */
  private static Provider unboundProvider(String binding) {
    // The exception is made and thrown on each get rather than when the binding is created, so the
    // component builds even with these bindings empty.
    return () -> {
      throw unbound(binding);
    };
  }

  /** The holder that the now-notification listener is handed, one per call. */
  @Override
  public NotificationDataHolder getNowNotificationListener() {
    // A new module over this component on every call; nothing is cached.
    return new NowNotificationModule(this);
  }

  /**
   * The one object of the key, made by the supplier on first use. It is made outside the lock,
   * since making it takes the application's objects, which lock the application; when two threads
   * make it at once, the first one kept is the one that both get.
   */
  @SuppressWarnings("unchecked")
  private <T> T single(String key, java.util.function.Supplier<T> make) {
    // HashMap is not thread-safe, so every read and write of the map happens under its monitor.
    synchronized (this.singletons) {
      Object value = this.singletons.get(key);
      // A stored null counts as missing, so a supplier that returns null runs again on the next
      // call.
      if (value != null) {
        return (T) value;
      }
    }
    // The supplier runs without the lock, so it may call single for other keys. If it throws,
    // nothing is stored and the next call tries again.
    T made = make.get();
    synchronized (this.singletons) {
      // putIfAbsent keeps the earlier object. For example, if threads A and B both miss and make
      // objects a and b, and A stores first, then B gets a back and b is dropped.
      Object value = this.singletons.putIfAbsent(key, made);
      return value != null ? (T) value : made;
    }
  }

  /**
   * A binding that this app has nothing for: no class of the app makes its type or names what it
   * holds. Asking for it fails, naming it.
   */
  private static IllegalStateException unbound(String binding) {
    // The exception is returned rather than thrown, so callers write throw unbound(...) and the
    // compiler sees the path end. The message reads, for example, "No contact store is bound in
    // this app".
    return new IllegalStateException("No " + binding + " is bound in this app");
  }

  /** A lazy binding that this app has nothing for; its get fails, naming it. */
  private static Lazy unboundLazy(String binding) {
    // The Lazy throws a new exception on every get, not only on the first.
    return () -> {
      throw unbound(binding);
    };
  }

  /** A plug-in future that this app binds no feature to; the future fails, naming it. */
  private static FutureSource unboundFuture(String binding) {
    // The failure comes back inside an already-failed future rather than as a throw, so callers
    // that attach a callback see it in onFailure. Each get makes a new failed future.
    return () -> Futures.immediateFailedFuture(unbound(binding));
  }

  private android.content.SharedPreferences sidekickPreferences() {
    // Android gives every caller of the same name the same SharedPreferences object within the
    // process, so SidekickModule, NowSyncClient and the sidekick network client all share one
    // store.
    return this.app.getSharedPreferences("sidekick", Context.MODE_PRIVATE);
  }

  @Override
  public RequestSource createRequestSource(final CorpusConfig corpusConfig) {
    // A new RequestSource on every call, over the given corpus config.
    return new RequestSource(corpusConfig);
  }

  @Override
  public HostAdapter createHostAdapter(final HostAdapterSpec authStore) {
    // The spec is not read; each call gets a new HostAdapter.
    return new HostAdapter();
  }

  @Override
  public DynamicHostApi createDynamicHost(final DynamicServiceContext request) {
    // Fails for every context passed in.
    throw unbound("dynamic host");
  }

  @Override
  public VelourBridge createVelourBridge(final ApiProxyHandler apiProxyHandler) {
    // The handler is not read; each call gets a new bridge.
    return new VelourBridge();
  }

  @Override
  public DumpableRegistry dumpableRegistry() {
    return this.appComponent.dumpableRegistry();
  }

  @Override
  public GsaConfigFlags gsaConfigFlags() {
    // Read from the application on every call, like the gsaConfigFlagsProvider field.
    return this.app.configFlags();
  }

  @Override
  public Clock getLibraryClock() {
    // The same clock that getClock and getAppStateStore return.
    return this.appComponent.getClock();
  }

  @Override
  public android.support.v4.content.LocalBroadcastManager getFragmentManager() {
    return this.appComponent.getCompatProvider();
  }

  @Override
  public FeatureFlags getFeatureFlags() {
    return this.appComponent.getFeatureFlags();
  }

  @Override
  public NowRemoteClient getSidekickClient() {
    return this.app.nowRemoteClient();
  }

  @Override
  public PackageManager getPackageManager() {
    return this.appComponent.getPackageManager();
  }

  @Override
  public DeviceStateMonitor getDeviceStateMonitor() {
    // One per app, made on the first call with no arguments; later calls get that object.
    return single("deviceStateMonitor", DeviceStateMonitor::new);
  }

  @Override
  public PowerManager getPowerManager() {
    return this.appComponent.getPowerManager();
  }

  @Override
  public WorkDataConnection getMultiUserManager() {
    return this.appComponent.getMultiUserManager();
  }

  @Override
  public BackoffPolicy getBackoffPolicy() {
    return single("backoffPolicy", BackoffPolicy::new);
  }

  @Override
  public UserPreferences2 getTimeSource() {
    return this.appComponent.getBundleHelper();
  }

  @Override
  public TaskExecutor getExecutorService() {
    // The app graph's concurrent-lock object. The audio and recognizer factories and the Now
    // service take it as their task executor.
    return this.appComponent.getConcurrentLock();
  }

  @Override
  public TaskRunnerNonUi getTaskRunnerNonUi() {
    return this.appComponent.getNonUiTaskRunner();
  }

  @Override
  public TaskRunnerUi getTaskRunnerUi() {
    return this.appComponent.getUiTaskRunner();
  }

  @Override
  public AccessibilityManager getAccessibilityManager() {
    return this.appComponent.getAccessibilityManager();
  }

  @Override
  public AccessibilityState getUsageTracker() {
    return this.appComponent.getCoreUtils();
  }

  @Override
  public RateLimiter getRateLimiter() {
    return single("rateLimiter", RateLimiter::new);
  }

  /**
   * A supplier of the image viewer, which the imageviewer plug-in builds over the app's http engine
   * and account; its two optional bindings are absent in this app.
   */
  @Override
  public Supplier imageViewerFutureSupplier() {
    // A new factory and a new supplier on every call, since nothing here goes through single. The
    // factory reads the extra-dex registry, context, runner, flags, HTTP engine and account only
    // through method references, when it asks for them.
    return (Supplier) new com.google.android.apps.gsa.velvet.imageviewer.ImageViewerSupplierFactory(
        this::getGateway, this::getContext, this.appComponent::getNonUiTaskRunner, this.app::configFlags,
        this.app::routingHttpEngine, this.app::accountProvider, com.google.common.base.Optional::absent,
        com.google.common.base.Optional::absent).get();
  }

  @Override
  public Context getContext() {
    // The application itself; getResourceProvider returns it too.
    return this.app;
  }

  @Override
  public String getAccountName() {
    // Asks the account provider on every call; the name is not stored here.
    return this.app.accountProvider().getAccountName();
  }

  @Override
  public Resources getResources() {
    return this.app.getResources();
  }

  @Override
  public Clock getAppStateStore() {
    return this.appComponent.getClock();
  }

  @Override
  public EventLogger2 getEventLogger() {
    return this.appComponent.getEventLogger();
  }

  @Override
  public boolean isLowRamDevice() {
    return this.appComponent.isLowRamDevice();
  }

  @Override
  public ContentResolver getContentResolver() {
    return this.appComponent.getContentResolver();
  }

  @Override
  public CacheStore getCacheStore() {
    return single("cacheStore", CacheStore::new);
  }

  @Override
  public ApiProxyFactory getPreferenceCache() {
    // getPreferenceCache, getSharedCache and getApiProxyFactory each keep their own
    // ApiProxyFactory under a different key, so they are three different objects.
    return single("preferenceCache", ApiProxyFactory::new);
  }

  @Override
  public ApiProxyFactory getSharedCache() {
    return single("sharedCache", ApiProxyFactory::new);
  }

  @Override
  public ExtraDexRegistry getGateway() {
    // The extra-dex registry is the app graph's getTimeSource object. The discourse context asks
    // it for the actions plug-in through getFeatureFuture.
    return this.appComponent.getTimeSource();
  }

  @Override
  public AlarmScheduler getAlarmScheduler() {
    return single("alarmScheduler", AlarmScheduler::new);
  }

  @Override
  public Lazy getNetworkMonitor() {
    // Each call makes a new Lazy that DoubleCheck memoizes. The monitor behind every such Lazy is
    // the one object of networkMonitor.
    return DoubleCheck.lazy(this::networkMonitor);
  }

  /**
   * The app's one network monitor: the main dex's, which reads connectivity itself and loads the
   * network monitor plug-in when the flags ask for it.
   */
  com.google.android.apps.gsa.shared.io.NetworkMonitor networkMonitor() {
    // Made once, with the values read at that moment: the non-UI runner, a new RequestEngine, the
    // extra-dex registry, the flags, the preferences and three system network services. The
    // WifiManager is taken from the application context.
    return single("networkMonitor", () -> new com.google.android.apps.gsa.search.core.httpengine.MainDexNetworkMonitor(
        this.appComponent.getNonUiTaskRunner(), this.app, new com.google.android.apps.gsa.shared.io.RequestEngine(),
        getGateway(), gsaConfigFlags(), getSharedPreferences(), this.appComponent.getConnectivityManager(),
        this.appComponent.getTelephonyManager(),
        (android.net.wifi.WifiManager) this.app.getApplicationContext().getSystemService(Context.WIFI_SERVICE)));
  }

  /** The search core's one auth and cookie state, which the search URL helper signs requests with. */
  com.google.android.apps.gsa.search.core.SearchCore searchCore() {
    // Made with no arguments; getConfigStore and the sidekickSession field hand out this same
    // object.
    return single("searchCore", com.google.android.apps.gsa.search.core.SearchCore::new);
  }

  @Override
  public CookieStore getConfigStore() {
    return searchCore();
  }

  @Override
  public SearchConfig getSearchConfig() {
    return single("searchConfig", SearchConfig::new);
  }

  @Override
  public SidekickModule getSidekickEntryStore() {
    // The module takes a method reference, so it reads the sidekick preferences only when it asks
    // for them.
    return single("sidekickModule", () -> new SidekickModule(this::sidekickPreferences));
  }

  @Override
  public SidekickHelper getSidekickHelper() {
    // The card actions helper is all static: there is no instance to hand out.
    throw unbound("sidekick helper instance");
  }

  @Override
  public SearchHistory getSearchHistory() {
    return single("searchHistory", SearchHistory::new);
  }

  @Override
  public Lazy getLocaleCache() {
    // Handing out the Lazy succeeds; only reading it fails.
    return unboundLazy("locale cache");
  }

  /** The one state of the current search conversation, which the speech and discourse parts share. */
  @Override
  public SearchStats searchStats() {
    return single("searchStats", SearchStats::new);
  }

  /**
   * The discourse context: the conversation's state, the recent app contexts of the device, and the
   * actions plug-in, which builds the action context.
   */
  @Override
  public DiscourseContextHelper getRecentRequests() {
    // The action context builder is a FutureSource that asks the registry for the actions jar's
    // ActionContextBuilder on each get. The supplier handed to the helper returns that one source.
    return single("discourseContext", () -> {
      FutureSource actionContextBuilder = () -> getGateway().getFeatureFuture(
          com.google.android.apps.gsa.shared.extradex.DynamicHostUtils.createJarHandle("actions",
              com.google.android.apps.gsa.search.shared.actions.ActionContextBuilder.class));
      // The recent-context client and the oracle both run on the app graph's task runner.
      com.google.android.apps.gsa.search.core.discourse.LocationOracle recentContexts =
          new com.google.android.apps.gsa.search.core.discourse.LocationOracle(
              new com.google.android.apps.gsa.search.core.discourse.RecentContextClient(this.app.configFlags(),
                  this.appComponent.taskRunner()), this.appComponent.taskRunner());
      // getSearchEngine, dumpableRegistry and getSearchSettings are called here, inside the
      // supplier, so their own single objects are made first if they do not exist yet.
      return new DiscourseContextHelper(this::searchStats, this.appComponent.getClock(),
          new com.google.android.apps.gsa.search.core.discourse.Component(this.app), () -> actionContextBuilder,
          recentContexts, this.app.accountProvider(), this.app.configFlags(), getSearchEngine(),
          dumpableRegistry(), this.app.assistTraceEventManager(), getSearchSettings());
    });
  }

  @Override
  public Lazy getTrustedHosts() {
    return unboundLazy("trusted hosts");
  }

  @Override
  public EntriesRefreshScheduler getEntryProvider() {
    // The factory's get runs once. A new TaskScheduler and a new PendingIntentFactoryImpl are made
    // each time the factory asks for one.
    return single("entriesRefreshScheduler", () -> (EntriesRefreshScheduler)
        new com.google.android.apps.gsa.sidekick.main.entry.EntriesRefreshSchedulerFactory(
            this::getContext, () -> new com.google.android.apps.gsa.search.core.alarm.TaskScheduler(this.app),
            this::getServerConfig, this::getSidekickInjector,
            () -> new com.google.android.apps.gsa.sidekick.main.inject.PendingIntentFactoryImpl(this.app),
            this.app::configFlags, this.app::nowOptInSettings).get());
  }

  @Override
  public ListenableFuture getPendingResult() {
    // Each call makes a new future that has already failed.
    return Futures.immediateFailedFuture(unbound("pending result"));
  }

  @Override
  public EntryController getSidekickReceiver() {
    return this.app.entryController();
  }

  @Override
  public FutureSource getFeedbackCollector() {
    return unboundFuture("feedback collector");
  }

  @Override
  public EntryVisibilityFilter getEntryRenderer() {
    // getEntryBinder returns this same filter. The card filter it wraps is built over the
    // application, its calendar data and its location oracle, as read at first use.
    return single("entryVisibilityFilter", () -> (EntryVisibilityFilter)
        new com.google.android.apps.gsa.sidekick.main.entry.EntryVisibilityFilterFactory(
            () -> new com.google.android.apps.gsa.sidekick.main.entry.CardFilter(this.app,
                this.app.calendarDataProvider(), this.app.locationOracle())).get());
  }

  @Override
  public EntryVisibilityFilter getEntryBinder() {
    return getEntryRenderer();
  }

  @Override
  public EntryCardFilter getEntryCache() {
    // The no-op members injector injects nothing. Calendar data and location reach the factory
    // through method references.
    return single("entryCardFilter", () -> (EntryCardFilter)
        new com.google.android.apps.gsa.sidekick.main.entry.EntryCardFactory(
            dagger.internal.MembersInjectors.noOp(), this::getContext, this.app::calendarDataProvider,
            this.app::locationOracle).get());
  }

  @Override
  public Lazy getTokenCache() {
    return unboundLazy("token cache");
  }

  @Override
  public ExecutedUserActionStore getInjectionRegistry() {
    return this.app.executedUserActionStore();
  }

  @Override
  public Lazy getSessionCache() {
    return unboundLazy("session cache");
  }

  @Override
  public FeatureUsageTracker getFeatureUsageTracker() {
    return this.app.featureUsageTracker();
  }

  @Override
  public FlagsProvider getFlagsProvider() {
    return single("flagsProvider", FlagsProvider::new);
  }

  @Override
  public FlagsStore getFlagsStore() {
    return single("flagsStore", FlagsStore::new);
  }

  @Override
  public boolean isDeviceIdle() {
    // Asks the PowerManager on every call, so the result reflects the current doze state.
    return getPowerManager().isDeviceIdleMode();
  }

  @Override
  public Lazy getRuntimeCache() {
    return unboundLazy("runtime cache");
  }

  @Override
  public SearchCoreState getSearchCoreState() {
    // The state is added to the account provider's listeners inside the supplier, so callers only
    // ever receive a state that is already registered.
    return single("searchCoreState", () -> {
      SearchCoreState state = new SearchCoreState();
      this.app.accountProvider().addListener(state);
      return state;
    });
  }

  @Override
  public Notifier getNotifier() {
    return single("notifier", Notifier::new);
  }

  @Override
  public String getLanguageTag() {
    // Reads the default locale on every call, so a locale change shows on the next call; an
    // English US locale gives en-US.
    return java.util.Locale.getDefault().toLanguageTag();
  }

  @Override
  public Integer getPriorityLevel() {
    return this.appComponent.getRetryCount();
  }

  @Override
  public SensorManager getSensorManager() {
    return this.appComponent.getSensorManager();
  }

  @Override
  public SidekickCardHelper getSidekickCardHelper() {
    return single("sidekickCardHelper", SidekickCardHelper::new);
  }

  @Override
  public TaskScheduler getSuggestionLog() {
    return single("suggestionLog", TaskScheduler::new);
  }

  @Override
  public MicrodetectionAdapter getMicrodetectionAdapter() {
    return single("microdetectionAdapter", MicrodetectionAdapter::new);
  }

  @Override
  public com.google.android.apps.gsa.search.core.assist.AssistPackageProvider getSearchClock() {
    // Stored under the key assistantRegistry and returned as its AssistPackageProvider type.
    return single("assistantRegistry", () -> new com.google.android.apps.gsa.search.core.assist.AssistantRegistry(this.app));
  }

  @Override
  public FutureSource getIdleDetector() {
    return unboundFuture("idle detector");
  }

  @Override
  public AudioManager getAudioManager() {
    // A platform lookup on every call; the system service is not kept here.
    return (AudioManager) this.app.getSystemService(Context.AUDIO_SERVICE);
  }

  @Override
  public AudioRouter getShortcutConfig() {
    return this.app.audioRouter();
  }

  @Override
  public Lazy getCalendarCache() {
    return unboundLazy("calendar cache");
  }

  @Override
  public AudioRouteConfig getAudioCapture() {
    return this.app.audioRouteConfig();
  }

  @Override
  public SoundManager getAudioEncoder() {
    return this.app.soundManager();
  }

  @Override
  public Lazy getAudioSession() {
    return unboundLazy("audio session");
  }

  @Override
  public FutureSource getDelayedTaskRunner() {
    return unboundFuture("delayed task runner");
  }

  @Override
  public AtomicReference getAtomicReference() {
    // The factory's get runs once. The reference itself is shared, so every holder sees a value
    // that any other holder sets.
    return single("screenSize", () -> (AtomicReference)
        com.google.android.apps.gsa.search.core.service.AtomicReferenceFactory.INSTANCE.get());
  }

  @Override
  public CalendarStore getCalendarStore() {
    return single("calendarStore", CalendarStore::new);
  }

  @Override
  public boolean isRtlLayout() {
    // Reads the current configuration on every call, so it follows layout-direction changes such
    // as a switch to a right-to-left locale.
    return getResources().getConfiguration().getLayoutDirection() == android.view.View.LAYOUT_DIRECTION_RTL;
  }

  @Override
  public SourceRankingStats getSearchCoreCache() {
    // Made once, over the phenotype settings, account config, clock and non-UI runner, all passed
    // as method references.
    return single("sourceRankingStats", () -> (SourceRankingStats)
        new com.google.android.apps.gsa.search.core.ranking.SourceRankingStatsFactory(this::getServerConfig,
            this::getSearchPreferences, this.appComponent::getClock, this.appComponent::getNonUiTaskRunner).get());
  }

  @Override
  public LocalEntryStore getLocalEntryStore() {
    return single("localEntryStore", LocalEntryStore::new);
  }

  /** The card image cache, which loads the images through the Now client. */
  private ImageLoader imageCache() {
    // Made once, over the app graph's task runner, the resources and the Now client.
    // getHandlerFactory, getHandlerWorker, getClockFactory, getTimerFactory and both of the Now
    // service's image loaders all hand out this same cache.
    return single("imageCache", () -> new com.google.android.apps.gsa.sidekick.shared.client.cache.ImageCache(
        this.appComponent.taskRunner(), getResources(), getSidekickClient()));
  }

  @Override
  public ImageLoader getHandlerFactory() {
    return imageCache();
  }

  @Override
  public ImageLoader getHandlerWorker() {
    return imageCache();
  }

  @Override
  public Lazy getAccountManager() {
    // A new memoizing Lazy on every call, over the app graph's account manager.
    return DoubleCheck.lazy(this.appComponent::getAccountManager);
  }

  @Override
  public SidekickTokenStore getSidekickTokenStore() {
    return single("sidekickTokenStore", SidekickTokenStore::new);
  }

  @Override
  public LanguagePackManager getLanguagePackManager() {
    return single("languagePackManager", () -> new LanguagePackManager(this.app));
  }

  @Override
  public QueryStore getQueryStore() {
    return single("queryStore", QueryStore::new);
  }

  /**
   * Each call makes a new Lazy, but its get goes through single, so every such Lazy yields the one
   * speaker.
   */
  @Override
  public Lazy getBillingHelper() {
    // The speaker of the hands-free worker's prompts.
    return () -> single("ttsSpeaker", () -> new com.google.android.apps.gsa.search.core.voice.output.TtsSpeaker(this.app));
  }

  @Override
  public EntryDiagnostics getDiagnostics() {
    return single("entryDiagnostics", EntryDiagnostics::new);
  }

  @Override
  public LocationOracleCore getLocationManager() {
    return this.app.locationOracle();
  }

  @Override
  public LocationSettings getGaiaTokenClient() {
    // The factory gets a supplier of a new LocationSettingsImpl over the application; its get runs
    // once.
    return single("locationSettings", () -> (LocationSettings)
        new com.google.android.apps.gsa.search.core.service.GoogleComponentFactory(
            () -> new com.google.android.apps.gsa.search.core.google.LocationSettingsImpl(this.app)).get());
  }

  @Override
  public Lazy getGaiaCache() {
    return unboundLazy("gaia cache");
  }

  @Override
  public NowSyncClient getTrustedDeviceStore() {
    // The sync client reads the sidekick preferences, the same object that SidekickModule uses.
    return single("nowSyncClient", () -> new NowSyncClient(sidekickPreferences()));
  }

  @Override
  public AccountProvider getGaiaAccountManager() {
    return this.app.accountProvider();
  }

  @Override
  public SharedPreferences getSharedPreferences() {
    // Read through the config provider on every call; getPreferences and the
    // preferenceStoreProvider field return the same preferences.
    return this.app.configProvider().getSharedPreferences();
  }

  @Override
  public PreferencesWrapper getAccountPreferences() {
    return this.app.configProvider().getPreferences();
  }

  @Override
  public DetectionListener getMicrodetectionState() {
    // Stored under the key speakerModels; getMicroDetector and the two microdetection fields reach
    // this same listener.
    return single("speakerModels", () -> new DetectionListener(this.app));
  }

  @Override
  public com.google.android.apps.gsa.speech.microdetection.MicroDetector getMicroDetector() {
    // Reads through the field rather than calling getMicrodetectionState, so a change to
    // hotwordServiceProvider changes what this returns too.
    return (com.google.android.apps.gsa.speech.microdetection.MicroDetector) this.hotwordServiceProvider.get();
  }

  @Override
  public Lazy getAssetCache() {
    return unboundLazy("asset cache");
  }

  @Override
  public Provider getMemoryProvider() {
    // A new Provider on every call, which throws when get is called.
    return () -> {
      throw unbound("memory provider");
    };
  }

  @Override
  public ConnectivitySnapshot getTaskDelegate() {
    // A new snapshot on each call: it tracks the requests made under the network as it is now.
    com.google.android.apps.gsa.shared.io.NetworkMonitor monitor = networkMonitor();
    return monitor.getConnectivitySnapshot(monitor.getConnectivityInfo());
  }

  @Override
  public SidekickRequestHelper getInjector() {
    // Made once, over a network client on the sidekick preferences and over the account provider.
    return single("sidekickRequestHelper", () -> new SidekickRequestHelper(
        new com.google.android.apps.gsa.sidekick.main.SidekickNetworkClient(sidekickPreferences()),
        this.app.accountProvider()));
  }

  @Override
  public Provider getFactoryProvider() {
    return () -> {
      throw unbound("factory provider");
    };
  }

  @Override
  public FileStore getFileStore() {
    // Made once, over the application.
    return single("fileStore", () -> new FileStore(this.app));
  }

  @Override
  public Lazy getUrlCache() {
    return unboundLazy("url cache");
  }

  @Override
  public InputStore getInputStore() {
    return single("inputStore", InputStore::new);
  }

  @Override
  public ImageLoader getClockFactory() {
    return imageCache();
  }

  @Override
  public FutureSource getRequestCache() {
    return unboundFuture("request cache");
  }

  @Override
  public TriggerRegistry getTriggerRegistry() {
    return single("triggerRegistry", TriggerRegistry::new);
  }

  @Override
  public FutureSource getWorkQueue() {
    return unboundFuture("work queue");
  }

  @Override
  public GcmRegistrar getGcmRegistrar() {
    return single("gcmRegistrar", GcmRegistrar::new);
  }

  @Override
  public AudioPreferences getCancellationPolicy() {
    // Stored under the key audioPreferences. The hotwordSettingsProvider field and the audio and
    // recognizer factories read this object.
    return single("audioPreferences", AudioPreferences::new);
  }

  @Override
  public CardFactory getCardFactory() {
    return single("cardFactory", CardFactory::new);
  }

  @Override
  public FixProvider getLocationProvider() {
    return this.app.fixProvider();
  }

  @Override
  public Context getResourceProvider() {
    return getContext();
  }

  @Override
  public com.google.android.apps.gsa.sidekick.shared.helper.EntryHelper getIntentFactory() {
    // Returns the one EntryHelper of getEntryHelper.
    return getEntryHelper();
  }

  @Override
  public Clock getClock() {
    return this.appComponent.getClock();
  }

  /** Finds the calendars of this profile in the device's calendar provider. */
  @Override
  public com.google.android.apps.gsa.sidekick.main.calendar.CalendarManager getCalendarManager() {
    // Made once; the work calendar data provider is built over the application context.
    return single("calendarManager", () -> new com.google.android.apps.gsa.sidekick.main.calendar.CalendarManager(
        new com.google.android.apps.gsa.search.shared.multiuser.WorkCalendarDataProvider(getContext())));
  }

  @Override
  public android.appwidget.AppWidgetManager getWidgetManager() {
    // The platform's AppWidgetManager for this context, looked up on every call.
    return android.appwidget.AppWidgetManager.getInstance(getContext());
  }

  @Override
  public com.google.android.apps.gsa.search.core.config.ConfigProvider getConfigProvider() {
    return this.app.configProvider();
  }

  @Override
  public com.google.android.apps.gsa.sidekick.shared.helper.EntryHelper getEntryHelper() {
    return single("entryHelper", com.google.android.apps.gsa.sidekick.shared.helper.EntryHelper::new);
  }

  @Override
  public com.google.android.apps.gsa.sidekick.main.entry.CardFilter getCardFilter() {
    // The same object that getEntryCache returns.
    return getEntryCache();
  }

  /**
   * The reminders helper of the signed-in account, which the reminders plug-in builds; null while
   * no account is signed in. The same helper serves as long as the account stays.
   */
  @Override
  public RemindersHelper getEntryFactory() {
    // The account checker is kept under its key and shared across calls.
    // RemindersHelperProvider.create runs on every call, and its get chooses the helper.
    com.google.android.apps.gsa.sidekick.main.reminders.RemindersAccountChecker accountChecker = single(
        "remindersAccountChecker", com.google.android.apps.gsa.sidekick.main.reminders.RemindersAccountChecker::new);
    return (RemindersHelper) com.google.android.apps.gsa.sidekick.main.reminders.RemindersHelperProvider.create(
        accountChecker, this.app::accountProvider, this::getGateway, this::getContext, this.appComponent::taskRunner).get();
  }

  @Override
  public OptInStrings getDataStore() {
    return single("optInStrings", () -> new OptInStrings(this.app));
  }

  @Override
  public SpeechPipeline getSpeechPipeline() {
    return single("speechPipeline", SpeechPipeline::new);
  }

  @Override
  public Lazy getRemoteCache() {
    return unboundLazy("remote cache");
  }

  @Override
  public Lazy getLocalCache() {
    return unboundLazy("local cache");
  }

  @Override
  public JarRepository getVelourRuntime() {
    return this.app.jarRepository();
  }

  @Override
  public ConfigProvider getConfigFlags() {
    // getConfigFlags and getConfigProvider both return the application's one config provider.
    return this.app.configProvider();
  }

  @Override
  public Lazy getHandsfreeCache() {
    return unboundLazy("handsfree cache");
  }

  @Override
  public com.google.android.apps.gsa.handsfree.HandsFreeSettings getHandsfreeState() {
    // Made once, over the SharedPreferences that the config provider returns at the first call.
    return single("handsFreeSettings", () -> new com.google.android.apps.gsa.handsfree.HandsFreeSettings(getSharedPreferences()));
  }

  /** The one holder of the current recording. */
  private AudioResultListener currentAudio() {
    // The factory is a shared INSTANCE, and its get runs only on the first call. getSpeechUtils,
    // getSharedReference and the two audio fields all return this holder.
    return single("currentAudio", () -> (AudioResultListener)
        com.google.android.apps.gsa.speech.audio2.AudioListenerFactory.INSTANCE.get());
  }

  @Override
  public AudioResultListener getSpeechUtils() {
    return currentAudio();
  }

  @Override
  public Lazy getSpeechCache() {
    return unboundLazy("speech cache");
  }

  @Override
  public HotwordStatsTracker getSpeechRecognizer() {
    // Made once, over the shared preferences.
    return single("hotwordStats", () -> new HotwordStatsTracker(getSharedPreferences()));
  }

  @Override
  public Lazy getOfflineCache() {
    return unboundLazy("offline cache");
  }

  @Override
  public Lazy getStorageCache() {
    return unboundLazy("storage cache");
  }

  @Override
  public RoutingHttpEngine getFileCache() {
    // The app's routing HTTP engine. The recognizer component's httpEngine and the Now service's
    // httpEngine both read it here.
    return this.app.routingHttpEngine();
  }

  @Override
  public Lazy getVoiceActionCache() {
    return unboundLazy("voice action cache");
  }

  @Override
  public AppRegistryProvider getLoggingStore() {
    return single("appRegistry", AppRegistryProvider::new);
  }

  @Override
  public Lazy getNotificationCache() {
    return unboundLazy("notification cache");
  }

  @Override
  public Lazy getAlarmCache() {
    return unboundLazy("alarm cache");
  }

  @Override
  public ImageLoader getTimerFactory() {
    return imageCache();
  }

  @Override
  public ContactStore getContactStore() {
    // Fails on every call.
    throw unbound("contact store");
  }

  @Override
  public PlusAccount getPlusAccount() {
    return single("plusAccount", PlusAccount::new);
  }

  @Override
  public List getTaskList() {
    // Fails on every call.
    throw unbound("task list");
  }

  @Override
  public CardRenderer getCardRenderer() {
    return single("cardRenderer", CardRenderer::new);
  }

  @Override
  public RlzController getTaskScheduler() {
    // Made once. Each time the factory asks, a new core component factory is made over the app
    // graph's listening executor.
    return single("rlzController", () -> (RlzController)
        new com.google.android.apps.gsa.search.core.google.RlzControllerFactory(this::getContext,
            this::getServerConfig,
            () -> new com.google.android.apps.gsa.executor.graph.impl.CoreComponentFactory(
                this.appComponent.getListeningExecutor())).get());
  }

  @Override
  public DeviceLockState getSearchSettings() {
    return single("deviceLockState", () -> new DeviceLockState(this.app));
  }

  @Override
  public SearchSessionInfo getSearchHandler() {
    return single("searchSessionInfo", () -> new SearchSessionInfo(this.appComponent.taskRunner()));
  }

  @Override
  public Lazy getRecentCache() {
    return unboundLazy("recent cache");
  }

  @Override
  public PhenotypeSettings getServerConfig() {
    // The one PhenotypeSettings. The refresh scheduler, ranking stats, idle predictor, RLZ
    // controller, device info and domain properties all read it.
    return single("phenotypeSettings", () -> new PhenotypeSettings(this.app));
  }

  @Override
  public Lazy getResponseCache() {
    return unboundLazy("response cache");
  }

  @Override
  public SearchSettings getSearchDelegate() {
    // Made once, over the shared preferences. The searchIndexProvider and handsfreeConfigProvider
    // fields and the voice IME read it.
    return single("searchSettings", () -> new SearchSettings(getSharedPreferences()));
  }

  @Override
  public AccountConfig getSearchPreferences() {
    // Made once, over the app's config provider.
    return single("accountConfig", () -> new AccountConfig(this.app.configProvider()));
  }

  @Override
  public Lazy getQueryCache() {
    return unboundLazy("query cache");
  }

  @Override
  public SearchUrlHelper getSearchProvider() {
    return this.app.searchUrlHelper();
  }

  @Override
  public Lazy getSearchSession() {
    return unboundLazy("search session");
  }

  @Override
  public SidekickCardBuilder getSidekickCardBuilder() {
    return single("sidekickCardBuilder", SidekickCardBuilder::new);
  }

  @Override
  public Lazy getSuggestCache() {
    return unboundLazy("suggest cache");
  }

  @Override
  public SettingsChangeRefresher getSidekickTaskRunner() {
    // Made once. The factory reads the app graph's time source, the task runner, the context and
    // the flags through method references.
    return single("settingsChangeRefresher", () -> (SettingsChangeRefresher)
        new com.google.android.apps.gsa.sidekick.main.kato.SettingsChangeRefresherFactory(
            this.appComponent::getTimeSource, this.appComponent::taskRunner, this::getContext,
            this.app::configFlags).get());
  }

  @Override
  public IdlePredictor getSidekickInjector() {
    // Made once. The preferences come from the config provider's getPrefs, and a new SidekickState
    // is made each time the factory asks.
    return single("idlePredictor", () -> (IdlePredictor)
        new com.google.android.apps.gsa.sidekick.main.inject.IdlePredictorFactory(
            () -> this.app.configProvider().getPrefs(), this::getServerConfig,
            com.google.android.apps.gsa.sidekick.main.SidekickState::new, this.appComponent::getClock).get());
  }

  @Override
  public SnackbarManager getSnackbarPresenter() {
    // Made once; the undo snackbar of getSnackbarManager wraps this presenter.
    return single("snackbarManager", () -> (SnackbarManager)
        new com.google.android.apps.gsa.sidekick.shared.snackbar.SnackbarManagerFactory(this::getContext,
            this.appComponent::getUiTaskRunner).get());
  }

  @Override
  public HotwordFlagReader getSpeechPreferences() {
    // Made once, over the flags object that the application returns at the first call.
    return single("hotwordFlags", () -> new HotwordFlagReader(this.app.configFlags()));
  }

  @Override
  public SpeechRouter getSpeechRouter() {
    return single("speechRouter", SpeechRouter::new);
  }

  @Override
  public Lazy getSpeechBuffer() {
    return unboundLazy("speech buffer");
  }

  @Override
  public SharedPreferences getPreferences() {
    // The same preferences that getSharedPreferences returns.
    return getSharedPreferences();
  }

  @Override
  public PreferencesWrapper getAccountPrefs() {
    return getAccountPreferences();
  }

  @Override
  public SearchTasks getSearchTasks() {
    return single("searchTasks", SearchTasks::new);
  }

  @Override
  public KatoState getKatoState() {
    return single("katoState", KatoState::new);
  }

  @Override
  public NotificationListener getNotificationListener() {
    return single("notificationListener", NotificationListener::new);
  }

  @Override
  public ListenableFuture getFutureValue() {
    // Each call makes a new future that has already failed.
    return Futures.immediateFailedFuture(unbound("future value"));
  }

  @Override
  public NowNotificationManager getNotificationManager() {
    return single("nowNotificationManager", NowNotificationManager::new);
  }

  @Override
  public SearchPipeline getSearchPipeline() {
    return single("searchPipeline", SearchPipeline::new);
  }

  @Override
  public SystemNotificationManager getEntryInjector() {
    // Made once. The factory gets file storage rooted at a sidekick folder in the app's files dir,
    // a StorageCache constructor, the system notification manager, the clock and the dump
    // registry.
    return single("systemNotificationManager", () -> (SystemNotificationManager)
        new com.google.android.apps.gsa.sidekick.main.inject.NotificationHelperFactory(
            this.appComponent::getNotificationManager, this.appComponent::getClock,
            () -> new com.google.android.apps.gsa.storage.FileStorage(new java.io.File(this.app.getFilesDir(), "sidekick")),
            com.google.android.apps.gsa.storage.StorageCache::new, this.appComponent::dumpableRegistry).get());
  }

  @Override
  public Lazy getStatCache() {
    return unboundLazy("stat cache");
  }

  @Override
  public NowCardsController2 getHistoryRecorder() {
    // Made once, over the application and the entry controller it returns at that moment.
    return single("nowCardsController", () -> new NowCardsController2(this.app, this.app.entryController()));
  }

  @Override
  public Lazy getPlayerCache() {
    return unboundLazy("player cache");
  }

  @Override
  public Lazy getTimelineCache() {
    return unboundLazy("timeline cache");
  }

  @Override
  public FlagReader getSearchEngine() {
    return single("flagReader", () -> new FlagReader(this.app.configProvider()));
  }

  @Override
  public Lazy getSearchBackend() {
    return unboundLazy("search backend");
  }

  @Override
  public AccountState getSearchCore() {
    return single("accountState", AccountState::new);
  }

  @Override
  public Lazy getSearchQueue() {
    return unboundLazy("search queue");
  }

  @Override
  public Map getPropertyMap() {
    // Made once, from the get of the shared provider instance.
    return single("propertyMap", () -> (Map)
        com.google.android.apps.gsa.search.core.service.SynchronizedMapProvider.INSTANCE.get());
  }

  @Override
  public CorpusRegistry getSearchContext() {
    return single("corpusRegistry", () -> {
      // The registry starts with the corpora that ship with the app.
      CorpusRegistry registry = new CorpusRegistry();
      // The whole raw resource is read into memory before it is parsed.
      StringBuilder json = new StringBuilder();
      // The try-with-resources closes the reader even when parsing fails, and the bytes are
      // decoded as UTF-8.
      try (java.io.Reader in = new java.io.InputStreamReader(this.app.getResources().openRawResource(
          com.google.android.libraries.viewbuilder.R.raw.default_corpora), java.nio.charset.StandardCharsets.UTF_8)) {
        com.google.common.io.CharStreams.copy(in, json);
        registry.setCorporaConfig(com.google.android.apps.gsa.search.core.CorporaConfig.fromJson(json.toString()));
      } catch (java.io.IOException | org.json.JSONException e) {
        throw new IllegalStateException("The default corpora do not load", e);
      }
      return registry;
    });
  }

  @Override
  public Lazy getCookieCache() {
    return unboundLazy("cookie cache");
  }

  @Override
  public SidekickCardStore getSidekickCardStore() {
    return single("sidekickCardStore", SidekickCardStore::new);
  }

  @Override
  public VelourState getVelourState() {
    return single("velourState", VelourState::new);
  }

  @Override
  public Provider getSearchAuth() {
    return () -> {
      throw unbound("search auth");
    };
  }

  @Override
  public AccountConfigStore getPreferenceStore() {
    return single("accountConfigStore", AccountConfigStore::new);
  }

  @Override
  public SearchHost getSearchHost() {
    return single("searchHost", SearchHost::new);
  }

  /** The recognizer, as the transcription and sound search workers wait for it. */
  @Override
  public FutureSource getSearchStats() {
    // Each call gives a new FutureSource, but all of them yield the one future of
    // recognizerFuture.
    return this::recognizerFuture;
  }

  @Override
  public SearchboxClient getSearchboxClient() {
    return single("searchboxClient", SearchboxClient::new);
  }

  @Override
  public SearchboxState getSearchboxState() {
    // The searchbox state reads the search service's session states, which live in that service.
    throw unbound("searchbox state outside the search service");
  }

  @Override
  public Lazy getSearchboxCache() {
    return unboundLazy("searchbox cache");
  }

  @Override
  public ApiProxyFactory getApiProxyFactory() {
    return single("apiProxyFactory", ApiProxyFactory::new);
  }

  @Override
  public com.google.android.apps.gsa.search.core.NowOptInSettings getNowOptInSettings() {
    return this.app.nowOptInSettings();
  }

  @Override
  public PlayerState getPlayerState() {
    return single("playerState", PlayerState::new);
  }

  @Override
  public ClearcutLogger getLoggingSession() {
    return single("clearcutLogger", ClearcutLogger::new);
  }

  @Override
  public TrainingSession getTrainingSession() {
    throw unbound("training session");
  }

  @Override
  public Provider getTrainingStore() {
    return () -> {
      throw unbound("training store");
    };
  }

  @Override
  public Lazy getTrainingCache() {
    return unboundLazy("training cache");
  }

  @Override
  public Lazy getTrainingQueue() {
    return unboundLazy("training queue");
  }

  @Override
  public SnackbarManager2 getSnackbarManager() {
    // Made once, over the context and the one snackbar presenter.
    return single("undoSnackbar", () -> (SnackbarManager2)
        new com.google.android.apps.gsa.sidekick.shared.snackbar.UndoSnackbarControllerFactory(this::getContext,
            this::getSnackbarPresenter).get());
  }

  @Override
  public Set getEnabledFeatures() {
    // Fails on every call.
    throw unbound("enabled feature set");
  }

  @Override
  public MultiUserState getMultiUserState() {
    return single("multiUserState", MultiUserState::new);
  }

  @Override
  public Lazy getTaskCache() {
    // A new memoizing Lazy on every call, over the application's background task manager.
    return DoubleCheck.lazy(this.app::backgroundTaskManager);
  }

  @Override
  public VelourReleaseState getVelourBinder() {
    return this.app.velourReleaseState();
  }

  @Override
  public BackgroundTaskScheduler getTasks() {
    // A new provider on every call, and its result is not kept here; getTasksCache memoizes one
    // result per Lazy.
    return (BackgroundTaskScheduler) new com.google.android.apps.gsa.tasks.TaskSchedulerProvider(
        this.app::backgroundTaskManager).get();
  }

  @Override
  public Lazy getTasksCache() {
    // Each Lazy calls getTasks once on its first get and then keeps that scheduler.
    return DoubleCheck.lazy(this::getTasks);
  }

  @Override
  public AudioResultListener getSharedReference() {
    return currentAudio();
  }

  @Override
  public Lazy getSharedRegistry() {
    return unboundLazy("shared registry");
  }

  @Override
  public AudioSessionConfig getSearchState() {
    return this.app.audioSessionConfig();
  }

  @Override
  public Lazy getOrchestrator() {
    return unboundLazy("orchestrator");
  }

  @Override
  public SidekickManager getSidekickManager() {
    return single("sidekickManager", SidekickManager::new);
  }

  @Override
  public Lazy getPendingCache() {
    return unboundLazy("pending cache");
  }

  @Override
  public FutureSource getCacheHub() {
    return unboundFuture("cache hub");
  }

  @Override
  public FutureSource getDispatcher() {
    return unboundFuture("dispatcher");
  }

  @Override
  public BackgroundRunner getBackgroundRunner() {
    return single("backgroundRunner", BackgroundRunner::new);
  }

  @Override
  public CoreEntryManager getCoreEntryManager() {
    return single("coreEntryManager", CoreEntryManager::new);
  }

  /**
   * What the recognizer's voice requests read of the app (RecognizerComponent): its settings,
   * eligibility, device, location, network and biasing data; one for the app.
   */
  @Override
  public RecognizerComponent getMicrophoneInput() {
    // single runs recognizerComponent only on the first call; after that its parts are fixed.
    return single("recognizerComponent", this::recognizerComponent);
  }

  private RecognizerComponent recognizerComponent() {
    // Eligibility, device info, location and settings are built once here and captured by the
    // anonymous class below. They are held as Object because their factories' get is untyped, and
    // the getters cast them.
    Object eligibility = new com.google.android.apps.gsa.speech.clientinfo.ClientEligibilityFactory(
        this::getNowOptInSettings, this::getSearchPreferences, this.app::accountProvider,
        this::getSearchState, this::gsaConfigFlags).get();
    // SDK_INT and the spoken language are read through suppliers, so the spoken language is read
    // again from the audio session config each time the device info asks.
    Object deviceInfo = new com.google.android.apps.gsa.speech.clientinfo.DeviceInfoFactory(
        () -> android.os.Build.VERSION.SDK_INT, this::getContext,
        () -> (Supplier) () -> getSearchState().getSpokenLanguage(), this::getServerConfig,
        this::getSearchPreferences).get();
    // The location provider reads the location settings and the location oracle through method
    // references.
    Object location = new com.google.android.apps.gsa.search.core.voice.TtsEngineFactory(
        new com.google.android.apps.gsa.search.core.voice.LocationProviderFactory(
            this::getGaiaTokenClient, this::getLocationManager)).get();
    // Each time the factory asks, it gets a new SettingsSupplier over the config provider.
    Supplier settings = (Supplier) new com.google.android.apps.gsa.search.core.voice.SupplierFactory(
        () -> new com.google.android.apps.gsa.service.settings.impl.SettingsSupplier(
            getConfigFlags())).get();
    // Biasing data is read over the application context.
    com.google.android.apps.gsa.speech.context.ContextDataProvider biasing =
        new com.google.android.apps.gsa.speech.context.ContextDataProviderImpl(getContext());
    com.google.android.apps.gsa.speech.voicesearch.VoiceSearchConfig voiceSearchConfig =
        new com.google.android.apps.gsa.speech.voicesearch.VoiceSearchConfig();
    // The getters below that call back into this component read the shared objects on every call,
    // while the captured locals stay as they were when the component was made.
    return new RecognizerComponent() {
      @Override public com.google.android.apps.gsa.speech.voicesearch.VoiceSearchConfig getVoiceSearchConfig() {
        return voiceSearchConfig;
      }
      @Override public com.google.android.apps.gsa.speech.clientinfo.ClientEligibility getClientEligibility() {
        return (com.google.android.apps.gsa.speech.clientinfo.ClientEligibility) eligibility;
      }
      @Override public com.google.android.apps.gsa.speech.clientinfo.DeviceInfo getDeviceInfo() {
        return (com.google.android.apps.gsa.speech.clientinfo.DeviceInfo) deviceInfo;
      }
      @Override public com.google.android.apps.gsa.speech.location.VoiceLocationProvider getSpeechCapabilities() {
        return (com.google.android.apps.gsa.speech.location.VoiceLocationProvider) location;
      }
      @Override public com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper getPreferences() {
        return getAccountPreferences();
      }
      @Override public Supplier getExperimentSupplier() {
        return settings;
      }
      @Override public com.google.android.apps.gsa.speech.results.RecognitionResultSource getSpeechLog() {
        return getSearchState();
      }
      @Override public com.google.android.apps.gsa.shared.io.HttpEngine httpEngine() {
        return getFileCache();
      }
      @Override public Context getAppContext() {
        return getContext();
      }
      @Override public FileStore getConnectivityContext() {
        return getFileStore();
      }
      @Override public com.google.android.apps.gsa.search.core.google.SearchUrlHelper getGoogleSettings() {
        return getSearchProvider();
      }
      @Override public HotwordFlagReader getSpeechSettings() {
        return getSpeechPreferences();
      }
      @Override public com.google.android.apps.gsa.speech.context.ContextDataProvider getRecognitionConfig() {
        return biasing;
      }
    };
  }

  @Override
  public RecognizerEnvironment getSpeechSessionFactory() {
    // A new SpeechComponentImpl on every call; it reads this component's package fields.
    return new SpeechComponentImpl(this);
  }

  @Override
  public SearchDomainProperties searchDomainProperties() {
    // Made once, over the config provider and the phenotype settings.
    return single("searchDomainProperties", () -> new SearchDomainProperties(this.app.configProvider(),
        getServerConfig()));
  }

  @Override
  public ShortcutInstaller shortcutInstaller() {
    return this.appComponent.getShortcutInstaller();
  }

  @Override
  public TaskRunner taskRunner() {
    return this.appComponent.taskRunner();
  }

  // VelvetInjectorComponent: each inject call fills its target through the target's members
  // injector, over the objects above; a target that the first commit gives no injected fields is
  // left as it is.

  /** The one current speech level, which the recognizer sets and the level views read. */
  @Override
  public SpeechLevelSource getSpeechLevelSource() {
    return speechLevelSource();
  }

  SpeechLevelSource speechLevelSource() {
    // The audio factory, the recognition service and the voice IME all reach the level through
    // this method, so they share one object.
    return single("speechLevelSource", SpeechLevelSource::new);
  }

  @Override
  public void injectGoogleNowRemoteService(GoogleNowRemoteService googleNowRemoteService) {
    injectNowService(googleNowRemoteService);
  }

  /** What the Now service's binder reads: the app's own objects, and the service's helpers over them. */
  private void injectNowService(GoogleNowRemoteService service) {
    // The entries graph is made once, and this same object is captured by entryProvider,
    // remoteServiceDelegate and triggerHandler below, so it has to exist before they are assigned.
    com.google.android.apps.gsa.sidekick.main.entry.TaskGraph entries = single("nowServiceEntries",
        () -> new com.google.android.apps.gsa.sidekick.main.entry.TaskGraph(this.app, getGateway(),
            this.app.entryController()));
    // These are plain field writes, and most are providers that reach this component only when the
    // service calls get.
    service.accountProvider = this.app::accountProvider;
    service.imageLoader = this::imageCache;
    service.alternateImageLoader = this::getHandlerFactory;
    service.audioEventBus = this.appComponent::getClock;
    // Lambdas that go through single give the service one object across gets; the other lambdas
    // make a new object on every get.
    service.calendarEntryHelper = () -> single("calendarEntryHelper",
        () -> new com.google.android.apps.gsa.sidekick.main.calendar.CalendarEntryHelper(this.app,
            this.app.calendarDataProvider()));
    service.configFlags = this::gsaConfigFlags;
    service.entryProvider = entries;
    service.executedUserActionStore = this::getInjectionRegistry;
    service.extraDexRegistry = this::getGateway;
    // A new FeatureChecker on every get, over the current flags.
    service.featureChecker = () -> new com.google.android.apps.gsa.shared.util.FeatureChecker(gsaConfigFlags());
    service.fixProvider = this::getLocationProvider;
    service.httpEngine = this::getFileCache;
    service.idlePredictor = this::getSidekickInjector;
    // The loader's supplier builds a new image viewer supplier and asks it each time it is called.
    service.imageViewerLoader = new GoogleNowRemoteService.ImageViewerLoader(() -> imageViewerFutureSupplier().get());
    // A new language checker on every get; its last binding is a supplier of null.
    service.languageChecker = () -> new com.google.android.apps.gsa.speech.language.check.ProviderFactory(
        this::getFileCache, this::getSearchProvider, this::taskRunner, this::getSidekickEntryStore,
        this.app::accountProvider, this::gsaConfigFlags, () -> null).get();
    service.locationStateHelper = () -> new com.google.android.apps.gsa.sidekick.main.location.LocationStateHelper(
        (com.google.android.apps.gsa.sidekick.main.location.SidekickLocationListener) this.app.sidekickLocationListener());
    service.notificationDispatcher = () -> new com.google.android.apps.gsa.sidekick.main.notifications.NotificationDispatcher(
        this.appComponent.getClock(), getInjectionRegistry());
    service.notificationEntryStore = () -> single("notificationEntryStore",
        com.google.android.apps.gsa.sidekick.main.notifications.NotificationEntryStore::new);
    service.nowOptInSettings = this::getNowOptInSettings;
    service.permissionChecker = () -> new com.google.android.apps.gsa.shared.util.permissions.PermissionChecker(this.app);
    service.preferences = this::getAccountPrefs;
    service.remindersAvailability = () -> new com.google.android.apps.gsa.reminders.RemindersAvailability(
        new com.google.android.apps.gsa.reminders.ReminderSettings(getSharedPreferences()), this.app.accountProvider());
    // Not a provider: a factory built once per injection. It gets the shared entries graph and a
    // configuration source whose future is already failed.
    service.remoteServiceDelegate = new com.google.android.apps.gsa.sidekick.main.remoteservice.RemoteServiceDelegateFactory(
        () -> unboundFuture("now service configuration"), () -> entries, this::getLocationManager,
        this::getNowOptInSettings, this::getDataStore, com.google.android.apps.gsa.sidekick.main.cards.ExpirableCardBase::new,
        this::getSearchProvider, this::getEntryRenderer, this.appComponent::getClock, this::getInjector,
        this::getInjectionRegistry, this::gsaConfigFlags);
    // A new history SearchSettings on every get, over the shared preferences. This is a different
    // class from the SearchSettings of getSearchDelegate.
    service.searchSettings = () -> new com.google.android.apps.gsa.search.core.history.SearchSettings(getSharedPreferences());
    service.sidekickModule = this::getSidekickEntryStore;
    service.sidekickRequestHelper = this::getInjector;
    service.staticMapProvider = () -> single("staticMapProvider",
        com.google.android.apps.gsa.sidekick.main.inject.StaticMapProviderImpl::new);
    service.taskExecutor = this::getExecutorService;
    service.taskRunner = this::taskRunner;
    service.trainingQuestionManager = this.app::trainingQuestionManager;
    // A new handler on every get, over the sidekick request helper and the shared entries graph.
    service.triggerHandler = () -> new com.google.android.apps.gsa.sidekick.main.trigger.TriggerHandler(getInjector(), entries);
  }

  @Override
  public void injectGoogleRecognitionService(GoogleRecognitionService googleRecognitionService) {
    // A new members injector on every call, fed the UI runner, the hotword flags and the shared
    // speech level source.
    new com.google.android.voicesearch.serviceapi.GoogleRecognitionServiceMembersInjector(
        this.appComponent::getUiTaskRunner, this::getSpeechPreferences, this::speechLevelSource)
        .injectMembers(googleRecognitionService);
  }

  @Override
  public void injectIntentApiActivity(IntentApiActivity intentApiActivity) {
    // A new members injector on every call; the account provider and audio session config are read
    // through the application's method references.
    new com.google.android.voicesearch.intentapi.IntentApiActivityMembersInjector(this::getGateway,
        this::getDataStore, this::getSpeechPreferences, this.app::accountProvider, this.appComponent::getUiTaskRunner,
        this.app::audioSessionConfig).injectMembers(intentApiActivity);
  }

  @Override
  public void injectIntentApiReceiver(IntentApiReceiver intentApiReceiver) {
    // The no-op injector sets nothing, so the receiver keeps the field values it already has.
    dagger.internal.MembersInjectors.noOp().injectMembers(intentApiReceiver);
  }

  @Override
  public void injectLanguagePackIntentService(LanguagePackIntentService languagePackIntentService) {
    dagger.internal.MembersInjectors.noOp().injectMembers(languagePackIntentService);
  }

  @Override
  public void injectLanguagePackService(LanguagePackService languagePackService) {
    dagger.internal.MembersInjectors.noOp().injectMembers(languagePackService);
  }

  @Override
  public void injectRemoteSearchService(RemoteSearchService remoteSearchService) {
    // Handed to the application's own inject for this type.
    this.app.inject(remoteSearchService);
  }

  @Override
  public void injectSearchActivity(SearchActivity searchActivity) {
    this.app.inject(searchActivity);
  }

  @Override
  public void injectStartUpReceiver(StartUpReceiver startUpReceiver) {
    dagger.internal.MembersInjectors.noOp().injectMembers(startUpReceiver);
  }

  @Override
  public void injectTrafficIntentService(TrafficIntentService trafficIntentService) {
    dagger.internal.MembersInjectors.noOp().injectMembers(trafficIntentService);
  }

  @Override
  public void injectTriggerConditionReevaluationService(
      TriggerConditionReevaluationService triggerConditionReevaluationService) {
    // Gives the service the application's entry controller through a method reference, read when
    // the service asks for it.
    new com.google.android.apps.gsa.sidekick.main.entry.TriggerConditionServiceInjector(this.app::entryController)
        .injectMembers(triggerConditionReevaluationService);
  }

  @Override
  public void injectTriggerConditionSchedulerService(
      TriggerConditionSchedulerService triggerConditionSchedulerService) {
    dagger.internal.MembersInjectors.noOp().injectMembers(triggerConditionSchedulerService);
  }

  @Override
  public void injectUdcSettingBroadcastReceiver(UdcSettingBroadcastReceiver udcSettingBroadcastReceiver) {
    dagger.internal.MembersInjectors.noOp().injectMembers(udcSettingBroadcastReceiver);
  }

  @Override
  public void injectULROptInService(ULROptInService uLROptInService) {
    dagger.internal.MembersInjectors.noOp().injectMembers(uLROptInService);
  }

  @Override
  public void injectUpdateIcingCorporaService(UpdateIcingCorporaService updateIcingCorporaService) {
    // The icing service fills itself through the application (BoundedExecutor) on create.
    dagger.internal.MembersInjectors.noOp().injectMembers(updateIcingCorporaService);
  }

  @Override
  public void injectVelourService(VelourService velourService) {
    this.app.inject(velourService);
  }

  @Override
  public void injectVelvetBackgroundTasksIntentService(
      VelvetBackgroundTasksIntentService velvetBackgroundTasksIntentService) {
    this.app.inject(velvetBackgroundTasksIntentService);
  }

  @Override
  public void injectVerificationService(VerificationService verificationService) {
    this.app.inject(verificationService);
  }

  @Override
  public void injectVoiceCommandActivity(VoiceCommandActivity voiceCommandActivity) {
    // A new members injector on every call, over the extra-dex registry, hotword flags, account
    // provider and audio session config.
    new com.google.android.voicesearch.intentapi.VoiceCommandActivityMembersInjector(this::getGateway,
        this::getSpeechPreferences, this.app::accountProvider, this.app::audioSessionConfig)
        .injectMembers(voiceCommandActivity);
  }

  @Override
  public void injectVoiceImeService(VoiceInputMethodService voiceInputMethodService) {
    // A new members injector on every call. The voice IME gets a new AlternatesProvider each time
    // it asks, and the shared speech level source.
    new com.google.android.apps.gsa.voiceime.VoiceImeMembersInjector(this::getGateway, this::getSpeechPreferences,
        this.appComponent::taskRunner, this.app::accountProvider, this::getSearchDelegate, this.app::audioSessionConfig,
        com.google.android.apps.gsa.speech.alternates.AlternatesProvider::new, this::speechLevelSource,
        com.google.android.apps.gsa.shared.logger.ErrorReporter::getInstance).injectMembers(voiceInputMethodService);
  }

  @Override
  public void injectZipDownloadProcessorService(ZipDownloadProcessorService zipDownloadProcessorService) {
    dagger.internal.MembersInjectors.noOp().injectMembers(zipDownloadProcessorService);
  }
}
