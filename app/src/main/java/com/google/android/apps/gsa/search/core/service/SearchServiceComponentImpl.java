/*
 * Builds everything one SearchService uses: its forty-four states, their StateEventBus, a service
 * worker, the legacy search controller and the speech and TTS helpers. The constructor only wires
 * providers. Each binding is wrapped by single, so it is made on its first get and reused after
 * that. States reach their peers through Lazy wrappers, so two states that take each other can
 * both be built. The first get of the bus builds every state through states(). The first get of
 * the controller goes through oneController. Every other interface method returns one of these
 * singletons, forwards to a CoreComponent getter, or throws through unbound.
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
import com.google.android.apps.gsa.search.core.state.AttemptedSearchHistoryState;
import com.google.android.apps.gsa.search.core.state.AudioState;
import com.google.android.apps.gsa.search.core.state.ConnectivityState;
import com.google.android.apps.gsa.search.core.state.ConversationState;
import com.google.android.apps.gsa.search.core.state.CorpusConfig;
import com.google.android.apps.gsa.search.core.state.CustomTabsState;
import com.google.android.apps.gsa.search.core.state.DiscreetVoiceState;
import com.google.android.apps.gsa.search.core.state.DoodleState;
import com.google.android.apps.gsa.search.core.state.ExternalQueryState;
import com.google.android.apps.gsa.search.core.state.HandsFreeState;
import com.google.android.apps.gsa.search.core.state.HotsoundState;
import com.google.android.apps.gsa.search.core.state.HotwordController;
import com.google.android.apps.gsa.search.core.state.KontikiResultState;
import com.google.android.apps.gsa.search.core.state.LocationState;
import com.google.android.apps.gsa.search.core.state.MediaControlState;
import com.google.android.apps.gsa.search.core.state.ModuleState;
import com.google.android.apps.gsa.search.core.state.NativeSrpState;
import com.google.android.apps.gsa.search.core.state.NotificationActionState;
import com.google.android.apps.gsa.search.core.state.NowMainStreamState;
import com.google.android.apps.gsa.search.core.state.NowState;
import com.google.android.apps.gsa.search.core.state.PhenotypeState;
import com.google.android.apps.gsa.search.core.state.PivotPanelsState;
import com.google.android.apps.gsa.search.core.state.PreferenceFilter;
import com.google.android.apps.gsa.search.core.state.PumpkinMatcher;
import com.google.android.apps.gsa.search.core.state.PumpkinState;
import com.google.android.apps.gsa.search.core.state.RecognitionState;
import com.google.android.apps.gsa.search.core.state.RefreshListener;
import com.google.android.apps.gsa.search.core.state.ResultState;
import com.google.android.apps.gsa.search.core.state.SearchGraphState;
import com.google.android.apps.gsa.search.core.state.SearchPlateState;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.SearchboxState;
import com.google.android.apps.gsa.search.core.state.SearchboxStateDeps;
import com.google.android.apps.gsa.search.core.state.ServiceState;
import com.google.android.apps.gsa.search.core.state.SoundSearchState;
import com.google.android.apps.gsa.search.core.state.State;
import com.google.android.apps.gsa.search.core.state.StateEventBus;
import com.google.android.apps.gsa.search.core.state.StateManager;
import com.google.android.apps.gsa.search.core.state.StateRouter;
import com.google.android.apps.gsa.search.core.state.StreamParsingState;
import com.google.android.apps.gsa.search.core.state.TelemetryState;
import com.google.android.apps.gsa.search.core.state.TextSearchState;
import com.google.android.apps.gsa.search.core.state.TranscriptionState;
import com.google.android.apps.gsa.search.core.state.TtsState;
import com.google.android.apps.gsa.search.core.state.TypedState;
import com.google.android.apps.gsa.search.core.state.UiState;
import com.google.android.apps.gsa.search.core.state.VoiceOnboardingState;
import com.google.android.apps.gsa.search.core.state.VoiceSearchState;
import com.google.android.apps.gsa.search.core.state.VoiceState;
import com.google.android.apps.gsa.search.core.state.WebAppState;
import com.google.android.apps.gsa.search.core.state.WebViewRenderState;
import com.google.android.apps.gsa.search.core.tasks.TaskHelper;
import com.google.android.apps.gsa.search.shared.assist.AssistLauncher;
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
import com.google.android.apps.gsa.shared.logger.ErrorReporter;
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
import com.google.android.apps.gsa.speech.audio.route.AudioRouteConfig;
import com.google.android.apps.gsa.speech.audio.sound.SoundManager;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.apps.gsa.speech.recognition.parsing.SpeechResultParser;
import com.google.android.apps.gsa.tasks.BackgroundTaskScheduler;
import com.google.android.apps.gsa.velour.FeatureUsageTracker;
import com.google.android.apps.gsa.velour.dynamichosts.api.DynamicHostProxy;
import com.google.android.apps.gsa.velour.dynamichosts.api.DynamicHostRequest;
import com.google.android.apps.gsa.velour.jar.VelourReleaseState;
import com.google.android.apps.gsa.search.core.service.worker.module.ModuleWorkerFactory;
import com.google.android.apps.gsa.search.core.service.worker.module.ModuleWorkerProvider;
import com.google.android.libraries.clock.Clock;
import com.google.android.libraries.velour.api.ActivityIntentStarter;
import com.google.common.base.Supplier;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import javax.inject.Provider;

/**
 * The component of one SearchService, which the application builds around the service (see
 * SearchService.ComponentFactory): it makes the service's states, their StateEventBus and the
 * service's controller and workers once each, from the app-wide objects of the root component
 * (CoreComponent), and hands them to the service and to the workers. Each state gets the
 * dependencies that its generated factory gives it; the first Lazy of each state is the bus.
 */
public final class SearchServiceComponentImpl implements SearchServiceComponent {
  /**
   * The service this component serves, taken from the module. The notification listener, the
   * intent starter factory and the controller's root components reach it only through lambdas, and
   * so does the inject call it is handed to.
   */
  private final SearchService service;
  /**
   * The app-wide root component. Many methods below forward straight to one of its getters on
   * every call and cache nothing here. Lambdas that read it, such as coreComponent() inside field
   * initializers, run only after the constructor has set this field.
   */
  private final CoreComponent core;
  private final Provider searchStatsProvider;
  private final Provider velourManagerProvider;

  // The states, one each per service.
  private Provider stateEventBus;
  /**
   * Every state field from here to webViewRenderState holds a single provider, assigned in the
   * constructor. states() reads all forty-four of them to give the bus its state set, so a new
   * state needs a field here, a line in the constructor and an entry in states().
   */
  private Provider actionLoggingState;
  private Provider actionState;
  private Provider actionVeLoggingState;
  private Provider attemptedSearchHistoryState;
  private Provider audioState;
  private Provider connectivityState;
  private Provider conversationState;
  private Provider corpusConfig;
  private Provider customTabsState;
  private Provider discreetVoiceState;
  private Provider doodleState;
  private Provider externalQueryState;
  private Provider handsFreeState;
  private Provider hotsoundState;
  private Provider hotwordController;
  private Provider kontikiResultState;
  private Provider locationState;
  private Provider mediaControlState;
  private Provider moduleState;
  private Provider nativeSrpState;
  private Provider notificationActionState;
  private Provider nowMainStreamState;
  private Provider nowState;
  private Provider phenotypeState;
  private Provider pivotPanelsState;
  private Provider pumpkinState;
  private Provider recognitionState;
  private Provider refreshListener;
  private Provider searchGraphState;
  private Provider searchPlateState;
  private Provider searchState;
  private Provider searchboxState;
  private Provider serviceState;
  private Provider soundSearchState;
  private Provider streamParsingState;
  private Provider telemetryState;
  private Provider textSearchState;
  private Provider transcriptionState;
  private Provider ttsState;
  private Provider uiState;
  private Provider voiceOnboardingState;
  private Provider voiceSearchState;
  private Provider webAppState;
  private Provider webViewRenderState;

  /**
   * The searchbox dependencies, built from serviceState and notificationStateListener. Both the
   * bus and the service worker are handed this same instance.
   */
  private Provider searchboxStateDeps;
  /**
   * The controller provider, already wrapped by oneController. Code that asks for the controller
   * through this field, or through the legacySearchController() method below, goes through the
   * paused-bus build on its first call.
   */
  private Provider legacySearchController;
  /**
   * The service worker. It is built eagerly from several states when the controller's root
   * components first ask for it.
   */
  private Provider serviceWorker;
  /**
   * The NotificationStateListener. The service worker takes it as a SearchboxStateListener, and
   * searchboxStateDeps takes it lazily.
   */
  private Provider notificationStateListener;
  private Provider prefetchThrottle;
  private Provider histogramCache;
  /**
   * A StateManager made with no arguments, one per component. It is a separate object from
   * stateEventBus.
   */
  private Provider stateManager;
  private Provider stateRouter;
  /**
   * These four singletons take no arguments. Each is built on the first call to its accessor.
   */
  private Provider resultState;
  private Provider voiceState;
  private Provider typedState;
  private Provider actionStateHolder;
  /**
   * Built from SearchServiceIntentStarterFactory in the constructor. The service worker reaches it
   * through a Lazy over the intentDispatcher() method.
   */
  private Provider intentDispatcher;
  /**
   * Made by SearchResultFetcherFactory from core getters and the shared prefetchThrottle provider.
   */
  private Provider searchResultFetcher;
  /**
   * Holds a handsfree MessageDispatcher, not a HandsfreeConfig. The handsfreeConfig() method hands
   * it out under that type.
   */
  private Provider handsfreeConfig;
  private Provider speechResultParser;

  /**
   * @param searchStatsProvider the app's SearchStats, which the service state and the workers
   *     record into
   * @param velourManagerProvider the app's plugin manager, which the native results state loads
   *     its plugin from
   */
  public SearchServiceComponentImpl(SearchServiceModule module, final CoreComponent core,
      Provider searchStatsProvider, Provider velourManagerProvider) {
    this.service = module.searchService;
    this.core = core;
    this.searchStatsProvider = searchStatsProvider;
    this.velourManagerProvider = velourManagerProvider;
    // A provider of the bus that reads the stateEventBus field only when it is first asked, and
    // caches the bus from then on. It is needed because that field is assigned further down, at
    // the StateEventBus line. Every state gets its bus as lazy(bus), so nothing touches the bus
    // while the states are being built inside the bus's own construction.
    final Provider bus = DoubleCheck.provider(() -> (StateEventBus) this.stateEventBus.get());
    // From here on, each state is made once by single, and each peer it names is a Lazy that
    // resolves on the first get. ActionState and SearchState take each other this way, for
    // example. Neither constructor forces the other, so whichever is asked for first can be built.
    this.actionLoggingState = single(() -> new ActionLoggingState(lazy(bus)));
    // ActionState is handed Lazy wrappers of its own provider twice. Once built, they yield this
    // same instance. isEnabled() is read at build time, and this component fixes it to false.
    this.actionState = single(() -> new ActionState(lazy(bus), lazy(this.audioState),
        lazy(this.moduleState), lazy(this.actionState), lazy(this.searchState), lazy(this.serviceState),
        lazy(this.streamParsingState), lazy(this.ttsState), lazy(this.uiState), lazy(this.actionState),
        core.gsaConfigFlags(), core.getLibraryClock(), core.getSearchState(), isEnabled()));
    this.actionVeLoggingState = single(() -> new ActionVeLoggingState(lazy(bus),
        lazy(this.serviceState), core.gsaConfigFlags(), core.getLibraryClock()));
    this.attemptedSearchHistoryState = single(() -> new AttemptedSearchHistoryState(lazy(bus),
        lazy(this.searchState), core.gsaConfigFlags()));
    this.audioState = single(() -> new AudioState(lazy(bus)));
    // Unlike most states here, ConnectivityState takes three peer states first and the bus fourth.
    this.connectivityState = single(() -> new ConnectivityState(lazy(this.audioState),
        lazy(this.searchState), lazy(this.serviceState), lazy(bus), core.gsaConfigFlags(),
        core.getFileStore()));
    // ConversationState takes two Lazy wrappers of the bus and two of AudioState. Each pair
    // resolves to one instance, because both wrappers sit over the same single provider.
    this.conversationState = single(() -> new ConversationState(lazy(bus), lazy(bus),
        lazy(this.audioState), lazy(this.audioState)));
    this.corpusConfig = single(() -> new CorpusConfig(lazy(bus)));
    this.customTabsState = single(() -> new CustomTabsState(lazy(bus), lazy(this.searchState),
        lazy(this.webViewRenderState), lazy(this.serviceState), core.getSharedPreferences(),
        core.gsaConfigFlags()));
    // The config flags come as a Lazy over the core getter, so they are only fetched when this
    // state first asks for them.
    this.discreetVoiceState = single(() -> new DiscreetVoiceState(lazy(bus), lazy(this.audioState),
        lazy(core::gsaConfigFlags)));
    this.doodleState = single(() -> new DoodleState(lazy(bus), lazy(this.moduleState),
        lazy(this.serviceState), lazy(this.searchState)));
    this.externalQueryState = single(() -> new ExternalQueryState(lazy(bus), lazy(this.searchState)));
    this.handsFreeState = single(() -> new HandsFreeState(lazy(bus), lazy(this.serviceState)));
    this.hotsoundState = single(() -> new HotsoundState(lazy(bus), lazy(this.audioState)));
    this.hotwordController = single(() -> new HotwordController(lazy(bus), lazy(this.actionState),
        lazy(this.audioState), lazy(this.conversationState), lazy(this.searchState),
        lazy(this.searchPlateState), lazy(this.serviceState), lazy(this.ttsState),
        core.gsaConfigFlags(), core.getSpeechPreferences(), core.getLibraryClock(),
        core.getSharedPreferences(), lazy(core::getSpeechRecognizer), core.getCancellationPolicy()));
    this.kontikiResultState = single(() -> new KontikiResultState(lazy(bus), lazy(this.searchState),
        lazy(this.serviceState), lazy(this.uiState), core.gsaConfigFlags(), core.getTaskRunnerUi()));
    this.locationState = single(() -> new LocationState(lazy(bus), lazy(this.audioState),
        lazy(this.serviceState)));
    // The PermissionChecker is made only when MediaControlState first asks for it, from the app
    // context. The Lazy caches it after that.
    this.mediaControlState = single(() -> new MediaControlState(lazy(bus), lazy(this.searchState),
        lazy(() -> new com.google.android.apps.gsa.shared.util.permissions.PermissionChecker(core.getContext())),
        core.gsaConfigFlags()));
    // Like ConversationState, ModuleState takes the bus twice.
    this.moduleState = single(() -> new ModuleState(lazy(bus), lazy(bus), lazy(this.webViewRenderState),
        core.gsaConfigFlags()));
    // NativeSrpState takes the plugin manager as a Lazy over the constructor's
    // velourManagerProvider, so the manager is not asked for until this state uses it.
    this.nativeSrpState = single(() -> new NativeSrpState(lazy(bus), lazy(this.actionState),
        lazy(this.serviceState), lazy(this.ttsState), lazy(this.searchPlateState),
        lazy(this.moduleState), lazy(this.searchState), lazy(velourManagerProvider),
        core.gsaConfigFlags(), core.getSharedPreferences(), core.getLibraryClock()));
    this.notificationActionState = single(() -> new NotificationActionState(lazy(bus), lazy(bus)));
    this.nowMainStreamState = single(() -> new NowMainStreamState(lazy(bus), lazy(this.serviceState)));
    this.nowState = single(() -> new NowState(lazy(bus), lazy(this.serviceState)));
    this.phenotypeState = single(() -> new PhenotypeState(lazy(bus), core.gsaConfigFlags(),
        lazy(this.serviceState), core.getSharedPreferences(), core.getServerConfig()));
    this.pivotPanelsState = single(() -> new PivotPanelsState(lazy(bus), core.gsaConfigFlags(),
        lazy(this.serviceState)));
    // PumpkinState gets a new PumpkinMatcher when it is built. Because of single, that happens
    // only once per component.
    this.pumpkinState = single(() -> new PumpkinState(lazy(bus), lazy(this.actionState),
        lazy(this.moduleState), lazy(this.searchState), core.getSearchState(), core.gsaConfigFlags(),
        new PumpkinMatcher()));
    this.recognitionState = single(() -> new RecognitionState(lazy(bus), lazy(this.actionState)));
    this.refreshListener = single(() -> new RefreshListener(lazy(bus)));
    this.searchGraphState = single(() -> new SearchGraphState(lazy(bus), lazy(this.searchState),
        lazy(this.corpusConfig)));
    this.searchPlateState = single(() -> new SearchPlateState(lazy(bus), lazy(this.actionState),
        lazy(this.audioState), lazy(this.hotwordController), lazy(this.searchState),
        lazy(this.serviceState), lazy(this.ttsState), lazy(this.uiState), core.getLibraryClock(),
        core.gsaConfigFlags(), core.getSearchState(), isEnabled(), core.getFileStore(),
        core.getResources()));
    // SearchState needs a build body, because its graphState field is set right after the
    // constructor runs.
    this.searchState = single(() -> {
      // Most of SearchState's Lazy arguments are the bus. Each lazy(bus) is its own wrapper over
      // the one bus provider. searchStatsProvider.get() is called here, at build time, not
      // deferred.
      SearchState state = new SearchState(lazy(bus), lazy(this.actionState),
        lazy(this.pumpkinState), lazy(this.serviceState), lazy(this.webViewRenderState),
        lazy(this.hotwordController), lazy(this.discreetVoiceState), lazy(bus), lazy(bus), lazy(bus),
        lazy(bus), lazy(bus), lazy(bus), lazy(bus), lazy(bus), lazy(bus), lazy(bus), lazy(bus),
        lazy(bus), lazy(bus), core.getFileStore(), lazy(bus), core.gsaConfigFlags(),
        searchStatsProvider.get());
      // The search graph worker moves the graph state to the current query through this one.
      state.graphState = (SearchGraphState) this.searchGraphState.get();
      // Before this return, searchGraphState.get() has built SearchGraphState if needed.
      // SearchGraphState takes SearchState only as a Lazy, so that build does not call back into
      // this provider while it is running.
      return state;
    });
    this.searchboxState = single(() -> new SearchboxState(lazy(bus), lazy(this.voiceOnboardingState),
        lazy(this.searchState), lazy(this.serviceState), lazy(this.searchPlateState),
        core.getLibraryClock(), core.gsaConfigFlags(), core.getAccessibilityManager()));
    // ServiceState takes more peers than any other state. It reads the core's search state and the
    // error reporter only through Lazy wrappers, so neither is fetched while the state is built.
    this.serviceState = single(() -> new ServiceState(lazy(bus), lazy(this.actionState),
        lazy(this.audioState), lazy(this.handsFreeState), lazy(this.hotwordController),
        lazy(this.moduleState), lazy(this.searchState), lazy(this.webViewRenderState),
        lazy(this.ttsState), lazy(this.customTabsState), lazy(this.pivotPanelsState),
        lazy(this.searchGraphState), lazy(this.actionVeLoggingState), lazy(core::getSearchState),
        core.getSearchPreferences(), core.getSpeechPreferences(), core.gsaConfigFlags(),
        isEnabled(), core.getSearchSettings(), core.getFileStore(),
        lazy(searchStatsProvider), core.getLibraryClock(), core.getConfigFlags(),
        lazy(ErrorReporter::getInstance)));
    this.soundSearchState = single(() -> new SoundSearchState(lazy(bus), lazy(this.searchState)));
    this.streamParsingState = single(() -> new StreamParsingState(lazy(bus), lazy(this.actionState),
        lazy(this.searchState), core.gsaConfigFlags()));
    // TelemetryState takes the config flags first and the bus second, unlike most states here.
    this.telemetryState = single(() -> new TelemetryState(core.gsaConfigFlags(), lazy(bus),
        lazy(this.serviceState)));
    this.textSearchState = single(() -> new TextSearchState(lazy(bus), lazy(this.searchState)));
    this.transcriptionState = single(() -> new TranscriptionState(lazy(bus), lazy(this.searchState),
        lazy(core::getSpeechPreferences)));
    this.ttsState = single(() -> new TtsState(lazy(bus), lazy(this.actionState), lazy(this.pumpkinState),
        lazy(this.searchState), lazy(this.serviceState)));
    // UiState takes the bus in first place and again after webViewRenderState.
    this.uiState = single(() -> new UiState(lazy(bus), lazy(this.audioState), lazy(this.kontikiResultState),
        lazy(this.serviceState), lazy(this.pumpkinState), lazy(this.searchState), lazy(this.actionState),
        lazy(this.webViewRenderState), lazy(bus), core.gsaConfigFlags(), lazy(this.searchboxState)));
    this.voiceOnboardingState = single(() -> new VoiceOnboardingState(lazy(bus), lazy(this.searchState)));
    this.voiceSearchState = single(() -> new VoiceSearchState(lazy(bus), lazy(this.serviceState)));
    this.webAppState = single(() -> new WebAppState(lazy(bus), lazy(this.serviceState),
        lazy(this.searchState), lazy(this.searchPlateState), lazy(this.webViewRenderState),
        core.gsaConfigFlags(), lazy(core::getSearchProvider)));
    // WebViewRenderState takes the bus both first and last, and the non-UI task runner from the
    // core.
    this.webViewRenderState = single(() -> new WebViewRenderState(lazy(bus), lazy(this.actionState),
        lazy(this.moduleState), lazy(this.searchState), lazy(this.serviceState), lazy(this.uiState),
        core.getLibraryClock(), core.gsaConfigFlags(), core.getTaskRunnerNonUi(), lazy(bus)));

    // The notificationStateListener field is read inside this lambda only when it runs, so
    // assigning that field a few lines below is enough.
    this.searchboxStateDeps = single(() -> new SearchboxStateDeps(lazy(this.serviceState),
        lazy(this.notificationStateListener)));
    // The bus's first get calls states(), which builds all forty-four states before the bus
    // exists. The bus also takes a Lazy over itself (lazy(bus)), which gives back this same
    // instance once the build has finished.
    this.stateEventBus = single(() -> new StateEventBus(core.getLibraryClock(), core.gsaConfigFlags(),
        states(), lazy(bus), lazy(this.searchboxStateDeps)));

    // The listener receives the service as a Lazy over the service field, and the core's
    // microdetection and search states as Lazy wrappers over core getters.
    this.notificationStateListener = single(() -> new NotificationStateListener(lazy(() -> this.service),
        core.getContext(), lazy(core::getMicrodetectionState), lazy(core::getSearchState)));
    // The prefetch throttle must be assigned before the fetcher factory below, which takes this
    // provider as a value and not through a lambda. The fetcher and prefetchThrottle() then share
    // one throttle.
    this.prefetchThrottle = single(PrefetchThrottle::new);
    // HistogramCache is timed by the core's library clock. Like prefetchThrottle, it must exist
    // before the controller line, which passes it by value.
    this.histogramCache = single(() -> new HistogramCache(core.getLibraryClock()));
    this.stateManager = single(StateManager::new);
    this.stateRouter = single(StateRouter::new);
    this.resultState = single(ResultState::new);
    this.voiceState = single(VoiceState::new);
    this.typedState = single(TypedState::new);
    this.actionStateHolder = single(ActionStateHolder::new);
    // The dispatcher gets AudioState through a supplier lambda, so AudioState is built only when
    // the dispatcher asks for it.
    this.handsfreeConfig = single(() -> new com.google.android.apps.gsa.handsfree.MessageDispatcher(core.getContext(),
        () -> this.audioState.get(), core.getBillingHelper()));
    this.speechResultParser = single(SpeechResultParser::new);
    // The factory itself is the provider that single wraps. Its core dependencies are method
    // references, so each one is read when the fetcher is built, not here.
    this.searchResultFetcher = single(new com.google.android.apps.gsa.search.core.http.SearchResultFetcherFactory(
        core::gsaConfigFlags, core::getLibraryClock, core::getGaiaAccountManager, core::getSearchProvider,
        core::getFileCache, this.prefetchThrottle, core::taskRunner, core::getConfigStore, core::getFileStore));
    // searchState and serviceState are passed as provider values, so they must already be
    // assigned. The controller is read through a lambda because its field is set only at the line
    // below.
    this.intentDispatcher = single(new SearchServiceIntentStarterFactory(
        dagger.internal.MembersInjectors.noOp(), () -> this.service, () -> this.legacySearchController.get(),
        this.searchState, this.serviceState));
    // Building the worker calls get on serviceState, searchState, actionState, audioState,
    // recognitionState, the notification listener and searchboxStateDeps. Any of these not yet
    // built are built then. The controller and the intent dispatcher stay Lazy.
    this.serviceWorker = single(() -> new ServiceWorker((ServiceState) this.serviceState.get(),
        (SearchState) this.searchState.get(), (ActionState) this.actionState.get(),
        (AudioState) this.audioState.get(), (RecognitionState) this.recognitionState.get(),
        lazy(this.legacySearchController),
        (com.google.android.apps.gsa.search.core.state.SearchboxStateListener) this.notificationStateListener.get(),
        (SearchboxStateDeps) this.searchboxStateDeps.get(), lazy(this::intentDispatcher),
        new AssistLauncher(core.getContext()), core.getContext(), core.getTasks(), core.gsaConfigFlags(),
        core.getSearchPreferences(), core.getAccountPreferences(), lazy(core::getGaiaAccountManager),
        lazy(core::getSearchSettings), lazy(searchStatsProvider), lazy(core::getRecentRequests)));
    // Every provider passed by value here must already be assigned above: stateEventBus, the
    // states, serviceWorker, prefetchThrottle and histogramCache. Only the service and the
    // controller itself are reached through lambdas. The ModuleWorkerFactory receives this
    // component and the controller lazily.
    this.legacySearchController = oneController(single(new RootComponents2(() -> this.service, this.stateEventBus,
        this.hotwordController, this.moduleState, this.searchState, this.searchPlateState,
        this.serviceState, this.webAppState, PreferenceFilter::new, this.serviceWorker,
        new ModuleWorkerProvider(new ModuleWorkerFactory(dagger.internal.MembersInjectors.noOp(),
            core::getContext, this.moduleState, this::extraDexRegistry, this::taskExecutor, () -> this,
            () -> this.legacySearchController.get(), core::gsaConfigFlags, this::velourReleaseState)),
        core::taskRunner, core::getLibraryClock, core::gsaConfigFlags,
        core::getConfigFlags, ErrorReporter::getInstance,
        // The app names no startup steps of the core: the initializer runs none and then lets the
        // query state serve the query it held back.
        () -> new com.google.android.apps.gsa.search.core.CoreInitializer(core.taskRunner(),
            java.util.Collections.emptyList()), core::getTaskScheduler, core::getFileCache, core::getAtomicReference, this.prefetchThrottle,
        () -> new TaskHelper(core.getTasks()), this.histogramCache)));
  }

  /**
   * The search service's one controller. It is built with the bus held, so registering does not
   * hand it the full state while it is still being built (its service worker would ask for the
   * controller then, and build another); once it is built it registers again, on the free bus,
   * and takes the full state as any new observer does.
   */
  private Provider oneController(Provider controller) {
    // A one-element array, so the lambda below can change the flag while the captured variable
    // stays final. It turns true only after a build returns normally.
    boolean[] built = new boolean[1];
    return () -> {
      // Asking for the bus here builds it and every state first, if they are not built yet, before
      // the controller is built.
      StateEventBus bus = (StateEventBus) this.stateEventBus.get();
      // After a finished build, or whenever the bus is already paused, for instance when a build
      // calls back in, the call goes straight to the single provider. The single provider returns
      // the instance it holds or builds one.
      if (built[0] || bus.paused) {
        return controller.get();
      }
      // paused stays set for the whole build.
      bus.paused = true;
      LegacySearchController one;
      // If the build throws, the finally block still unpauses the bus and drops its pendingEvent.
      // built stays false, so the next call tries again under a paused bus.
      try {
        one = (LegacySearchController) controller.get();
        built[0] = true;
      } finally {
        bus.paused = false;
        // pendingEvent is cleared on both the normal path and the exception path.
        bus.pendingEvent = null;
      }
      // Removing first and then adding makes the controller a new observer of the now unpaused
      // bus, even if it had already registered while it was being built.
      bus.removeObserver(one);
      bus.addObserver(one);
      return one;
    };
  }


  /** The states that the bus dispatches every event to. */
  private Set states() {
    // The result is a HashSet. Each state is a distinct singleton, so the set holds forty-four
    // members, and the bus receives no particular order.
    Set<State> states = new HashSet<>();
    Provider[] all = {this.actionLoggingState, this.actionState, this.actionVeLoggingState,
        this.attemptedSearchHistoryState, this.audioState, this.connectivityState,
        this.conversationState, this.corpusConfig, this.customTabsState, this.discreetVoiceState,
        this.doodleState, this.externalQueryState, this.handsFreeState, this.hotsoundState,
        this.hotwordController, this.kontikiResultState, this.locationState, this.mediaControlState,
        this.moduleState, this.nativeSrpState, this.notificationActionState, this.nowMainStreamState,
        this.nowState, this.phenotypeState, this.pivotPanelsState, this.pumpkinState,
        this.recognitionState, this.refreshListener, this.searchGraphState, this.searchPlateState,
        this.searchState, this.searchboxState, this.serviceState, this.soundSearchState,
        this.streamParsingState, this.telemetryState, this.textSearchState, this.transcriptionState,
        this.ttsState, this.uiState, this.voiceOnboardingState, this.voiceSearchState,
        this.webAppState, this.webViewRenderState};
    // Each get builds its state, or returns the one already built. Building SearchState also
    // builds SearchGraphState, and no other state forces a peer here.
    for (Provider state : all) {
      states.add((State) state.get());
    }
    return states;
  }

  /**
   * DoubleCheck.provider runs make on the first get and returns that same instance on every later
   * get.
   */
  private static Provider single(Provider make) {
    return DoubleCheck.provider(make);
  }

  /**
   * Each call makes a new Lazy. Lazy wrappers over the same single provider still resolve to one
   * shared instance.
   */
  private static Lazy lazy(Provider provider) {
    return DoubleCheck.lazy(provider);
  }

  /** A binding that this app has nothing for; asking for it fails, naming it. */
  private static IllegalStateException unbound(String binding) {
    // For example, unbound("cacheManager") gives "No cacheManager is bound in this app".
    return new IllegalStateException("No " + binding + " is bound in this app");
  }

  /**
   * Handing out this Lazy always succeeds. Only its get throws, so a binding that is never used
   * never fails.
   */
  private static Lazy unboundLazy(String binding) {
    return () -> {
      throw unbound(binding);
    };
  }

  @Override
  public void inject(SearchService searchService) {
    // The members injector takes core getters and three of this component's providers: the
    // controller, the bus and serviceState. Its last provider throws IllegalStateException as soon
    // as anything asks for the shared callback.
    SearchServiceMembersInjector.create(this.core::taskRunner, this.core::gsaConfigFlags,
        this.core::getSharedPreferences, this.core::dumpableRegistry, this.legacySearchController,
        this.stateEventBus, this.serviceState, () -> {
          // No line of the app reads the service's shared callback.
          throw unbound("shared callback");
        }).injectMembers(searchService);
  }

  @Override
  public QueryTaskHandler queryTaskHandler(QueryDispatchRequest request) {
    // Like every method that throws through unbound, this fails on each call with an
    // IllegalStateException naming the binding.
    throw unbound("queryTaskHandler");
  }

  @Override
  public DynamicHostProxy dynamicHostProxy(DynamicHostRequest dynamicHostRequest) {
    throw unbound("dynamicHostProxy");
  }

  @Override
  public HybridUiService hybridUiService(ApiProxyHandler apiProxyHandler) {
    throw unbound("hybridUiService");
  }

  @Override
  public DumpableRegistry dumpableRegistry() {
    return this.core.dumpableRegistry();
  }

  @Override
  public GsaConfigFlags gsaConfigFlags() {
    return this.core.gsaConfigFlags();
  }

  @Override
  public android.support.v4.content.LocalBroadcastManager supportLibraryHelper() {
    // Hands out the core's getFragmentManager result under the LocalBroadcastManager type.
    return this.core.getFragmentManager();
  }

  @Override
  public PackageManager packageManager() {
    return this.core.getPackageManager();
  }

  @Override
  public DeviceStateMonitor deviceStateMonitor() {
    return this.core.getDeviceStateMonitor();
  }

  @Override
  public PowerManager powerManager() {
    return this.core.getPowerManager();
  }

  @Override
  public WorkDataConnection workDataConnection() {
    return this.core.getMultiUserManager();
  }

  @Override
  public UserPreferences2 userPreferences() {
    return this.core.getTimeSource();
  }

  @Override
  public TaskExecutor taskExecutor() {
    return this.core.getExecutorService();
  }

  @Override
  public TaskRunner getTaskRunner() {
    // Same runner as taskRunner(): the core's task runner.
    return taskRunner();
  }

  @Override
  public com.google.android.apps.gsa.taskgraph.runtime.scope.GraphScope getGraphScope(
      com.google.android.apps.gsa.taskgraph.runtime.scope.GraphScopeKey key) {
    // Makes a new GraphScope on each call, for the given key, on the non-UI executor of the core's
    // executor service.
    return new com.google.android.apps.gsa.taskgraph.runtime.scope.GraphScope(key,
        taskExecutor().getNonUiExecutor());
  }

  @Override
  public TaskRunnerNonUi taskRunnerNonUi() {
    return this.core.getTaskRunnerNonUi();
  }

  @Override
  public TaskRunnerUi taskRunnerUi() {
    return this.core.getTaskRunnerUi();
  }

  @Override
  public MetricsTracker metricsTracker() {
    throw unbound("metricsTracker");
  }

  @Override
  public Supplier imageViewerFutureSupplier() {
    return this.core.imageViewerFutureSupplier();
  }

  @Override
  public String clientName() {
    throw unbound("clientName");
  }

  @Override
  public Clock audioEventBus() {
    // Hands out the core's library clock. The recognizer, voice search and SearchServiceFactory
    // bindings below take it through this method.
    return this.core.getLibraryClock();
  }

  @Override
  public EventLogger2 eventLogger() {
    return this.core.getEventLogger();
  }

  @Override
  public ContentResolver contentResolver() {
    return this.core.getContentResolver();
  }

  @Override
  public CacheManager cacheManager() {
    throw unbound("cacheManager");
  }

  @Override
  public ApiProxyFactory apiProxyFactory() {
    throw unbound("apiProxyFactory");
  }

  @Override
  public ApiProxyFactory velourApiProxyFactory() {
    throw unbound("velourApiProxyFactory");
  }

  @Override
  public ExtraDexRegistry extraDexRegistry() {
    return this.core.getGateway();
  }

  @Override
  public SearchCore searchCore() {
    // Returns the same core object as cookieStore(), cast to SearchCore.
    return (SearchCore) this.core.getConfigStore();
  }

  @Override
  public CookieStore cookieStore() {
    return this.core.getConfigStore();
  }

  @Override
  public SidekickModule sidekickModule() {
    return this.core.getSidekickEntryStore();
  }

  @Override
  public SearchStats searchStats() {
    // Comes from the stats provider given to the constructor. The service state and the service
    // worker use this same provider.
    return (SearchStats) this.searchStatsProvider.get();
  }

  @Override
  public Lazy lazyCoreController() {
    // These lazy* methods return a Lazy that fails only on get, so callers may hold one they never
    // open.
    return unboundLazy("lazyCoreController");
  }

  @Override
  public DiscourseContextHelper discourseContextHelper() {
    return this.core.getRecentRequests();
  }

  @Override
  public Lazy lazyCoreDispatcher() {
    return unboundLazy("lazyCoreDispatcher");
  }

  @Override
  public EntryController entryController() {
    return this.core.getSidekickReceiver();
  }

  @Override
  public Lazy lazyCoreMonitor() {
    return unboundLazy("lazyCoreMonitor");
  }

  @Override
  public FeatureUsageTracker featureUsageTracker() {
    return this.core.getFeatureUsageTracker();
  }

  @Override
  public boolean isEnabled() {
    // Fixed false. ActionState, SearchPlateState and ServiceState read it once, when each of them
    // is built.
    return false;
  }

  @Override
  public String sourceName() {
    throw unbound("sourceName");
  }

  @Override
  public Integer configVersion() {
    throw unbound("configVersion");
  }

  @Override
  public SensorManager sensorManager() {
    return this.core.getSensorManager();
  }

  @Override
  public AudioRouter audioRouter() {
    return this.core.getShortcutConfig();
  }

  @Override
  public AudioRouteConfig audioRouteConfig() {
    return this.core.getAudioCapture();
  }

  @Override
  public FutureSource futureSource() {
    // recognizerFuture is a field initializer. Java runs it before the constructor body, so it is
    // set before any caller can get here.
    return this.recognizerFuture;
  }

  /**
   * The recognizer controller (speech.recognizer.RecognitionController) of this service's voice
   * searches and hotword detection: built once, by the "recognizer" plug-in, when it has loaded.
   */
  private final FutureSource recognizerFuture =
      () -> (com.google.common.util.concurrent.ListenableFuture) this.recognizerController.get();

  /**
   * Made once, on the first call to futureSource's source. Its core dependencies are lambdas over
   * coreComponent(), which read the core field only when the factory builds. That matters because
   * field initializers run before the constructor sets the field.
   */
  private final Provider recognizerController = single(
      new com.google.android.apps.gsa.speech.recognizer.RecognizerFutureFactory(
          this::extraDexRegistry, this::taskExecutor, this::sharedFutureSource, this::fileStore,
          () -> coreComponent().getMicrophoneInput(), () -> coreComponent().getSearchState(),
          this::gsaConfigFlags, this::audioEventBus, this::sharedPreferences,
          com.google.android.apps.gsa.shared.util.PreferenceChangeListener::new,
          () -> coreComponent().getMicrodetectionState(),
          () -> coreComponent().getSpeechSessionFactory().getSpeechLoggerConfig(),
          this::audioEventBus, () -> coreComponent().getCancellationPolicy(), errorReporter(),
          com.google.android.apps.gsa.speech.audio2.AudioCaptureFactory.INSTANCE));

  @Override
  public SourceRankingStats sourceRankingStats() {
    return this.core.getSearchCoreCache();
  }

  @Override
  public ImageLoader imageLoader() {
    return this.core.getHandlerFactory();
  }

  @Override
  public LanguagePackManager languagePackManager() {
    return this.core.getLanguagePackManager();
  }

  @Override
  public LocationOracleCore locationOracle() {
    return this.core.getLocationManager();
  }

  @Override
  public LocationSettings locationSettings() {
    return this.core.getGaiaTokenClient();
  }

  @Override
  public NowSyncClient nowSyncClient() {
    return this.core.getTrustedDeviceStore();
  }

  @Override
  public AccountProvider accountProvider() {
    return this.core.getGaiaAccountManager();
  }

  @Override
  public SharedPreferences sharedPreferences() {
    return this.core.getSharedPreferences();
  }

  @Override
  public PreferencesWrapper preferencesWrapper() {
    return this.core.getAccountPreferences();
  }

  @Override
  public ConnectivitySnapshot connectivitySnapshot() {
    return this.core.getTaskDelegate();
  }

  /**
   * Each get of this provider calls connectivitySnapshot(), which asks the core again.
   */
  @Override
  public javax.inject.Provider getHostedModuleM() {
    return this::connectivitySnapshot;
  }

  /**
   * Built on the first ttsComponent() call and kept for the component's lifetime.
   */
  private com.google.android.apps.gsa.search.core.tts.TtsComponent ttsComponent;

  /**
   * One audio player and one playback controller for the service, which speaks answers through
   * the device's TTS engine; the speech server's synthesizer needs a recognizer component, which
   * the service does not have, so it gets none.
   */
  @Override
  public synchronized com.google.android.apps.gsa.search.core.tts.TtsComponent ttsComponent() {
    // The method is synchronized, so concurrent first calls still build only one TtsComponent.
    if (this.ttsComponent == null) {
      // One player, shared by the playback controller and the TtsComponent.
      Provider player = DoubleCheck.provider(
          new com.google.android.apps.gsa.speech.audio.TtsAudioPlayerFactory(this::audioRouter, this::taskRunner));
      // The device TTS playback queue is made from the context on demand. The dependency given as
      // () -> null is the one the method comment says the service lacks.
      Provider controller = DoubleCheck.provider(new com.google.android.apps.gsa.search.core.voice.AudioManagerFactory(
          new com.google.android.apps.gsa.search.core.voice.S3TtsHolder(),
          () -> new com.google.android.apps.gsa.search.core.voice.playback.DeviceTtsPlaybackQueue(context()),
          this::extraDexRegistry, this::fileStore, this::context, player, this::gsaConfigFlags, () -> null,
          this::taskExecutor));
      // The component gets the audio router method, the single controller provider and the same
      // player.
      this.ttsComponent = new com.google.android.apps.gsa.search.core.tts.TtsComponent(this::audioRouter, controller, player);
    }
    return this.ttsComponent;
  }

  @Override
  public FileStore fileStore() {
    return this.core.getFileStore();
  }

  @Override
  public Lazy lazyIoHelper() {
    return unboundLazy("lazyIoHelper");
  }

  @Override
  public com.google.android.apps.gsa.shared.io.NetworkMonitor streamFactory() {
    throw unbound("streamFactory");
  }

  @Override
  public FutureSource backgroundFutureSource() {
    throw unbound("backgroundFutureSource");
  }

  @Override
  public SidekickConfig sidekickConfig() {
    throw unbound("sidekickConfig");
  }

  @Override
  public OptInStrings optInStrings() {
    return this.core.getDataStore();
  }

  @Override
  public Lazy lazyConfigHelper() {
    return unboundLazy("lazyConfigHelper");
  }

  @Override
  public ConfigProvider configProvider() {
    return this.core.getConfigFlags();
  }

  @Override
  public RoutingHttpEngine routingHttpEngine() {
    // Hands out the same core getFileCache object that the fetcher factory and the controller take
    // as core::getFileCache.
    return this.core.getFileCache();
  }

  @Override
  public AppRegistryProvider appRegistryProvider() {
    return this.core.getLoggingStore();
  }

  @Override
  public SearchSessionInfo searchSessionInfo() {
    return this.core.getSearchHandler();
  }

  @Override
  public PhenotypeSettings phenotypeSettings() {
    return this.core.getServerConfig();
  }

  @Override
  public SearchSettings searchSettings() {
    return this.core.getSearchDelegate();
  }

  @Override
  public AccountConfig accountConfig() {
    return this.core.getSearchPreferences();
  }

  @Override
  public SearchUrlHelper searchUrlHelper() {
    return this.core.getSearchProvider();
  }

  @Override
  public HotwordFlagReader hotwordFlagReader() {
    return this.core.getSpeechPreferences();
  }

  @Override
  public QueryDispatcher queryDispatcher() {
    throw unbound("queryDispatcher");
  }

  @Override
  public NowOptInSettings nowOptInSettings() {
    return this.core.getNowOptInSettings();
  }

  @Override
  public FlagReader flagReader() {
    return this.core.getSearchEngine();
  }

  @Override
  public SearchHistory searchHistory() {
    throw unbound("searchHistory");
  }

  @Override
  public Map componentMap() {
    throw unbound("componentMap");
  }

  @Override
  public VelourManager velourManager() {
    // This is the same plugin manager that NativeSrpState takes lazily.
    return (VelourManager) this.velourManagerProvider.get();
  }

  @Override
  public AccountConfigStore accountConfigStore() {
    return this.core.getPreferenceStore();
  }

  @Override
  public SearchboxClient searchboxClient() {
    throw unbound("searchboxClient");
  }

  @Override
  public ApiProxyFactory dynamicApiProxyFactory() {
    throw unbound("dynamicApiProxyFactory");
  }

  @Override
  public ActionState actionState() {
    return (ActionState) this.actionState.get();
  }

  @Override
  public ActionVeLoggingState actionVeLoggingState() {
    return (ActionVeLoggingState) this.actionVeLoggingState.get();
  }

  @Override
  public Lazy lazyActionHelper() {
    return unboundLazy("lazyActionHelper");
  }

  @Override
  public AudioState audioState() {
    return (AudioState) this.audioState.get();
  }

  @Override
  public StateManager stateManager() {
    // This component's own StateManager, a separate object from stateEventBus().
    return (StateManager) this.stateManager.get();
  }

  @Override
  public RequestPolicy requestPolicy() {
    throw unbound("requestPolicy");
  }

  @Override
  public SearchController searchController() {
    throw unbound("searchController");
  }

  @Override
  public VelourReleaseState velourReleaseState() {
    return this.core.getVelourBinder();
  }

  @Override
  public BackgroundTaskScheduler backgroundTaskScheduler() {
    return this.core.getTasks();
  }

  @Override
  public AudioSessionConfig audioSessionConfig() {
    return this.core.getSearchState();
  }

  @Override
  public Lazy lazyAudioHelper() {
    return unboundLazy("lazyAudioHelper");
  }

  @Override
  public FutureSource sharedFutureSource() {
    // The audio controller that the "audio" plug-in builds, one for the app.
    return this.core.getSpeechSessionFactory().getTaskExecutors();
  }

  @Override
  public NowMainStreamState nowMainStreamState() {
    return (NowMainStreamState) this.nowMainStreamState.get();
  }

  @Override
  public NowState nowState() {
    return (NowState) this.nowState.get();
  }

  @Override
  public Lazy lazyNowHelper() {
    return unboundLazy("lazyNowHelper");
  }

  @Override
  public PumpkinState pumpkinState() {
    return (PumpkinState) this.pumpkinState.get();
  }

  @Override
  public StateRouter stateRouter() {
    return (StateRouter) this.stateRouter.get();
  }

  @Override
  public SearchState searchState() {
    return (SearchState) this.searchState.get();
  }

  @Override
  public Lazy lazySearchHelper() {
    return unboundLazy("lazySearchHelper");
  }

  @Override
  public PhenotypeState phenotypeState() {
    return (PhenotypeState) this.phenotypeState.get();
  }

  @Override
  public PivotPanelsState pivotPanelsState() {
    return (PivotPanelsState) this.pivotPanelsState.get();
  }

  @Override
  public PersistedStatsManager persistedStatsManager() {
    throw unbound("persistedStatsManager");
  }

  @Override
  public HistogramCache histogramCache() {
    return (HistogramCache) this.histogramCache.get();
  }

  @Override
  public CacheStore cacheStore() {
    throw unbound("cacheStore");
  }

  @Override
  public Lazy lazyServiceHelper() {
    return unboundLazy("lazyServiceHelper");
  }

  @Override
  public LegacySearchController legacySearchController() {
    // The first call builds the controller under a paused bus (see oneController). Later calls
    // return that same instance.
    return (LegacySearchController) this.legacySearchController.get();
  }

  @Override
  public CoreComponent coreComponent() {
    return this.core;
  }

  @Override
  public ApiProxyFactory searchApiProxyFactory() {
    throw unbound("searchApiProxyFactory");
  }

  @Override
  public ApiProxyFactory stateApiProxyFactory() {
    throw unbound("stateApiProxyFactory");
  }

  @Override
  public ApiProxyFactory serviceApiProxyFactory() {
    throw unbound("serviceApiProxyFactory");
  }

  @Override
  public ApiProxyFactory sessionApiProxyFactory() {
    throw unbound("sessionApiProxyFactory");
  }

  @Override
  public ApiProxyFactory uiApiProxyFactory() {
    throw unbound("uiApiProxyFactory");
  }

  @Override
  public ApiProxyFactory backgroundApiProxyFactory() {
    throw unbound("backgroundApiProxyFactory");
  }

  @Override
  public SearchService searchService() {
    return this.service;
  }

  @Override
  public Lazy lazyServiceController() {
    return unboundLazy("lazyServiceController");
  }

  @Override
  public Provider deferredProvider() {
    throw unbound("deferredProvider");
  }

  @Override
  public HandsfreeManager handsfreeManager() {
    throw unbound("handsfreeManager");
  }

  @Override
  public ServiceState serviceState() {
    return (ServiceState) this.serviceState.get();
  }

  @Override
  public ResultState resultState() {
    return (ResultState) this.resultState.get();
  }

  @Override
  public SearchState queryState() {
    // Returns the same SearchState instance as searchState().
    return (SearchState) this.searchState.get();
  }

  @Override
  public ActionStateHolder actionStateHolder() {
    return (ActionStateHolder) this.actionStateHolder.get();
  }

  @Override
  public ApiProxyFactory defaultApiProxyFactory() {
    throw unbound("defaultApiProxyFactory");
  }

  @Override
  public VoiceState voiceState() {
    return (VoiceState) this.voiceState.get();
  }

  @Override
  public Context context() {
    return this.core.getContext();
  }

  @Override
  public RecognitionState recognitionState() {
    return (RecognitionState) this.recognitionState.get();
  }

  @Override
  public TypedState typedState() {
    return (TypedState) this.typedState.get();
  }

  @Override
  public ConnectivityState connectivityState() {
    return (ConnectivityState) this.connectivityState.get();
  }

  @Override
  public ConversationState conversationState() {
    return (ConversationState) this.conversationState.get();
  }

  @Override
  public CustomTabsState customTabsState() {
    return (CustomTabsState) this.customTabsState.get();
  }

  @Override
  public Lazy lazyConversationHelper() {
    return unboundLazy("lazyConversationHelper");
  }

  @Override
  public DiscreetVoiceState discreetVoiceState() {
    return (DiscreetVoiceState) this.discreetVoiceState.get();
  }

  @Override
  public DoodleState doodleState() {
    return (DoodleState) this.doodleState.get();
  }

  @Override
  public FutureSource uiFutureSource() {
    throw unbound("uiFutureSource");
  }

  @Override
  public Lazy lazyHandsFreeHelper() {
    return unboundLazy("lazyHandsFreeHelper");
  }

  @Override
  public SpeechResultParser speechResultParser() {
    return (SpeechResultParser) this.speechResultParser.get();
  }

  @Override
  public HandsFreeState handsFreeState() {
    return (HandsFreeState) this.handsFreeState.get();
  }

  @Override
  public KontikiResultState kontikiResultState() {
    return (KontikiResultState) this.kontikiResultState.get();
  }

  @Override
  public ActionLoggingState actionLoggingState() {
    return (ActionLoggingState) this.actionLoggingState.get();
  }

  @Override
  public Lazy lazyLoggingHelper() {
    return unboundLazy("lazyLoggingHelper");
  }

  @Override
  public com.google.android.apps.gsa.handsfree.MessageDispatcher handsfreeConfig() {
    return (com.google.android.apps.gsa.handsfree.MessageDispatcher) this.handsfreeConfig.get();
  }

  @Override
  public Lazy lazyHotwordHelper() {
    return unboundLazy("lazyHotwordHelper");
  }

  @Override
  public HotwordController hotwordController() {
    return (HotwordController) this.hotwordController.get();
  }

  @Override
  public NativeSrpState nativeSrpState() {
    return (NativeSrpState) this.nativeSrpState.get();
  }

  @Override
  public NotificationActionState notificationActionState() {
    return (NotificationActionState) this.notificationActionState.get();
  }

  @Override
  public SearchGraphState searchGraphState() {
    return (SearchGraphState) this.searchGraphState.get();
  }

  @Override
  public Lazy lazySearchGraphHelper() {
    return unboundLazy("lazySearchGraphHelper");
  }

  @Override
  public SearchPlateState searchPlateState() {
    return (SearchPlateState) this.searchPlateState.get();
  }

  @Override
  public PrefetchThrottle prefetchThrottle() {
    return (PrefetchThrottle) this.prefetchThrottle.get();
  }

  @Override
  public SearchboxState searchboxState() {
    return (SearchboxState) this.searchboxState.get();
  }

  @Override
  public Lazy lazySearchboxHelper() {
    return unboundLazy("lazySearchboxHelper");
  }

  @Override
  public SearchResultFetcher searchResultFetcher() {
    return (SearchResultFetcher) this.searchResultFetcher.get();
  }

  @Override
  public Lazy lazySearchResultHelper() {
    return unboundLazy("lazySearchResultHelper");
  }

  @Override
  public SearchServiceFactory searchServiceFactory() {
    // The factory of this service's voice and action requests. Its recognizer environments come
    // from the core's speech session factory; the action dependencies that nothing binds yet stay
    // unbound and fail only when an action graph asks for them.
    if (this.searchServiceFactory == null) {
      // Built on the first call and cached in the field declared after this method. The factory
      // gets this component itself, while core speech sessions are reached through a lambda. Each
      // unboundLazy fails only when its get is called.
      this.searchServiceFactory = new SearchServiceFactory(context(), audioEventBus(),
          com.google.android.apps.gsa.shared.util.UtilityHelper::new, unboundLazy("actionClient"),
          this::discourseContextHelper,
          this::extraDexRegistry, this::optInStrings, this::gsaConfigFlags, this::appRegistryProvider,
          this::accountProvider, this, () -> this.core.getSpeechSessionFactory(),
          this::workDataConnection, unboundLazy("actionFlags"), unboundLazy("executorProvider"),
          () -> {
            // Unlike the unboundLazy arguments, this supplier throws as soon as it is called.
            throw unbound("actionList");
          }, this::fileStore, unboundLazy("sidekickHelper"),
          this::flagReader, unboundLazy("componentRegistry"), unboundLazy("taskScheduler"),
          unboundLazy("avComponent"), unboundLazy("audioRoutingHelper"), unboundLazy("contactHelper"),
          this::audioSessionConfig, () -> Boolean.FALSE, this::taskRunner,
          this.core.getSharedReference(), unboundLazy("actionBoolean"), this::packageManager);
    }
    // Later calls return this cached factory.
    return this.searchServiceFactory;
  }

  private SearchServiceFactory searchServiceFactory;

  @Override
  public IntentDispatcher intentDispatcher() {
    return (IntentDispatcher) this.intentDispatcher.get();
  }

  @Override
  public Lazy lazyIntentHelper() {
    return unboundLazy("lazyIntentHelper");
  }

  @Override
  public SoundManager soundManager() {
    return this.core.getAudioEncoder();
  }

  @Override
  public Lazy lazySoundHelper() {
    return unboundLazy("lazySoundHelper");
  }

  @Override
  public StreamParsingState streamParsingState() {
    return (StreamParsingState) this.streamParsingState.get();
  }

  @Override
  public TelemetryState telemetryState() {
    return (TelemetryState) this.telemetryState.get();
  }

  @Override
  public TranscriptionState transcriptionState() {
    return (TranscriptionState) this.transcriptionState.get();
  }

  @Override
  public SoundSearchState soundSearchState() {
    return (SoundSearchState) this.soundSearchState.get();
  }

  @Override
  public TtsState ttsState() {
    return (TtsState) this.ttsState.get();
  }

  @Override
  public UiState uiState() {
    return (UiState) this.uiState.get();
  }

  @Override
  public StateEventBus stateEventBus() {
    return (StateEventBus) this.stateEventBus.get();
  }

  @Override
  public VoiceSearchState voiceSearchState() {
    return (VoiceSearchState) this.voiceSearchState.get();
  }

  @Override
  public VoiceOnboardingState voiceOnboardingState() {
    return (VoiceOnboardingState) this.voiceOnboardingState.get();
  }

  @Override
  public PrefetchScheduler prefetchScheduler() {
    throw unbound("prefetchScheduler");
  }

  @Override
  public WebAppState webAppState() {
    return (WebAppState) this.webAppState.get();
  }

  @Override
  public WebViewRenderState webViewRenderState() {
    return (WebViewRenderState) this.webViewRenderState.get();
  }

  @Override
  public ActivityIntentStarter activityIntentStarter() {
    throw unbound("activityIntentStarter");
  }

  @Override
  public SearchDomainProperties searchDomainProperties() {
    return this.core.searchDomainProperties();
  }

  @Override
  public ShortcutInstaller shortcutInstaller() {
    return this.core.shortcutInstaller();
  }

  @Override
  public TaskRunner taskRunner() {
    return this.core.taskRunner();
  }

  @Override
  public ConversationService conversationService() {
    throw unbound("conversationService");
  }

  @Override
  public com.google.android.apps.gsa.search.core.state.RefreshListener refreshListener() {
    return (RefreshListener) this.refreshListener.get();
  }

  @Override
  public com.google.android.apps.gsa.shared.customtabs.CustomTabsSession customTabsSession() {
    // Makes a new CustomTabsAccountHelper on each call, from the current accountProvider().
    return new com.google.android.apps.gsa.extradex.customtabs.CustomTabsAccountHelper(accountProvider());
  }

  @Override
  public Object getVelourBinding(com.google.android.apps.gsa.shared.velour.api.ApiProxyHandler handler) {
    throw unbound("getVelourBinding");
  }

  // The actions plug-in's component reads these; this app has nothing bound for them.
  @Override
  public com.google.android.apps.gsa.search.core.state.SearchStateMachine getSearchStateMachine() {
    // Each of these accessors for the actions plug-in throws on every call.
    throw unbound("getSearchStateMachine");
  }

  @Override
  public com.google.android.apps.gsa.shared.util.group.UtilGroup getUtil() {
    throw unbound("getUtil");
  }

  @Override
  public com.google.android.apps.gsa.search.core.state.ListeningState listeningState() {
    throw unbound("listeningState");
  }

  @Override
  public com.google.android.apps.gsa.search.core.state.MusicState musicState() {
    throw unbound("musicState");
  }

  @Override
  public com.google.android.apps.gsa.search.core.state.PromptState promptState() {
    throw unbound("promptState");
  }

  @Override
  public com.google.android.apps.gsa.search.core.state.ReplyState replyState() {
    throw unbound("replyState");
  }

  @Override
  public com.google.android.apps.gsa.search.core.state.ExtraState extraState() {
    throw unbound("extraState");
  }

  @Override
  public com.google.android.apps.gsa.search.core.state.SpeechState speechState() {
    throw unbound("speechState");
  }

  @Override
  public com.google.android.apps.gsa.shared.util.ClockSource clockSource() {
    throw unbound("clockSource");
  }

  @Override
  public com.google.android.apps.gsa.shared.util.UtilHelper utilHelper() {
    throw unbound("utilHelper");
  }

  @Override
  public com.google.android.apps.gsa.shared.logger.Logger logger() {
    throw unbound("logger");
  }

  @Override
  public com.google.android.apps.gsa.sidekick.main.SidekickHelper sidekickHelper() {
    throw unbound("sidekickHelper");
  }

  @Override
  public com.google.android.apps.gsa.speech.helper.impl.SpeechHelper speechHelper() {
    throw unbound("speechHelper");
  }

  @Override
  public com.google.android.apps.gsa.search.core.state.AccountState accountState() {
    throw unbound("accountState");
  }

  @Override
  public com.google.android.apps.gsa.search.core.state.CardsState cardsState() {
    throw unbound("cardsState");
  }

  @Override
  public com.google.android.apps.gsa.shared.util.logging.LoggerUtil loggerUtil() {
    throw unbound("loggerUtil");
  }

  @Override
  public com.google.android.apps.gsa.search.core.telemetry.TelemetryPersister telemetryPersister() {
    throw unbound("telemetryPersister");
  }

  @Override
  public com.google.android.apps.gsa.search.shared.multiuser.MultiUser multiUser() {
    throw unbound("multiUser");
  }

  @Override
  public com.google.android.apps.gsa.search.core.config.ConfigManager configManager() {
    throw unbound("configManager");
  }

  @Override
  public com.google.android.apps.gsa.search.core.io.SearchIoHelper searchIoHelper() {
    throw unbound("searchIoHelper");
  }

  @Override
  public com.google.android.apps.gsa.speech.audio.effects.SoundEffects soundEffects() {
    throw unbound("soundEffects");
  }

  @Override
  public com.google.android.apps.gsa.speech.bridge.SpeechBridge speechBridge() {
    throw unbound("speechBridge");
  }

  @Override
  public com.google.android.apps.gsa.shared.util.concurrent.ConcurrentTaskRunner concurrentTaskRunner() {
    throw unbound("concurrentTaskRunner");
  }

  @Override
  public com.google.android.apps.gsa.executors.scheduling.impl.ExecutorImpl executorImpl() {
    throw unbound("executorImpl");
  }

  @Override
  public com.google.android.apps.gsa.shared.policy.holder.PolicyHolder policyHolder() {
    throw unbound("policyHolder");
  }

  @Override
  public com.google.android.apps.gsa.search.core.SearchCoreHelper searchCoreHelper() {
    throw unbound("searchCoreHelper");
  }

  @Override
  public com.google.android.apps.gsa.tasks.TaskRegistry taskRegistry() {
    throw unbound("taskRegistry");
  }

  @Override
  public com.google.android.apps.gsa.search.core.playback.PlaybackOptions playbackOptions() {
    throw unbound("playbackOptions");
  }

  @Override
  public com.google.android.apps.gsa.search.core.state.SearchStateHolder getCardState() {
    // The holder of this service's state observers, attached to its state event bus.
    if (this.cardState == null) {
      // The first call builds the holder. Its delegate is stateEventBus(), which builds the bus
      // and every state if they do not exist yet.
      this.cardState = new com.google.android.apps.gsa.search.core.state.SearchStateHolder();
      this.cardState.setDelegate(stateEventBus());
    }
    return this.cardState;
  }

  /**
   * Set once by getCardState and then reused.
   */
  private com.google.android.apps.gsa.search.core.state.SearchStateHolder cardState;

  @Override
  public com.google.android.apps.gsa.session.settings.SpeechSettings getSignalProvider() {
    throw unbound("getSignalProvider");
  }

  @Override
  public com.google.android.apps.gsa.location.LocationProvider getLocationProvider() {
    throw unbound("getLocationProvider");
  }

  @Override
  public com.google.android.apps.gsa.shared.io.NetworkMonitor getNetworkMonitor() {
    // The core hands out a provider, and get is called on it each time.
    return (com.google.android.apps.gsa.shared.io.NetworkMonitor) this.core.getNetworkMonitor().get();
  }

  @Override
  public Object getSupportFragmentManager() {
    throw unbound("getSupportFragmentManager");
  }

  @Override
  public Object getGoogleAccountSession() {
    throw unbound("getGoogleAccountSession");
  }

  @Override
  public Object getConfigFlags() {
    throw unbound("getConfigFlags");
  }

  @Override
  public Object getSuggestManager() {
    throw unbound("getSuggestManager");
  }

  @Override
  public Object getDownloadManager() {
    throw unbound("getDownloadManager");
  }

  @Override
  public Object getSettingsCache() {
    throw unbound("getSettingsCache");
  }

  @Override
  public Object getSidekickCards() {
    throw unbound("getSidekickCards");
  }

  @Override
  public Object getCommitState() {
    throw unbound("getCommitState");
  }

  @Override
  public Lazy lazyVoiceSearchController() {
    // Each call makes a new Lazy over the single voice search controller, so every caller reaches
    // the same controller. That controller takes the shared grammar compiler through a lambda that
    // reads the field only when the controller is built.
    return lazy(this.voiceSearchController);
  }

  /**
   * The one voice search controller of this service, on the service's recognizer and audio
   * futures and grammar compiler. No dictation context (a recognizer SpeechContext proto)
   * is bound, so voice searches run without one.
   */
  private final Provider voiceSearchController = single(
      new com.google.android.apps.gsa.search.core.voice.SpeechServiceFactory(this::context,
          this::audioEventBus, this::taskRunner, this::searchUrlHelper, this::gsaConfigFlags,
          this::hotwordFlagReader, this::searchCore, this::fileStore, this::searchSettings,
          this::flagReader, () -> !coreComponent().isLowRamDevice(), () -> null,
          () -> coreComponent().getSpeechUtils(), () -> coreComponent().getSpeechUtils(),
          this::futureSource, this::sharedFutureSource, this::audioRouter, this::soundManager,
          () -> coreComponent().getSearchState().speechSettings,
          () -> coreComponent().getMicroDetector(), () -> coreComponent().getMicroDetector(),
          () -> this.grammarCompiler.get(), this::extraDexRegistry,
          () -> coreComponent().getSpeechSessionFactory().getRecognitionState()));

  @Override
  public Lazy lazyRecognitionEventHandlers() {
    // Each call wraps the same single provider, so all voice searches get one set of handlers.
    return lazy(this.recognitionEventHandlers);
  }

  /** The result and error handlers that the voice searches of this service share. */
  private final Provider recognitionEventHandlers =
      single(com.google.android.apps.gsa.speech.callback.RecognitionEventHandlers::new);

  /** The on-device grammar compiler that this service's voice searches compile with. */
  @Override
  public Lazy lazyStreamingRecognitionListener() {
    // This Lazy resolves to the compiler that the voice search controller uses too.
    return lazy(this.grammarCompiler);
  }

  /**
   * The compiler is built from context() when it is first asked for, after the constructor has set
   * the core. Declaring this field after voiceSearchController does not matter, because that
   * controller reads the field only inside a lambda.
   */
  private final Provider grammarCompiler = single(
      () -> new com.google.android.apps.gsa.speech.grammar.compiler.GrammarCompiler(context()));
}
