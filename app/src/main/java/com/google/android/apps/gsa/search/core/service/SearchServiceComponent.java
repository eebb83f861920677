/*
 * Exposes the search service's object graph through accessor methods: each abstract method hands a
 * caller one object, and the implementation decides how that object is built and shared. Most take
 * no argument and return a state holder, settings object, task runner or proxy factory; a few take
 * a request or handler and return an object made for it. Raw dagger.Lazy and javax.inject.Provider
 * returns let callers put off building until get(). Default methods rely only on the abstract
 * accessors: they forward under a second name, wrap one in a lambda, or build a small value from
 * them.
 */
package com.google.android.apps.gsa.search.core.service;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.os.PowerManager;

import com.google.android.apps.gsa.handsfree.HandsfreeConfig;
import com.google.android.apps.gsa.handsfree.HandsfreeManager;
import com.google.android.apps.gsa.injection.CoreComponent;
import com.google.android.apps.gsa.languagepack.LanguagePackManager;
import com.google.android.apps.gsa.location.LocationOracleCore;
import com.google.android.apps.gsa.query.dispatch.api.QueryDispatchRequest;
import com.google.android.apps.gsa.query.dispatch.api.QueryDispatcher;
import com.google.android.apps.gsa.search.core.FlagReader;
import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.search.core.OptInStrings;
import com.google.android.apps.gsa.search.core.SearchController;
import com.google.android.apps.gsa.search.core.SearchCore;
import com.google.android.apps.gsa.search.core.SearchHistory;
import com.google.android.apps.gsa.search.core.apps.registry.AppRegistryProvider;
import com.google.android.apps.gsa.search.core.cache.HistogramCache;
import com.google.android.apps.gsa.search.core.cache.persist.PersistedStatsManager;
import com.google.android.apps.gsa.search.core.cache.store.CacheStore;
import com.google.android.apps.gsa.search.core.config.AccountConfig;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.apps.gsa.search.core.discourse.DiscourseContextHelper;
import com.google.android.apps.gsa.search.core.google.LocationSettings;
import com.google.android.apps.gsa.search.core.google.SearchDomainProperties;
import com.google.android.apps.gsa.search.core.google.SearchSessionInfo;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.http.PrefetchThrottle;
import com.google.android.apps.gsa.search.core.http.SearchResultFetcher;
import com.google.android.apps.gsa.search.core.prefetch.PrefetchScheduler;
import com.google.android.apps.gsa.search.core.preferences.AccountConfigStore;
import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;
import com.google.android.apps.gsa.search.core.ranking.SourceRankingStats;
import com.google.android.apps.gsa.search.core.service.api.HybridUiService;
import com.google.android.apps.gsa.search.core.settings.SearchSettings;
import com.google.android.apps.gsa.search.core.state.ActionLoggingState;
import com.google.android.apps.gsa.search.core.state.ActionState;
import com.google.android.apps.gsa.search.core.state.ActionStateHolder;
import com.google.android.apps.gsa.search.core.state.ActionVeLoggingState;
import com.google.android.apps.gsa.search.core.state.AudioState;
import com.google.android.apps.gsa.search.core.state.ConnectivityState;
import com.google.android.apps.gsa.search.core.state.ConversationState;
import com.google.android.apps.gsa.search.core.state.CustomTabsState;
import com.google.android.apps.gsa.search.core.state.DiscreetVoiceState;
import com.google.android.apps.gsa.search.core.state.DoodleState;
import com.google.android.apps.gsa.search.core.state.HandsFreeState;
import com.google.android.apps.gsa.search.core.state.HotwordController;
import com.google.android.apps.gsa.search.core.state.KontikiResultState;
import com.google.android.apps.gsa.search.core.state.NativeSrpState;
import com.google.android.apps.gsa.search.core.state.NotificationActionState;
import com.google.android.apps.gsa.search.core.state.NowMainStreamState;
import com.google.android.apps.gsa.search.core.state.NowState;
import com.google.android.apps.gsa.search.core.state.PhenotypeState;
import com.google.android.apps.gsa.search.core.state.PivotPanelsState;
import com.google.android.apps.gsa.search.core.state.PumpkinState;
import com.google.android.apps.gsa.search.core.state.RecognitionState;
import com.google.android.apps.gsa.search.core.state.ResultState;
import com.google.android.apps.gsa.search.core.state.SearchGraphState;
import com.google.android.apps.gsa.search.core.state.SearchPlateState;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.SearchboxState;
import com.google.android.apps.gsa.search.core.state.ServiceState;
import com.google.android.apps.gsa.search.core.state.SoundSearchState;
import com.google.android.apps.gsa.search.core.state.StateEventBus;
import com.google.android.apps.gsa.search.core.state.StateManager;
import com.google.android.apps.gsa.search.core.state.StateRouter;
import com.google.android.apps.gsa.search.core.state.StreamParsingState;
import com.google.android.apps.gsa.search.core.state.TelemetryState;
import com.google.android.apps.gsa.search.core.state.TranscriptionState;
import com.google.android.apps.gsa.search.core.state.TtsState;
import com.google.android.apps.gsa.search.core.state.TypedState;
import com.google.android.apps.gsa.search.core.state.UiState;
import com.google.android.apps.gsa.search.core.state.VoiceOnboardingState;
import com.google.android.apps.gsa.search.core.state.VoiceSearchState;
import com.google.android.apps.gsa.search.core.state.VoiceState;
import com.google.android.apps.gsa.search.core.state.WebAppState;
import com.google.android.apps.gsa.search.core.state.WebViewRenderState;
import com.google.android.apps.gsa.search.shared.multiuser.WorkDataConnection;
import com.google.android.apps.gsa.search.shared.stats.SearchStats;
import com.google.android.apps.gsa.searchbox.client.gsa.service.SearchboxClient;
import com.google.android.apps.gsa.shared.api.ShortcutInstaller;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.io.ConnectivitySnapshot;
import com.google.android.apps.gsa.shared.io.CookieStore;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.io.RoutingHttpEngine;
import com.google.android.apps.gsa.shared.io.StreamFactory;
import com.google.android.apps.gsa.shared.logger.EventLogger2;
import com.google.android.apps.gsa.shared.query.QueryTaskHandler;
import com.google.android.apps.gsa.shared.query.policy.RequestPolicy;
import com.google.android.apps.gsa.shared.util.CacheManager;
import com.google.android.apps.gsa.shared.util.ImageLoader;
import com.google.android.apps.gsa.shared.util.UserPreferences2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;
import com.google.android.apps.gsa.shared.util.device.DeviceStateMonitor;
import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;
import com.google.android.apps.gsa.shared.util.metrics.MetricsTracker;
import com.google.android.apps.gsa.shared.velour.VelourManager;
import com.google.android.apps.gsa.shared.velour.proxy.ApiProxyFactory;
import com.google.android.apps.gsa.shared.velour.proxy.ApiProxyHandler;
import com.google.android.apps.gsa.sidekick.main.NowSyncClient;
import com.google.android.apps.gsa.sidekick.main.SidekickConfig;
import com.google.android.apps.gsa.sidekick.main.SidekickModule;
import com.google.android.apps.gsa.sidekick.main.entry.EntryController;
import com.google.android.apps.gsa.speech.audio.AudioRouter;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.apps.gsa.speech.audio.route.AudioRouteConfig;
import com.google.android.apps.gsa.speech.audio.sound.SoundManager;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.speech.recognition.parsing.SpeechResultParser;
import com.google.android.apps.gsa.tasks.BackgroundTaskScheduler;
import com.google.android.apps.gsa.velour.FeatureUsageTracker;
import com.google.android.apps.gsa.velour.dynamichosts.api.DynamicHostProxy;
import com.google.android.apps.gsa.velour.dynamichosts.api.DynamicHostRequest;
import com.google.android.apps.gsa.velour.jar.VelourReleaseState;
import com.google.android.libraries.clock.Clock;
import com.google.android.libraries.velour.api.ActivityIntentStarter;
import com.google.common.base.Supplier;

import java.util.Map;
import dagger.Lazy;
import javax.inject.Provider;

/**
 * Several accessors share a return type (ApiProxyFactory, FutureSource, TaskRunner, SearchState,
 * NetworkMonitor, Lazy). At a call site, only the method name picks one binding over another, so
 * swapping two such calls still compiles but reads a different object.
 */
public interface SearchServiceComponent {
  /**
   * Takes the dispatch request the handler serves. Its return type is the imported
   * shared.query.QueryTaskHandler, not the shared.task.QueryTaskHandler that getQueryTaskHandler
   * builds per corpus, so results of the two are not interchangeable.
   */
  QueryTaskHandler queryTaskHandler(QueryDispatchRequest request);

  /**
   * Like queryTaskHandler, this takes the request the proxy is made for; the interface does not
   * say whether equal requests give back the same proxy.
   */
  DynamicHostProxy dynamicHostProxy(DynamicHostRequest dynamicHostRequest);

  /**
   * Members injection: fills the injected members of a service that already exists, since nothing
   * here constructs the argument. searchService() is the accessor that returns a SearchService
   * from the graph instead.
   */
  void inject(SearchService searchService);

  /**
   * Takes the imported velour.proxy.ApiProxyHandler, while getVelourBinding takes
   * velour.api.ApiProxyHandler, a different type with the same simple name, so a handler of one
   * kind cannot be passed to the other.
   */
  HybridUiService hybridUiService(ApiProxyHandler apiProxyHandler);

  DumpableRegistry dumpableRegistry();

  GsaConfigFlags gsaConfigFlags();

  android.support.v4.content.LocalBroadcastManager supportLibraryHelper();

  PackageManager packageManager();

  DeviceStateMonitor deviceStateMonitor();

  PowerManager powerManager();

  WorkDataConnection workDataConnection();

  UserPreferences2 userPreferences();

  TaskExecutor taskExecutor();

  /** The task runner of the service, as the search graph worker names it. */
  TaskRunner getTaskRunner();

  /** A new scope of the given name for one task graph, on the service's background executor. */
  com.google.android.apps.gsa.taskgraph.runtime.scope.GraphScope getGraphScope(
      com.google.android.apps.gsa.taskgraph.runtime.scope.GraphScopeKey key);

  /**
   * getQueryTaskHandler binds every handler it builds to the runner returned here, so tasks of all
   * corpus handlers queue on this one runner.
   */
  TaskRunnerNonUi taskRunnerNonUi();

  TaskRunnerUi taskRunnerUi();

  MetricsTracker metricsTracker();

  /**
   * Raw Supplier: get() returns Object, so the caller casts to the future type it expects, and a
   * wrong cast fails only at run time.
   */
  Supplier imageViewerFutureSupplier();

  String clientName();

  Clock audioEventBus();

  EventLogger2 eventLogger();

  ContentResolver contentResolver();

  CacheManager cacheManager();

  /**
   * One of ten ApiProxyFactory accessors (apiProxyFactory, velour, dynamic, search, state,
   * service, session, ui, background and default). They are separate methods of one type, and the
   * interface itself does not require them to be different instances.
   */
  ApiProxyFactory apiProxyFactory();

  ApiProxyFactory velourApiProxyFactory();

  ExtraDexRegistry extraDexRegistry();

  SearchCore searchCore();

  CookieStore cookieStore();

  SidekickModule sidekickModule();

  SearchStats searchStats();

  /**
   * A Lazy from the graph holds off building the controller until get(). The type is raw, so get()
   * returns Object and callers cast.
   */
  Lazy lazyCoreController();

  DiscourseContextHelper discourseContextHelper();

  Lazy lazyCoreDispatcher();

  EntryController entryController();

  Lazy lazyCoreMonitor();

  FeatureUsageTracker featureUsageTracker();

  /**
   * isEnabled, sourceName and configVersion expose plain values rather than services.
   * configVersion is a boxed Integer, so it may be null, and unboxing a null throws
   * NullPointerException.
   */
  boolean isEnabled();

  String sourceName();

  Integer configVersion();

  SensorManager sensorManager();

  AudioRouter audioRouter();

  AudioRouteConfig audioRouteConfig();

  /**
   * futureSource, backgroundFutureSource, sharedFutureSource and uiFutureSource all return
   * FutureSource, so only the name tells a caller which binding it gets.
   */
  FutureSource futureSource();

  SourceRankingStats sourceRankingStats();

  ImageLoader imageLoader();

  LanguagePackManager languagePackManager();

  LocationOracleCore locationOracle();

  LocationSettings locationSettings();

  NowSyncClient nowSyncClient();

  /**
   * getHostedModuleP wraps this accessor in a Lazy that calls it again on each get().
   */
  AccountProvider accountProvider();

  SharedPreferences sharedPreferences();

  PreferencesWrapper preferencesWrapper();

  ConnectivitySnapshot connectivitySnapshot();

  /** Gives the connectivity snapshot on each get, for workers that take one per request. */
  javax.inject.Provider getHostedModuleM();

  /**
   * getHostedModuleD wraps this accessor. The shape of the store comes from here, not from that
   * Lazy.
   */
  FileStore fileStore();

  Lazy lazyIoHelper();

  com.google.android.apps.gsa.shared.io.NetworkMonitor streamFactory();

  FutureSource backgroundFutureSource();

  /**
   * getSidekickConfig forwards here, so both names return what this returns.
   */
  SidekickConfig sidekickConfig();

  OptInStrings optInStrings();

  Lazy lazyConfigHelper();

  ConfigProvider configProvider();

  RoutingHttpEngine routingHttpEngine();

  AppRegistryProvider appRegistryProvider();

  SearchSessionInfo searchSessionInfo();

  PhenotypeSettings phenotypeSettings();

  /**
   * getHostedModuleR wraps this accessor lazily; each get() of that Lazy calls this method again.
   */
  SearchSettings searchSettings();

  AccountConfig accountConfig();

  SearchUrlHelper searchUrlHelper();

  /**
   * getFilterState forwards here, so the flag reader is reachable under both names.
   */
  HotwordFlagReader hotwordFlagReader();

  QueryDispatcher queryDispatcher();

  NowOptInSettings nowOptInSettings();

  FlagReader flagReader();

  SearchHistory searchHistory();

  /**
   * Raw Map: keys and values come back as Object, so every lookup needs casts, and a wrong key
   * type finds nothing rather than failing to compile.
   */
  Map componentMap();

  VelourManager velourManager();

  @Deprecated
  AccountConfigStore accountConfigStore();

  SearchboxClient searchboxClient();

  ApiProxyFactory dynamicApiProxyFactory();

  ActionState actionState();

  ActionVeLoggingState actionVeLoggingState();

  Lazy lazyActionHelper();

  /**
   * getSessionState forwards here.
   */
  AudioState audioState();

  /**
   * getStateManager forwards here, so changing this binding changes both names.
   */
  StateManager stateManager();

  RequestPolicy requestPolicy();

  SearchController searchController();

  VelourReleaseState velourReleaseState();

  BackgroundTaskScheduler backgroundTaskScheduler();

  AudioSessionConfig audioSessionConfig();

  Lazy lazyAudioHelper();

  FutureSource sharedFutureSource();

  NowMainStreamState nowMainStreamState();

  NowState nowState();

  Lazy lazyNowHelper();

  PumpkinState pumpkinState();

  /**
   * getStateRouter forwards here, so the search workers and other callers read the same router.
   */
  StateRouter stateRouter();

  /**
   * getHostedModuleV forwards to this method, not to queryState(), even though both return
   * SearchState.
   */
  SearchState searchState();

  Lazy lazySearchHelper();

  PhenotypeState phenotypeState();

  PivotPanelsState pivotPanelsState();

  PersistedStatsManager persistedStatsManager();

  HistogramCache histogramCache();

  CacheStore cacheStore();

  Lazy lazyServiceHelper();

  LegacySearchController legacySearchController();

  CoreComponent coreComponent();

  ApiProxyFactory searchApiProxyFactory();

  ApiProxyFactory stateApiProxyFactory();

  ApiProxyFactory serviceApiProxyFactory();

  ApiProxyFactory sessionApiProxyFactory();

  ApiProxyFactory uiApiProxyFactory();

  ApiProxyFactory backgroundApiProxyFactory();

  SearchService searchService();

  Lazy lazyServiceController();

  /**
   * Raw Provider: each get() asks the implementation again, and the interface does not say whether
   * the object repeats across calls.
   */
  Provider deferredProvider();

  HandsfreeManager handsfreeManager();

  /**
   * getStateDispatcher forwards here.
   */
  ServiceState serviceState();

  ResultState resultState();

  /**
   * Same return type as searchState(). The interface does not make them the same object, so code
   * that must see a single state should keep to one of the two.
   */
  SearchState queryState();

  ActionStateHolder actionStateHolder();

  ApiProxyFactory defaultApiProxyFactory();

  VoiceState voiceState();

  Context context();

  RecognitionState recognitionState();

  TypedState typedState();

  ConnectivityState connectivityState();

  ConversationState conversationState();

  CustomTabsState customTabsState();

  Lazy lazyConversationHelper();

  DiscreetVoiceState discreetVoiceState();

  DoodleState doodleState();

  FutureSource uiFutureSource();

  Lazy lazyHandsFreeHelper();

  /**
   * getSpeechResultParser forwards here.
   */
  SpeechResultParser speechResultParser();

  HandsFreeState handsFreeState();

  KontikiResultState kontikiResultState();

  ActionLoggingState actionLoggingState();

  Lazy lazyLoggingHelper();

  /** The hands-free message dispatcher, which the actions module takes as its hands-free state. */
  com.google.android.apps.gsa.handsfree.MessageDispatcher handsfreeConfig();

  Lazy lazyHotwordHelper();

  HotwordController hotwordController();

  NativeSrpState nativeSrpState();

  NotificationActionState notificationActionState();

  SearchGraphState searchGraphState();

  Lazy lazySearchGraphHelper();

  /**
   * getStateMachine forwards here, so that name returns the search plate state.
   */
  SearchPlateState searchPlateState();

  /**
   * getHostedModuleS wraps this accessor lazily.
   */
  PrefetchThrottle prefetchThrottle();

  SearchboxState searchboxState();

  Lazy lazySearchboxHelper();

  SearchResultFetcher searchResultFetcher();

  Lazy lazySearchResultHelper();

  SearchServiceFactory searchServiceFactory();

  IntentDispatcher intentDispatcher();

  Lazy lazyIntentHelper();

  SoundManager soundManager();

  Lazy lazySoundHelper();

  StreamParsingState streamParsingState();

  TelemetryState telemetryState();

  /**
   * getSearchBinder forwards here.
   */
  TranscriptionState transcriptionState();

  SoundSearchState soundSearchState();

  TtsState ttsState();

  /** What the TTS worker speaks through: the audio router, the playback controller and the audio player. */
  com.google.android.apps.gsa.search.core.tts.TtsComponent ttsComponent();

  /** The app's error reporter, provided. */
  default Provider errorReporter() {
    // The method reference calls the static ErrorReporter.getInstance on each get(), so the result
    // depends on none of this component's bindings and an implementation need not override it.
    return com.google.android.apps.gsa.shared.logger.ErrorReporter::getInstance;
  }

  UiState uiState();

  StateEventBus stateEventBus();

  VoiceSearchState voiceSearchState();

  VoiceOnboardingState voiceOnboardingState();

  PrefetchScheduler prefetchScheduler();

  WebAppState webAppState();

  WebViewRenderState webViewRenderState();

  @Deprecated
  ActivityIntentStarter activityIntentStarter();

  SearchDomainProperties searchDomainProperties();

  ShortcutInstaller shortcutInstaller();

  /**
   * A second TaskRunner accessor besides getTaskRunner(). Neither forwards to the other, so an
   * implementation backs both and decides whether they match.
   */
  TaskRunner taskRunner();

  // The conversation, prerender and custom tabs workers take these from the component.
  ConversationService conversationService();

  com.google.android.apps.gsa.search.core.state.RefreshListener refreshListener();

  com.google.android.apps.gsa.shared.customtabs.CustomTabsSession customTabsSession();

  /** The same as handsfreeConfig(), under the name the action functions call. */
  default com.google.android.apps.gsa.handsfree.MessageDispatcher getHandsfreeConfig() {
    // Pure forwarding: overriding handsfreeConfig() changes what this returns, and the two names
    // can differ only if this default is overridden as well.
    return handsfreeConfig();
  }

  /** The same as stateRouter(), under the name the search workers call. */
  default StateRouter getStateRouter() {
    // Forwards on every call with no caching, so it always reflects the current stateRouter()
    // binding.
    return stateRouter();
  }

  /** The task handler of a corpus: its tasks run on this component's background task runner. */
  default com.google.android.apps.gsa.shared.task.QueryTaskHandler getQueryTaskHandler(
      com.google.android.apps.gsa.executor.impl.request.CorpusConfig corpusConfig) {
    // Builds a new handler on every call, named by the corpus's getName() and bound to
    // taskRunnerNonUi(). For example, two calls for one corpus give two distinct handlers that
    // share one runner. A null corpusConfig throws NullPointerException at getName().
    return new com.google.android.apps.gsa.shared.task.QueryTaskHandler(corpusConfig.getName(), taskRunnerNonUi());
  }

  // The voice search worker takes these lazily, under the names its entry point calls.

  /** fileStore(), lazily. */
  default Lazy getHostedModuleD() {
    // The lambda calls fileStore() on each get() rather than keeping its first result. Whether
    // repeated gets see one store therefore depends on fileStore(), and unlike a Lazy made by the
    // graph, this one does not cache.
    return this::fileStore;
  }

  /** searchSettings(), lazily. */
  default Lazy getHostedModuleR() {
    // Same wrapping as getHostedModuleD: each get() calls searchSettings() again, with nothing
    // stored in the lambda.
    return this::searchSettings;
  }

  /** prefetchThrottle(), lazily. */
  default Lazy getHostedModuleS() {
    // Each get() calls prefetchThrottle() again, so any state the throttle keeps lives in whatever
    // that accessor returns, not in this Lazy.
    return this::prefetchThrottle;
  }

  // The transcription worker's states, under the names its entry point calls.

  /** transcriptionState(). */
  default TranscriptionState getSearchBinder() {
    // Forwards to transcriptionState() on each call; the name differs from the type returned, so
    // callers get the transcription state.
    return transcriptionState();
  }

  /** searchState(). */
  default SearchState getHostedModuleV() {
    // Forwards to searchState(), the accessor also used by other callers, rather than to
    // queryState().
    return searchState();
  }

  /** serviceState(). */
  default ServiceState getStateDispatcher() {
    // Forwards to serviceState() on each call.
    return serviceState();
  }

  /** audioState(). */
  default AudioState getSessionState() {
    // Forwards to audioState() on each call.
    return audioState();
  }

  /** hotwordFlagReader(). */
  default HotwordFlagReader getFilterState() {
    // Returns the hotword flag reader, not a state object, despite the method name.
    return hotwordFlagReader();
  }

  /** searchPlateState(). */
  default SearchPlateState getStateMachine() {
    // Returns the search plate state from searchPlateState().
    return searchPlateState();
  }

  // The hands-free worker takes these lazily, under the names its entry point calls.

  /** accountProvider(), lazily. */
  default Lazy getHostedModuleP() {
    // Each get() calls accountProvider() again, so the same wrapping rules as getHostedModuleD
    // apply.
    return this::accountProvider;
  }

  /** The reply intents of instant messages by sender name, which the message dispatcher keeps. */
  default Lazy getHostedModuleI() {
    // Reads handsfreeConfig().replyIntents when get() runs, not when the Lazy is made, so each
    // get() sees the field's current value. If handsfreeConfig() returns null, get() throws
    // NullPointerException.
    return () -> handsfreeConfig().replyIntents;
  }

  /** The voice search controller (search.core.voice.VoiceSearchController) of this service, lazily. */
  Lazy lazyVoiceSearchController();

  /** The recognition event handlers (speech.callback.RecognitionEventHandlers) of voice search, lazily. */
  Lazy lazyRecognitionEventHandlers();

  /** The listener (speech.engine.listener.RecognitionListener) of streaming recognition, lazily. */
  Lazy lazyStreamingRecognitionListener();

  /** The same as stateManager(), under the name the auth worker calls. */
  default StateManager getStateManager() {
    // Forwards to stateManager(), so the auth worker and other callers share one binding.
    return stateManager();
  }

  /** The same as sidekickConfig(), under the name the actions module calls. */
  default SidekickConfig getSidekickConfig() {
    // Forwards to sidekickConfig() on each call.
    return sidekickConfig();
  }

  /** The same as speechResultParser(), under the name the actions module calls. */
  default SpeechResultParser getSpeechResultParser() {
    // Forwards to speechResultParser() on each call.
    return speechResultParser();
  }

  /** The object that a plugin's API proxy binds to, for the plugin that the handler names. */
  Object getVelourBinding(com.google.android.apps.gsa.shared.velour.api.ApiProxyHandler handler);

  // What the actions plug-in's component (extradex.actions.ActionsComponent and its providers)
  // reads from the search service component beyond the accessors above.
  com.google.android.apps.gsa.search.core.state.SearchStateMachine getSearchStateMachine();
  /**
   * Each accessor from here to the end is abstract, so an implementation must back every one of
   * them, even when few callers use it.
   */
  com.google.android.apps.gsa.shared.util.group.UtilGroup getUtil();
  com.google.android.apps.gsa.search.core.state.ListeningState listeningState();
  com.google.android.apps.gsa.search.core.state.MusicState musicState();
  com.google.android.apps.gsa.search.core.state.PromptState promptState();
  com.google.android.apps.gsa.search.core.state.ReplyState replyState();
  com.google.android.apps.gsa.search.core.state.ExtraState extraState();
  com.google.android.apps.gsa.search.core.state.SpeechState speechState();
  com.google.android.apps.gsa.shared.util.ClockSource clockSource();
  com.google.android.apps.gsa.shared.util.UtilHelper utilHelper();
  com.google.android.apps.gsa.shared.logger.Logger logger();
  com.google.android.apps.gsa.sidekick.main.SidekickHelper sidekickHelper();
  com.google.android.apps.gsa.speech.helper.impl.SpeechHelper speechHelper();
  com.google.android.apps.gsa.search.core.state.AccountState accountState();
  com.google.android.apps.gsa.search.core.state.CardsState cardsState();
  com.google.android.apps.gsa.shared.util.logging.LoggerUtil loggerUtil();
  com.google.android.apps.gsa.search.core.telemetry.TelemetryPersister telemetryPersister();
  com.google.android.apps.gsa.search.shared.multiuser.MultiUser multiUser();
  com.google.android.apps.gsa.search.core.config.ConfigManager configManager();
  com.google.android.apps.gsa.search.core.io.SearchIoHelper searchIoHelper();
  com.google.android.apps.gsa.speech.audio.effects.SoundEffects soundEffects();
  com.google.android.apps.gsa.speech.bridge.SpeechBridge speechBridge();
  com.google.android.apps.gsa.shared.util.concurrent.ConcurrentTaskRunner concurrentTaskRunner();
  com.google.android.apps.gsa.executors.scheduling.impl.ExecutorImpl executorImpl();
  com.google.android.apps.gsa.shared.policy.holder.PolicyHolder policyHolder();
  com.google.android.apps.gsa.search.core.SearchCoreHelper searchCoreHelper();
  com.google.android.apps.gsa.tasks.TaskRegistry taskRegistry();
  com.google.android.apps.gsa.search.core.playback.PlaybackOptions playbackOptions();
  com.google.android.apps.gsa.search.core.state.SearchStateHolder getCardState();
  com.google.android.apps.gsa.session.settings.SpeechSettings getSignalProvider();
  com.google.android.apps.gsa.location.LocationProvider getLocationProvider();
  /**
   * streamFactory() also returns NetworkMonitor. The two are separate accessors and neither
   * forwards to the other.
   */
  com.google.android.apps.gsa.shared.io.NetworkMonitor getNetworkMonitor();
  /**
   * These return Object, so each call site casts to the type it expects, and a mismatch surfaces
   * only at run time as ClassCastException.
   */
  Object getSupportFragmentManager();
  Object getGoogleAccountSession();
  Object getConfigFlags();
  Object getSuggestManager();
  Object getDownloadManager();
  Object getSettingsCache();
  Object getSidekickCards();
  Object getCommitState();
}
