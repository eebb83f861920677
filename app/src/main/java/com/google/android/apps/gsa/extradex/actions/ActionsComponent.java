/*
 * Builds the object graph for the actions feature and hands its parts out on request. The
 * constructor fills each provider field in one pass. Most fields get a provider created with this
 * component and rootComponents. A few are composed by factories from providers assigned earlier,
 * forming a chain: the logger composite, search actions and the action graph feed
 * ActionsCoordinator, and a boolean-backed state factory and a card-decision factory feed
 * ActionsDispatcher. Once the constructor returns, callers reach dependencies three ways: typed
 * getters that call get() and cast, lazy variants that wrap the same provider in DoubleCheck.lazy,
 * and create methods that build a new object holding this component and a request.
 */
package com.google.android.apps.gsa.extradex.actions;

import dagger.Lazy;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.os.PowerManager;

import com.google.android.apps.gsa.injection.CoreComponent;
import com.google.android.apps.gsa.executors.scheduling.impl.ExecutorImpl;
import com.google.android.apps.gsa.query.dispatch.api.QueryDispatchRequest;
import com.google.android.apps.gsa.extradex.actions.decision.CardDecisionFactory;
import com.google.android.apps.gsa.extradex.actions.factory.ActionsFactory;
import com.google.android.apps.gsa.extradex.actions.helper.ActionsHelper;
import com.google.android.apps.gsa.handsfree.HandsFreeHelper;
import com.google.android.apps.gsa.handsfree.HandsfreeManager;
import com.google.android.apps.gsa.languagepack.LanguagePackManager;
import com.google.android.apps.gsa.location.LocationOracleCore;
import com.google.android.apps.gsa.search.core.FlagReader;
import com.google.android.apps.gsa.search.core.state.KontikiResultState;
import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.search.core.OptInStrings;
import com.google.android.apps.gsa.search.core.SearchCore;
import com.google.android.apps.gsa.search.core.SearchCoreHelper;
import com.google.android.apps.gsa.search.core.apps.registry.AppRegistry;
import com.google.android.apps.gsa.search.core.config.AccountConfig;
import com.google.android.apps.gsa.search.core.config.ConfigHelper;
import com.google.android.apps.gsa.search.core.config.ConfigManager;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.discourse.DiscourseContextHelper;
import com.google.android.apps.gsa.search.core.google.LocationSettings;
import com.google.android.apps.gsa.search.core.google.SearchDomainProperties;
import com.google.android.apps.gsa.search.core.google.SearchSessionInfo;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.io.SearchIoHelper;
import com.google.android.apps.gsa.search.core.playback.PlaybackOptions;
import com.google.android.apps.gsa.search.core.preferences.AccountConfigStore;
import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;
import com.google.android.apps.gsa.search.core.http.PrefetchThrottle;
import com.google.android.apps.gsa.search.core.http.SearchResultFetcher;
import com.google.android.apps.gsa.search.core.ranking.SourceRankingStats;
import com.google.android.apps.gsa.search.core.service.SearchService;
import com.google.android.apps.gsa.search.core.service.SearchServiceFactory;
import com.google.android.apps.gsa.search.core.service.SearchServiceMembersInjector;
import com.google.android.apps.gsa.search.core.service.LegacySearchController;
import com.google.android.apps.gsa.search.core.service.api.HybridUiService;
import com.google.android.apps.gsa.search.core.state.AccountState;
import com.google.android.apps.gsa.search.core.state.ActionLoggingState;
import com.google.android.apps.gsa.search.core.state.AudioState;
import com.google.android.apps.gsa.search.core.state.CardsState;
import com.google.android.apps.gsa.search.core.state.ConnectivityState;
import com.google.android.apps.gsa.search.core.state.ConversationState;
import com.google.android.apps.gsa.search.core.state.CustomTabsState;
import com.google.android.apps.gsa.search.core.state.DiscreetVoiceState;
import com.google.android.apps.gsa.search.core.state.DoodleState;
import com.google.android.apps.gsa.search.core.state.ExtraState;
import com.google.android.apps.gsa.search.core.state.HandsFreeState;
import com.google.android.apps.gsa.search.core.state.HotwordController;
import com.google.android.apps.gsa.search.core.state.ListeningState;
import com.google.android.apps.gsa.search.core.state.MusicState;
import com.google.android.apps.gsa.search.core.state.NativeSrpState;
import com.google.android.apps.gsa.search.core.state.NotificationActionState;
import com.google.android.apps.gsa.search.core.state.NowMainStreamState;
import com.google.android.apps.gsa.search.core.state.NowState;
import com.google.android.apps.gsa.search.core.state.PhenotypeState;
import com.google.android.apps.gsa.search.core.state.PivotPanelsState;
import com.google.android.apps.gsa.search.core.state.PromptState;
import com.google.android.apps.gsa.search.core.state.PumpkinState;
import com.google.android.apps.gsa.search.core.state.RecognitionState;
import com.google.android.apps.gsa.search.core.state.ReplyState;
import com.google.android.apps.gsa.search.core.state.SearchGraphState;
import com.google.android.apps.gsa.search.core.state.SearchPlateState;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.SearchStateHolder;
import com.google.android.apps.gsa.search.core.state.SearchStateMachine;
import com.google.android.apps.gsa.search.core.state.SearchboxState;
import com.google.android.apps.gsa.search.core.state.ServiceState;
import com.google.android.apps.gsa.search.core.state.SoundSearchState;
import com.google.android.apps.gsa.search.core.state.SpeechState;
import com.google.android.apps.gsa.search.core.state.StateEventBus;
import com.google.android.apps.gsa.search.core.state.StreamParsingState;
import com.google.android.apps.gsa.search.core.state.TelemetryState;
import com.google.android.apps.gsa.search.core.state.TranscriptionState;
import com.google.android.apps.gsa.search.core.state.TtsState;
import com.google.android.apps.gsa.search.core.state.UiState;
import com.google.android.apps.gsa.search.core.state.VoiceOnboardingState;
import com.google.android.apps.gsa.search.core.state.VoiceSearchState;
import com.google.android.apps.gsa.search.core.state.WebAppState;
import com.google.android.apps.gsa.search.core.state.WebViewRenderState;
import com.google.android.apps.gsa.search.core.cache.HistogramCache;
import com.google.android.apps.gsa.search.core.telemetry.TelemetryPersister;
import com.google.android.apps.gsa.search.core.cache.persist.PersistedStatsManager;
import com.google.android.apps.gsa.search.shared.multiuser.MultiUser;
import com.google.android.apps.gsa.search.shared.stats.SearchStats;
import com.google.android.apps.gsa.searchbox.client.gsa.api.SearchboxClient;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.apps.gsa.session.settings.SpeechSettings;
import com.google.android.apps.gsa.shared.api.ShortcutInstaller;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.io.ConnectivitySnapshot;
import com.google.android.apps.gsa.shared.io.CookieStore;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.io.IoHelper;
import com.google.android.apps.gsa.shared.io.RoutingHttpEngine;
import com.google.android.apps.gsa.shared.logger.Logger;
import com.google.android.apps.gsa.shared.logger.LoggerModule;
import com.google.android.apps.gsa.shared.query.QueryTaskHandler;
import com.google.android.apps.gsa.shared.policy.holder.PolicyHolder;
import com.google.android.apps.gsa.shared.util.ClockSource;
import com.google.android.apps.gsa.shared.util.UserPreferences2;
import com.google.android.apps.gsa.shared.util.UtilHelper;
import com.google.android.apps.gsa.shared.util.concurrent.ConcurrentTaskRunner;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.shared.util.debug.DebugModule;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;
import com.google.android.apps.gsa.shared.util.group.UtilGroup;
import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;
import com.google.android.apps.gsa.shared.util.logging.LoggerUtil;
import com.google.android.apps.gsa.shared.velour.VelourManager;
import com.google.android.apps.gsa.shared.velour.proxy.ApiProxyFactory;
import com.google.android.apps.gsa.shared.velour.proxy.ApiProxyHandler;
import com.google.android.apps.gsa.sidekick.main.NowSyncClient;
import com.google.android.apps.gsa.sidekick.main.SidekickHelper;
import com.google.android.apps.gsa.sidekick.main.SidekickModule;
import com.google.android.apps.gsa.sidekick.main.entry.EntryController;
import com.google.android.apps.gsa.sidekick.main.factory.EntryProviderFactory;
import com.google.android.apps.gsa.speech.audio.effects.SoundEffects;
import com.google.android.apps.gsa.speech.audio.route.AudioRouteConfig;
import com.google.android.apps.gsa.speech.bridge.SpeechBridge;
import com.google.android.apps.gsa.speech.helper.impl.SpeechHelper;
import com.google.android.apps.gsa.tasks.TaskRegistry;
import com.google.android.apps.gsa.velour.FeatureUsageTracker;
import com.google.android.apps.gsa.velour.dynamichosts.api.DynamicHostProxy;
import com.google.android.apps.gsa.velour.dynamichosts.api.DynamicHostRequest;
import com.google.android.apps.gsa.velour.jar.VelourReleaseState;
import com.google.android.libraries.clock.Clock;
import com.google.android.libraries.velour.api.ActivityIntentStarter;
import com.google.common.base.Supplier;

import java.util.Map;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * This class holds one provider per dependency and exposes each through a getter that calls get()
 * on it and casts the result. Every provider is wired once, in the constructor, either from
 * rootComponents or from providers assigned before it.
 */
public final class ActionsComponent implements ActionsComponentApi {

    /**
     * Each provider field is assigned only in the constructor. The order of assignment there, not
     * the order of declaration here, decides whether a dependency is ready when it is passed on.
     */
    private Provider searchStateProvider;
    private Provider searchStateMachineProvider;
    /**
     * utilProvider backs both getUtil() and lazyUtil(). The utilHelperProvider further down is a
     * different provider with its own getter pair, so the two are not interchangeable.
     */
    private Provider utilProvider;
    private Provider speechSettingsProvider;
    private Provider audioStateProvider;
    private Provider listeningStateProvider;
    private Provider musicStateProvider;
    private Provider promptStateProvider;
    private Provider replyStateProvider;
    private Provider futureSourceProvider;
    private Provider audioRouteConfigProvider;
    /**
     * This field and the Beta-to-Kappa fields further down are ten independent providers. None of
     * them is passed to any factory in the constructor, so each reaches callers only through its
     * own getter.
     */
    private Provider apiProxyFactoryProvider;
    private Provider extraStateProvider;
    private Provider sourceRankingStatsProvider;
    /**
     * Fields declared without private, like this one, are visible to other classes in this
     * package. Narrowing one to private cuts off any such reader.
     */
    Provider contextProvider;
    /**
     * Read once in the constructor, as the second input to CardDecisionFactory, and otherwise only
     * by audioEventBus(), which casts its result to Clock.
     */
    Provider audioEventBusProvider;
    private Provider recognitionStateProvider;
    private Provider searchCoreProvider;
    private Provider speechStateProvider;
    private Provider connectivityStateProvider;
    private Provider contentResolverProvider;
    private Provider conversationStateProvider;
    private Provider customTabsStateProvider;
    private Provider clockSourceProvider;
    private Provider sidekickModuleProvider;
    private Provider utilHelperProvider;
    private Provider searchStatsProvider;
    private Provider discourseContextHelperProvider;
    private Provider discreetVoiceStateProvider;
    private Provider doodleStateProvider;
    /**
     * Besides backing dumpableRegistry(), this provider is the fourth of the inputs handed to
     * SearchServiceMembersInjector.create, so bindSearchService fills from it too.
     */
    Provider dumpableRegistryProvider;
    private Provider entryControllerProvider;
    private Provider backgroundFutureSourceProvider;
    /**
     * First argument to LoggerModule.create. The logger composite, and every factory that takes
     * that composite, therefore depends on this provider; taskRunnerNonUi() reads it directly.
     */
    Provider taskRunnerNonUiProvider;
    /**
     * Unlike most neighbours it is not created with this component. DebugModule.create composes it
     * from contentResolverProvider alone, and no getter in this class returns it.
     */
    Provider debugSettingsProvider;
    Provider loggerProvider;
    /**
     * Built by LoggerModule.create from three providers and consumed by SearchActionsFactory and
     * ActionsCoordinator. Because both hold the composite object itself, they share whatever it
     * yields with callers of lazyLoggerComposite().
     */
    private Provider loggerCompositeProvider;
    private Provider extraDexRegistryProvider;
    private Provider featureUsageTrackerProvider;
    private Provider booleanProvider;
    private Provider uiFutureSourceProvider;
    private Provider sidekickHelperProvider;
    private Provider optInStringsProvider;
    private Provider speechHelperProvider;
    Provider gsaConfigFlagsProvider;
    private Provider configHelperProvider;
    Provider gaiaProvider;
    Provider taskRunnerProvider;
    /**
     * Built by EntryProviderFactory from a module object taken straight from rootComponents plus
     * four providers of this component. Within this class its only reader is ActionsCoordinator,
     * which takes it as its last argument.
     */
    private Provider sidekickEntryProvider;
    private Provider handsFreeStateProvider;
    Provider routingHttpEngineProvider;
    private Provider appRegistryProvider;
    Provider imageViewerFutureSupplierProvider;
    private Provider accountStateProvider;
    private Provider languagePackProvider;
    private Provider supportHelperProvider;
    Provider locationProvider;
    Provider locationSettingsProvider;
    private Provider nowSyncClientProvider;
    private Provider actionLoggingStateProvider;
    private Provider handsFreeHelperProvider;
    private Provider hotwordControllerProvider;
    private Provider nativeSrpStateProvider;
    private Provider fileStoreProvider;
    private Provider ioHelperProvider;
    private Provider notificationActionStateProvider;
    private Provider nowMainStreamStateProvider;
    private Provider nowOptInSettingsProvider;
    private Provider nowStateProvider;
    private Provider flagReaderProvider;
    private Provider packageManagerProvider;
    /**
     * Package-visible, unlike namedStringProvider, so other classes in this package can reach this
     * String source directly but not the named one.
     */
    Provider stringProvider;
    private Provider mapProvider;
    private Provider velourManagerProvider;
    private Provider pumpkinStateProvider;
    private Provider cardsStateProvider;
    Provider searchStateSecondProvider;
    private Provider kontikiResultStateProvider;
    private Provider loggerUtilProvider;
    private Provider phenotypeStateProvider;
    private Provider pivotPanelsStateProvider;
    private Provider persistedStatsManagerProvider;
    private Provider histogramCacheProvider;
    private Provider telemetryPersisterProvider;
    private Provider searchboxClientProvider;
    private Provider multiUserProvider;
    private Provider searchSessionInfoProvider;
    private Provider configManagerProvider;
    /**
     * Its value is cast to LegacySearchController by serviceRegistry(), and the same provider is
     * the fifth input to SearchServiceMembersInjector.create.
     */
    private Provider serviceRegistryProvider;
    /**
     * Yields the CoreComponent returned by appComponent(). This component keeps rootComponents
     * only inside the providers it creates, not in a field of its own, so that CoreComponent is
     * the way back to a broader graph.
     */
    private Provider appComponentProvider;
    private Provider apiProxyFactoryBetaProvider;
    private Provider apiProxyFactoryGammaProvider;
    private Provider apiProxyFactoryDeltaProvider;
    private Provider apiProxyFactoryEpsilonProvider;
    private Provider apiProxyFactoryZetaProvider;
    private Provider apiProxyFactoryEtaProvider;
    private Provider apiProxyFactoryThetaProvider;
    private Provider apiProxyFactoryIotaProvider;
    private Provider apiProxyFactoryKappaProvider;
    /**
     * Supplies SearchService instances for searchService(). bindSearchService works on an instance
     * the caller passes in and does not read this provider.
     */
    private Provider searchServiceProvider;
    private Provider sharedPreferencesProvider;
    Provider preferencesWrapperProvider;
    private Provider connectivitySnapshotProvider;
    /**
     * Fourth argument to ActionsCoordinator, and cast to HandsfreeManager by handsFreeManager();
     * both draw from this one provider.
     */
    private Provider handsFreeManagerProvider;
    private Provider serviceStateProvider;
    private Provider searchGraphStateProvider;
    private Provider searchIoHelperProvider;
    private Provider searchPlateStateProvider;
    private Provider prefetchThrottleProvider;
    private Provider searchboxStateProvider;
    private Provider searchResultFetcherProvider;
    private Provider searchServiceFactoryProvider;
    private Provider intentDispatcherProvider;
    private Provider accountConfigProvider;
    Provider searchUrlHelperProvider;
    private Provider soundEffectsProvider;
    private Provider speechBridgeProvider;
    private Provider streamParsingStateProvider;
    private Provider userPreferences2Provider;
    private Provider concurrentTaskRunnerProvider;
    private Provider taskRunnerUiProvider;
    Provider executorImplProvider;
    private Provider telemetryStateProvider;
    Provider policyHolderProvider;
    private Provider transcriptionStateProvider;
    private Provider soundSearchStateProvider;
    private Provider ttsStateProvider;
    private Provider uiStateProvider;
    private Provider searchCoreHelperProvider;
    private Provider velourReleaseStateProvider;
    private Provider taskRegistryProvider;
    private Provider stateEventBusProvider;
    private Provider voiceSearchStateProvider;
    private Provider integerProvider;
    private Provider namedStringProvider;
    private Provider voiceOnboardingStateProvider;
    private Provider playbackOptionsProvider;
    private Provider audioSessionConfigProvider;
    /**
     * Last provider assigned before searchServiceInjector is created, though the injector does not
     * take it, so its position relative to that call does not matter.
     */
    private Provider deferredFutureSourceProvider;
    /**
     * This is the one field not of the provider type, and bindSearchService is its only reader.
     */
    private MembersInjector searchServiceInjector;
    private Provider powerManagerProvider;
    Provider shortcutInstallerProvider;
    private Provider sensorManagerProvider;
    private Provider webAppStateProvider;
    private Provider webViewRenderStateProvider;
    Provider accountConfigStoreProvider;
    Provider activityIntentStarterProvider;
    private Provider cookieStoreProvider;
    Provider searchDomainPropertiesProvider;
    /**
     * Holds a SearchActionsFactory rather than a provider created with this component. It keeps no
     * reference to this component itself, only the seven providers it was given, so reassigning a
     * field of this class later would not reach it.
     */
    private Provider searchActionsProvider;
    /**
     * An ActionGraphFactory over taskRunnerProvider and searchStateProvider. Its only reader in
     * this class is the ActionsCoordinator wiring.
     */
    private Provider actionGraphProvider;
    /**
     * The ActionsCoordinator. actionsHelper() and lazyActionsHelper() are its two readers here,
     * and it is not passed to any other factory.
     */
    private Provider actionsProvider;
    /**
     * An ActionsFactory over booleanProvider, read only when ActionsDispatcher is wired.
     */
    private Provider actionsStateProvider;
    /**
     * A CardDecisionFactory whose only consumer in this class is ActionsDispatcher.
     */
    private Provider cardDecisionProvider;
    /**
     * Last link of the chain: directly, or through actionsStateProvider and cardDecisionProvider,
     * it depends on booleanProvider, contextProvider, audioEventBusProvider,
     * audioSessionConfigProvider, gsaConfigFlagsProvider and searchStatsProvider. A change to any
     * of those reaches the dispatcher.
     */
    private Provider actionsDispatcherProvider;

    // Factories built from other providers must come after the providers they take.
    ActionsComponent(ActionsComponent2 rootComponents) {
        // Each provider built as new XProvider(this, rootComponents) receives this component
        // before the constructor has finished. If such a provider reads a field of this component
        // while it is being constructed, it sees null for every field assigned below it. Reading
        // fields only inside get() avoids this, because the constructor itself never calls get().
        this.searchStateProvider = new SearchStateProvider(this, rootComponents);
        this.searchStateMachineProvider = new SearchStateMachineProvider(this, rootComponents);
        this.utilProvider = new UtilGroupProvider(this, rootComponents);
        this.speechSettingsProvider = new SpeechSettingsProvider(this, rootComponents);
        this.audioStateProvider = new AudioStateProvider(this, rootComponents);
        this.listeningStateProvider = new ListeningStateProvider(this, rootComponents);
        this.musicStateProvider = new MusicStateProvider(this, rootComponents);
        this.promptStateProvider = new PromptStateProvider(this, rootComponents);
        this.replyStateProvider = new ReplyStateProvider(this, rootComponents);
        this.futureSourceProvider = new FutureSourceProvider(this, rootComponents);
        this.audioRouteConfigProvider = new AudioRouteConfigProvider(this, rootComponents);
        this.apiProxyFactoryProvider = new ApiProxyFactoryProvider(this, rootComponents);
        this.extraStateProvider = new ExtraStateProvider(this, rootComponents);
        this.sourceRankingStatsProvider = new SourceRankingStatsProvider(this, rootComponents);
        // contextProvider is one of the earliest inputs reused by the factories at the end.
        // EntryProviderFactory, ActionsCoordinator, CardDecisionFactory and ActionsDispatcher all
        // receive it, so it must stay above all four.
        this.contextProvider = new ContextProvider(this, rootComponents);
        // Needed only by CardDecisionFactory near the end of the constructor. No wiring step
        // between here and there reads it, so it could move anywhere above that call.
        this.audioEventBusProvider = new AudioEventBusProvider(this, rootComponents);
        this.recognitionStateProvider = new RecognitionStateProvider(this, rootComponents);
        this.searchCoreProvider = new SearchCoreProvider(this, rootComponents);
        this.speechStateProvider = new SpeechStateProvider(this, rootComponents);
        this.connectivityStateProvider = new ConnectivityStateProvider(this, rootComponents);
        this.contentResolverProvider = new ContentResolverProvider(this, rootComponents);
        this.conversationStateProvider = new ConversationStateProvider(this, rootComponents);
        this.customTabsStateProvider = new CustomTabsStateProvider(this, rootComponents);
        this.clockSourceProvider = new ClockSourceProvider(this, rootComponents);
        // Fourth argument to SearchActionsFactory, so it has to remain above that call.
        // EntryProviderFactory does not use this provider; it takes a module object from
        // rootComponents instead.
        this.sidekickModuleProvider = new SidekickModuleProvider(this, rootComponents);
        this.utilHelperProvider = new UtilHelperProvider(this, rootComponents);
        // Passed to both ActionsCoordinator and ActionsDispatcher, so it must stay above the
        // coordinator, the earlier of the two.
        this.searchStatsProvider = new SearchStatsProvider(this, rootComponents);
        this.discourseContextHelperProvider =
                new DiscourseContextHelperProvider(this, rootComponents);
        this.discreetVoiceStateProvider = new DiscreetVoiceStateProvider(this, rootComponents);
        this.doodleStateProvider = new DoodleStateProvider(this, rootComponents);
        this.dumpableRegistryProvider = new DumpableRegistryProvider(this, rootComponents);
        this.entryControllerProvider = new EntryControllerProvider(this, rootComponents);
        this.backgroundFutureSourceProvider =
                new BackgroundFutureSourceProvider(this, rootComponents);
        this.taskRunnerNonUiProvider = new TaskRunnerNonUiProvider(this, rootComponents);
        // debugSettingsProvider is built from the contentResolverProvider field as it stands at
        // this point, so contentResolverProvider must already be assigned above. If this line
        // moved earlier, the factory would receive null, since an unassigned field of this object
        // still holds null.
        this.debugSettingsProvider = DebugModule.create(this.contentResolverProvider);
        // LoggerProvider is created with this component like its neighbours, yet it is also
        // wrapped by the composite on the next step. A change to how it behaves therefore shows up
        // both in logger() and inside the composite.
        this.loggerProvider = new LoggerProvider(this, rootComponents);
        // loggerCompositeProvider takes taskRunnerNonUiProvider, debugSettingsProvider and
        // loggerProvider, all three assigned just above. It is passed on to searchActionsProvider
        // and actionsProvider, so it must stay ahead of both.
        this.loggerCompositeProvider = LoggerModule.create(this.taskRunnerNonUiProvider,
                this.debugSettingsProvider, this.loggerProvider);
        // Third argument of EntryProviderFactory. Within the constructor that is its only use, so
        // its one ordering need is to stay above that call.
        this.extraDexRegistryProvider = new ExtraDexRegistryProvider(this, rootComponents);
        this.featureUsageTrackerProvider = new FeatureUsageTrackerProvider(this, rootComponents);
        // Only the provider is created here; no value is requested. A null Boolean therefore
        // surfaces only later, when booleanValue() or whatever holds ActionsFactory first calls
        // get().
        this.booleanProvider = new BooleanProvider(this, rootComponents);
        this.uiFutureSourceProvider = new UiFutureSourceProvider(this, rootComponents);
        this.sidekickHelperProvider = new SidekickHelperProvider(this, rootComponents);
        this.optInStringsProvider = new OptInStringsProvider(this, rootComponents);
        this.speechHelperProvider = new SpeechHelperProvider(this, rootComponents);
        // Four later wiring steps take this provider: the members injector, SearchActionsFactory,
        // ActionsCoordinator and ActionsDispatcher. Moving it below the injector call would
        // already leave the first of them with null.
        this.gsaConfigFlagsProvider = new GsaConfigFlagsProvider(this, rootComponents);
        this.configHelperProvider = new ConfigHelperProvider(this, rootComponents);
        // gaiaProvider and taskRunnerProvider on the next step are the last inputs
        // EntryProviderFactory needs, so together they fix the earliest point at which the entry
        // factory can be created.
        this.gaiaProvider = new GaiaProvider(this, rootComponents);
        this.taskRunnerProvider = new TaskRunnerProvider(this, rootComponents);
        // rootComponents.sidekickMainModule is read directly here, so a null rootComponents fails
        // with a NullPointerException on this line at the latest. gaiaProvider,
        // extraDexRegistryProvider, contextProvider and taskRunnerProvider must already be
        // assigned, or they are passed as null.
        this.sidekickEntryProvider = EntryProviderFactory.create(rootComponents.sidekickMainModule,
                this.gaiaProvider, this.extraDexRegistryProvider, this.contextProvider,
                this.taskRunnerProvider);
        this.handsFreeStateProvider = new HandsFreeStateProvider(this, rootComponents);
        // First argument of SearchActionsFactory. It is created here, well before that factory,
        // and is package-visible like the other fields without private.
        this.routingHttpEngineProvider = new RoutingHttpEngineProvider(this, rootComponents);
        this.appRegistryProvider = new AppRegistryProvider(this, rootComponents);
        this.imageViewerFutureSupplierProvider =
                new ImageViewerFutureSupplierProvider(this, rootComponents);
        this.accountStateProvider = new AccountStateProvider(this, rootComponents);
        // Sixteenth argument of ActionsCoordinator and the provider behind languagePack().
        this.languagePackProvider = new LanguagePackProvider(this, rootComponents);
        this.supportHelperProvider = new SupportHelperProvider(this, rootComponents);
        this.locationProvider = new LocationProvider(this, rootComponents);
        this.locationSettingsProvider = new LocationSettingsProvider(this, rootComponents);
        this.nowSyncClientProvider = new NowSyncClientProvider(this, rootComponents);
        this.actionLoggingStateProvider = new ActionLoggingStateProvider(this, rootComponents);
        this.handsFreeHelperProvider = new HandsFreeHelperProvider(this, rootComponents);
        this.hotwordControllerProvider = new HotwordControllerProvider(this, rootComponents);
        this.nativeSrpStateProvider = new NativeSrpStateProvider(this, rootComponents);
        // Fifth argument of ActionsCoordinator; lazyFileStore() wraps the same provider.
        this.fileStoreProvider = new FileStoreProvider(this, rootComponents);
        this.ioHelperProvider = new IoHelperProvider(this, rootComponents);
        this.notificationActionStateProvider =
                new NotificationActionStateProvider(this, rootComponents);
        this.nowMainStreamStateProvider = new NowMainStreamStateProvider(this, rootComponents);
        this.nowOptInSettingsProvider = new NowOptInSettingsProvider(this, rootComponents);
        this.nowStateProvider = new NowStateProvider(this, rootComponents);
        // Eleventh argument of ActionsCoordinator, directly after gsaConfigFlagsProvider in that
        // call.
        this.flagReaderProvider = new FlagReaderProvider(this, rootComponents);
        // Ninth argument of ActionsCoordinator; getPackageManager() reads the same provider.
        this.packageManagerProvider = new PackageManagerProvider(this, rootComponents);
        this.stringProvider = new StringProvider(this, rootComponents);
        // Second argument of ActionsCoordinator; mapValue() and lazyMapValue() share this
        // provider.
        this.mapProvider = new MapProvider(this, rootComponents);
        this.velourManagerProvider = new VelourManagerProvider(this, rootComponents);
        this.pumpkinStateProvider = new PumpkinStateProvider(this, rootComponents);
        this.cardsStateProvider = new CardsStateProvider(this, rootComponents);
        this.searchStateSecondProvider = new SearchStateSecondProvider(this, rootComponents);
        // Thirteenth argument of ActionsCoordinator, placed between searchActionsProvider and
        // taskRunnerProvider in that call.
        this.kontikiResultStateProvider = new KontikiResultStateProvider(this, rootComponents);
        this.loggerUtilProvider = new LoggerUtilProvider(this, rootComponents);
        this.phenotypeStateProvider = new PhenotypeStateProvider(this, rootComponents);
        this.pivotPanelsStateProvider = new PivotPanelsStateProvider(this, rootComponents);
        this.persistedStatsManagerProvider = new PersistedStatsManagerProvider(this, rootComponents);
        this.histogramCacheProvider = new HistogramCacheProvider(this, rootComponents);
        // Eighth and last input to SearchServiceMembersInjector.create. It has to stay above that
        // call even though it sits among providers that nothing else in the constructor reads.
        this.telemetryPersisterProvider = new TelemetryPersisterProvider(this, rootComponents);
        this.searchboxClientProvider = new SearchboxClientProvider(this, rootComponents);
        this.multiUserProvider = new MultiUserProvider(this, rootComponents);
        this.searchSessionInfoProvider = new SearchSessionInfoProvider(this, rootComponents);
        this.configManagerProvider = new ConfigManagerProvider(this, rootComponents);
        this.serviceRegistryProvider = new ServiceRegistryProvider(this, rootComponents);
        this.appComponentProvider = new AppComponentProvider(this, rootComponents);
        // This block creates nine more ApiProxyFactory providers in a row. None of them is
        // referenced again in the constructor, so reordering them does not change what any factory
        // receives.
        this.apiProxyFactoryBetaProvider = new ApiProxyFactoryBetaProvider(this, rootComponents);
        this.apiProxyFactoryGammaProvider = new ApiProxyFactoryGammaProvider(this, rootComponents);
        this.apiProxyFactoryDeltaProvider = new ApiProxyFactoryDeltaProvider(this, rootComponents);
        this.apiProxyFactoryEpsilonProvider =
                new ApiProxyFactoryEpsilonProvider(this, rootComponents);
        this.apiProxyFactoryZetaProvider = new ApiProxyFactoryZetaProvider(this, rootComponents);
        this.apiProxyFactoryEtaProvider = new ApiProxyFactoryEtaProvider(this, rootComponents);
        this.apiProxyFactoryThetaProvider = new ApiProxyFactoryThetaProvider(this, rootComponents);
        this.apiProxyFactoryIotaProvider = new ApiProxyFactoryIotaProvider(this, rootComponents);
        this.apiProxyFactoryKappaProvider = new ApiProxyFactoryKappaProvider(this, rootComponents);
        this.searchServiceProvider = new SearchServiceProvider(this, rootComponents);
        // Third input to the members injector and sixth argument of ActionsCoordinator, so it must
        // stay above both.
        this.sharedPreferencesProvider = new SharedPreferencesProvider(this, rootComponents);
        this.preferencesWrapperProvider = new PreferencesWrapperProvider(this, rootComponents);
        this.connectivitySnapshotProvider = new ConnectivitySnapshotProvider(this, rootComponents);
        // Fourth argument of ActionsCoordinator; nothing else in the constructor takes it.
        this.handsFreeManagerProvider = new HandsFreeManagerProvider(this, rootComponents);
        // Seventh input to the members injector, assigned in the block the injector comment refers
        // to.
        this.serviceStateProvider = new ServiceStateProvider(this, rootComponents);
        this.searchGraphStateProvider = new SearchGraphStateProvider(this, rootComponents);
        this.searchIoHelperProvider = new SearchIoHelperProvider(this, rootComponents);
        this.searchPlateStateProvider = new SearchPlateStateProvider(this, rootComponents);
        this.prefetchThrottleProvider = new PrefetchThrottleProvider(this, rootComponents);
        this.searchboxStateProvider = new SearchboxStateProvider(this, rootComponents);
        this.searchResultFetcherProvider = new SearchResultFetcherProvider(this, rootComponents);
        this.searchServiceFactoryProvider = new SearchServiceFactoryProvider(this, rootComponents);
        // Eighth argument of ActionsCoordinator; lazyIntentDispatcher() wraps the same provider.
        this.intentDispatcherProvider = new IntentDispatcherProvider(this, rootComponents);
        this.accountConfigProvider = new AccountConfigProvider(this, rootComponents);
        // Second argument of SearchActionsFactory, alongside routingHttpEngineProvider from
        // earlier in the constructor.
        this.searchUrlHelperProvider = new SearchUrlHelperProvider(this, rootComponents);
        this.soundEffectsProvider = new SoundEffectsProvider(this, rootComponents);
        this.speechBridgeProvider = new SpeechBridgeProvider(this, rootComponents);
        this.streamParsingStateProvider = new StreamParsingStateProvider(this, rootComponents);
        this.userPreferences2Provider = new UserPreferences2Provider(this, rootComponents);
        this.concurrentTaskRunnerProvider = new ConcurrentTaskRunnerProvider(this, rootComponents);
        this.taskRunnerUiProvider = new TaskRunnerUiProvider(this, rootComponents);
        this.executorImplProvider = new ExecutorImplProvider(this, rootComponents);
        this.telemetryStateProvider = new TelemetryStateProvider(this, rootComponents);
        this.policyHolderProvider = new PolicyHolderProvider(this, rootComponents);
        this.transcriptionStateProvider = new TranscriptionStateProvider(this, rootComponents);
        this.soundSearchStateProvider = new SoundSearchStateProvider(this, rootComponents);
        this.ttsStateProvider = new TtsStateProvider(this, rootComponents);
        this.uiStateProvider = new UiStateProvider(this, rootComponents);
        this.searchCoreHelperProvider = new SearchCoreHelperProvider(this, rootComponents);
        this.velourReleaseStateProvider = new VelourReleaseStateProvider(this, rootComponents);
        this.taskRegistryProvider = new TaskRegistryProvider(this, rootComponents);
        // Sixth input to the members injector. Like the other three injector inputs from this
        // block, it must stay above that call.
        this.stateEventBusProvider = new StateEventBusProvider(this, rootComponents);
        this.voiceSearchStateProvider = new VoiceSearchStateProvider(this, rootComponents);
        this.integerProvider = new IntegerProvider(this, rootComponents);
        this.namedStringProvider = new NamedStringProvider(this, rootComponents);
        this.voiceOnboardingStateProvider = new VoiceOnboardingStateProvider(this, rootComponents);
        this.playbackOptionsProvider = new PlaybackOptionsProvider(this, rootComponents);
        // Assigned late but still above ActionsCoordinator and ActionsDispatcher, both of which
        // take it.
        this.audioSessionConfigProvider = new AudioSessionConfigProvider(this, rootComponents);
        this.deferredFutureSourceProvider = new DeferredFutureSourceProvider(this, rootComponents);
        // searchServiceInjector takes eight providers, and all of them are assigned above this
        // line. serviceRegistryProvider, stateEventBusProvider, serviceStateProvider and
        // telemetryPersisterProvider come from the block just before it. If any of those
        // assignments moves below this line, the injector receives null in its place.
        this.searchServiceInjector = SearchServiceMembersInjector.create(this.taskRunnerProvider,
                this.gsaConfigFlagsProvider, this.sharedPreferencesProvider,
                this.dumpableRegistryProvider, this.serviceRegistryProvider,
                this.stateEventBusProvider, this.serviceStateProvider,
                this.telemetryPersisterProvider);
        // The providers from here to searchDomainPropertiesProvider feed no factory in this
        // constructor, so reordering them among themselves does not change what any factory
        // receives.
        this.powerManagerProvider = new PowerManagerProvider(this, rootComponents);
        this.shortcutInstallerProvider = new ShortcutInstallerProvider(this, rootComponents);
        this.sensorManagerProvider = new SensorManagerProvider(this, rootComponents);
        this.webAppStateProvider = new WebAppStateProvider(this, rootComponents);
        this.webViewRenderStateProvider = new WebViewRenderStateProvider(this, rootComponents);
        this.accountConfigStoreProvider = new AccountConfigStoreProvider(this, rootComponents);
        this.activityIntentStarterProvider = new ActivityIntentStarterProvider(this, rootComponents);
        this.cookieStoreProvider = new CookieStoreProvider(this, rootComponents);
        this.searchDomainPropertiesProvider =
                new SearchDomainPropertiesProvider(this, rootComponents);
        // searchActionsProvider needs routingHttpEngineProvider, searchUrlHelperProvider,
        // taskRunnerProvider, sidekickModuleProvider, gaiaProvider, gsaConfigFlagsProvider and
        // loggerCompositeProvider. It is in turn an input to actionsProvider, so it must stay
        // between the two.
        this.searchActionsProvider = new SearchActionsFactory(this.routingHttpEngineProvider,
                this.searchUrlHelperProvider, this.taskRunnerProvider, this.sidekickModuleProvider,
                this.gaiaProvider, this.gsaConfigFlagsProvider, this.loggerCompositeProvider);
        // actionGraphProvider is wired to searchStateProvider, the SearchStateHolder source, not
        // to searchStateSecondProvider. The two are separate providers with different declared
        // types. actionGraphProvider is also an input to actionsProvider, so it must come before
        // it.
        this.actionGraphProvider =
                new ActionGraphFactory(this.taskRunnerProvider, this.searchStateProvider);
        // ActionsCoordinator takes twenty arguments. These include searchActionsProvider,
        // actionGraphProvider, sidekickEntryProvider and loggerCompositeProvider, all built by
        // factories above, plus plain providers such as handsFreeManagerProvider,
        // audioSessionConfigProvider and languagePackProvider. Each one must be assigned before
        // this line, or it is passed as null. DefaultActions.INSTANCE goes in as a value rather
        // than a provider, so every instance of this component gets the same static object.
        this.actionsProvider = new ActionsCoordinator(
                this.contextProvider, this.mapProvider, this.searchStatsProvider,
                this.handsFreeManagerProvider, this.fileStoreProvider, this.sharedPreferencesProvider,
                this.gaiaProvider, this.intentDispatcherProvider, this.packageManagerProvider,
                this.gsaConfigFlagsProvider, this.flagReaderProvider, this.searchActionsProvider,
                this.kontikiResultStateProvider, this.taskRunnerProvider,
                this.audioSessionConfigProvider, this.languagePackProvider, DefaultActions.INSTANCE,
                this.loggerCompositeProvider, this.actionGraphProvider, this.sidekickEntryProvider);
        // actionsStateProvider needs only booleanProvider, the same provider that booleanValue()
        // unboxes.
        this.actionsStateProvider = new ActionsFactory(this.booleanProvider);
        // cardDecisionProvider takes contextProvider and audioEventBusProvider, both assigned near
        // the top of the constructor.
        this.cardDecisionProvider =
                new CardDecisionFactory(this.contextProvider, this.audioEventBusProvider);
        // actionsDispatcherProvider depends on actionsStateProvider and cardDecisionProvider from
        // the lines above, so it has to remain the last assignment in the constructor.
        this.actionsDispatcherProvider = new ActionsDispatcher(this.audioSessionConfigProvider,
                this.contextProvider, this.gsaConfigFlagsProvider, this.searchStatsProvider,
                this.actionsStateProvider, this.cardDecisionProvider);
    }

    /**
     * Like every getter in this class, this casts the result of get() to the declared return type.
     * A provider that yields another type fails only when the getter is called, with
     * ClassCastException.
     */
    @Override
    public final SearchStateHolder getSearchState() {
        // get() is called on every invocation. Whether that yields one shared SearchStateHolder or
        // a new one each time is decided by the provider, not by this method.
        return (SearchStateHolder) this.searchStateProvider.get();
    }

    @Override
    public final SearchStateMachine getSearchStateMachine() {
        return (SearchStateMachine) this.searchStateMachineProvider.get();
    }

    @Override
    public final UtilGroup getUtil() {
        return (UtilGroup) this.utilProvider.get();
    }

    /**
     * This passes the same utilProvider that getUtil() reads, so both methods draw from one
     * provider. The same pairing holds for every lazy method below and its eager counterpart.
     */
    @Override
    public final Lazy lazyUtil() {
        // DoubleCheck.lazy defers the first get() until the returned Lazy is asked for its value,
        // then keeps that value. A caller holding the Lazy therefore sees one object even if the
        // provider would hand out a new one per call.
        return DoubleCheck.lazy(this.utilProvider);
    }

    @Override
    public final SpeechSettings getSpeechSettings() {
        return (SpeechSettings) this.speechSettingsProvider.get();
    }

    @Override
    public final AudioState audioState() {
        return (AudioState) this.audioStateProvider.get();
    }

    @Override
    public final ListeningState listeningState() {
        return (ListeningState) this.listeningStateProvider.get();
    }

    @Override
    public final MusicState musicState() {
        return (MusicState) this.musicStateProvider.get();
    }

    @Override
    public final PromptState promptState() {
        return (PromptState) this.promptStateProvider.get();
    }

    @Override
    public final ReplyState replyState() {
        return (ReplyState) this.replyStateProvider.get();
    }

    /**
     * This is one of four FutureSource getters (futureSource, backgroundFutureSource,
     * uiFutureSource, deferredFutureSource), each reading its own provider. The return type alone
     * does not tell them apart, so the method name decides which provider answers.
     */
    @Override
    public final FutureSource futureSource() {
        return (FutureSource) this.futureSourceProvider.get();
    }

    @Override
    public final AudioRouteConfig audioRouteConfig() {
        return (AudioRouteConfig) this.audioRouteConfigProvider.get();
    }

    /**
     * This is the first of ten ApiProxyFactory getters, each backed by its own provider field.
     * Choosing the method chooses the provider, even though all ten share one return type.
     */
    @Override
    public final ApiProxyFactory apiProxyFactory() {
        return (ApiProxyFactory) this.apiProxyFactoryProvider.get();
    }

    @Override
    public final ExtraState extraState() {
        return (ExtraState) this.extraStateProvider.get();
    }

    @Override
    public final SourceRankingStats sourceRankingStats() {
        return (SourceRankingStats) this.sourceRankingStatsProvider.get();
    }

    /**
     * Reads the same contextProvider that four factories in the constructor were handed. The
     * getter and those factories therefore draw from one provider object.
     */
    @Override
    public final Context getContext() {
        return (Context) this.contextProvider.get();
    }

    @Override
    public final Clock audioEventBus() {
        return (Clock) this.audioEventBusProvider.get();
    }

    @Override
    public final RecognitionState recognitionState() {
        return (RecognitionState) this.recognitionStateProvider.get();
    }

    @Override
    public final SearchCore searchCore() {
        return (SearchCore) this.searchCoreProvider.get();
    }

    @Override
    public final SpeechState speechState() {
        return (SpeechState) this.speechStateProvider.get();
    }

    @Override
    public final ConnectivityState connectivityState() {
        return (ConnectivityState) this.connectivityStateProvider.get();
    }

    /**
     * Reads the provider debugSettingsProvider was composed from. debugSettingsProvider holds the
     * provider object it was given, not this field, so it is tied to that object, not to later
     * contents of the field.
     */
    @Override
    public final ContentResolver contentResolver() {
        return (ContentResolver) this.contentResolverProvider.get();
    }

    @Override
    public final ConversationState conversationState() {
        return (ConversationState) this.conversationStateProvider.get();
    }

    @Override
    public final CustomTabsState customTabsState() {
        return (CustomTabsState) this.customTabsStateProvider.get();
    }

    @Override
    public final ClockSource clockSource() {
        return (ClockSource) this.clockSourceProvider.get();
    }

    /**
     * This sidekickModuleProvider is the one inside SearchActionsFactory. EntryProviderFactory
     * received rootComponents.sidekickMainModule directly instead, so the two factories do not
     * share a source.
     */
    @Override
    public final SidekickModule sidekickModule() {
        return (SidekickModule) this.sidekickModuleProvider.get();
    }

    @Override
    public final UtilHelper utilHelper() {
        return (UtilHelper) this.utilHelperProvider.get();
    }

    @Override
    public final Lazy lazyUtilHelper() {
        return DoubleCheck.lazy(this.utilHelperProvider);
    }

    @Override
    public final SearchStats searchStats() {
        return (SearchStats) this.searchStatsProvider.get();
    }

    /**
     * Lazy wrapper over the provider that ActionsCoordinator and ActionsDispatcher also take.
     * Nothing is fetched until the caller first asks the Lazy for its value.
     */
    public final Lazy lazySearchStats() {
        return DoubleCheck.lazy(this.searchStatsProvider);
    }

    @Override
    public final DiscourseContextHelper discourseContextHelper() {
        return (DiscourseContextHelper) this.discourseContextHelperProvider.get();
    }

    public final Lazy lazyDiscourseContextHelper() {
        return DoubleCheck.lazy(this.discourseContextHelperProvider);
    }

    @Override
    public final DiscreetVoiceState discreetVoiceState() {
        return (DiscreetVoiceState) this.discreetVoiceStateProvider.get();
    }

    @Override
    public final DoodleState doodleState() {
        return (DoodleState) this.doodleStateProvider.get();
    }

    @Override
    public final DumpableRegistry dumpableRegistry() {
        return (DumpableRegistry) this.dumpableRegistryProvider.get();
    }

    @Override
    public final EntryController entryController() {
        return (EntryController) this.entryControllerProvider.get();
    }

    @Override
    public final FutureSource backgroundFutureSource() {
        return (FutureSource) this.backgroundFutureSourceProvider.get();
    }

    /**
     * There is no eager getter for loggerCompositeProvider in this class, so the composite built
     * from the non-UI task runner, debug settings and logger providers is handed out only through
     * this method.
     */
    @Override
    public final Lazy lazyLoggerComposite() {
        return DoubleCheck.lazy(this.loggerCompositeProvider);
    }

    @Override
    public final ExtraDexRegistry extraDexRegistry() {
        return (ExtraDexRegistry) this.extraDexRegistryProvider.get();
    }

    @Override
    public final FeatureUsageTracker featureUsageTracker() {
        return (FeatureUsageTracker) this.featureUsageTrackerProvider.get();
    }

    @Override
    public final boolean booleanValue() {
        // The cast unboxes the Boolean, so a null from booleanProvider throws a
        // NullPointerException here instead of returning false.
        return (Boolean) this.booleanProvider.get();
    }

    @Override
    public final FutureSource uiFutureSource() {
        return (FutureSource) this.uiFutureSourceProvider.get();
    }

    /**
     * This reads loggerProvider, which is one of the three inputs to the composite, not the
     * composite itself.
     */
    @Override
    public final Logger logger() {
        return (Logger) this.loggerProvider.get();
    }

    @Override
    public final SidekickHelper sidekickHelper() {
        return (SidekickHelper) this.sidekickHelperProvider.get();
    }

    @Override
    public final OptInStrings optInStrings() {
        return (OptInStrings) this.optInStringsProvider.get();
    }

    /**
     * Nothing is computed when this method returns. The provider is first consulted when the
     * caller calls get() on the returned Lazy, which suits callers that may never need the
     * strings.
     */
    @Override
    public final Lazy lazyOptInStrings() {
        return DoubleCheck.lazy(this.optInStringsProvider);
    }

    @Override
    public final SpeechHelper speechHelper() {
        return (SpeechHelper) this.speechHelperProvider.get();
    }

    /**
     * gsaConfigFlagsProvider is passed to searchServiceInjector, searchActionsProvider,
     * actionsProvider and actionsDispatcherProvider as well as returned here.
     */
    @Override
    public final GsaConfigFlags gsaConfigFlags() {
        return (GsaConfigFlags) this.gsaConfigFlagsProvider.get();
    }

    @Override
    public final Lazy lazyGsaConfigFlags() {
        return DoubleCheck.lazy(this.gsaConfigFlagsProvider);
    }

    @Override
    public final ConfigHelper configHelper() {
        return (ConfigHelper) this.configHelperProvider.get();
    }

    @Override
    public final HandsFreeState handsFreeState() {
        return (HandsFreeState) this.handsFreeStateProvider.get();
    }

    /**
     * Same provider as the first SearchActionsFactory argument, so the search-actions factory and
     * this getter share one source.
     */
    @Override
    public final RoutingHttpEngine routingHttpEngine() {
        return (RoutingHttpEngine) this.routingHttpEngineProvider.get();
    }

    @Override
    public final AppRegistry appRegistry() {
        return (AppRegistry) this.appRegistryProvider.get();
    }

    /**
     * Returns a raw Supplier, so the type of what the supplier yields is unchecked here; callers
     * cast it themselves.
     */
    @Override
    public final Supplier imageViewerFutureSupplier() {
        return (Supplier) this.imageViewerFutureSupplierProvider.get();
    }

    @Override
    public final AccountState accountState() {
        return (AccountState) this.accountStateProvider.get();
    }

    @Override
    public final LanguagePackManager languagePack() {
        return (LanguagePackManager) this.languagePackProvider.get();
    }

    /**
     * Returns the support-library LocalBroadcastManager. It is named by its full package here
     * because that type is not among the imports.
     */
    @Override
    public final android.support.v4.content.LocalBroadcastManager supportHelper() {
        return (android.support.v4.content.LocalBroadcastManager) this.supportHelperProvider.get();
    }

    @Override
    public final LocationOracleCore location() {
        return (LocationOracleCore) this.locationProvider.get();
    }

    @Override
    public final LocationSettings locationSettings() {
        return (LocationSettings) this.locationSettingsProvider.get();
    }

    @Override
    public final NowSyncClient nowSyncClient() {
        return (NowSyncClient) this.nowSyncClientProvider.get();
    }

    @Override
    public final ActionLoggingState actionLoggingState() {
        return (ActionLoggingState) this.actionLoggingStateProvider.get();
    }

    /**
     * gaiaProvider is shared with sidekickEntryProvider, searchActionsProvider and
     * actionsProvider. Replacing the field after construction would not reach them, since they
     * were handed the provider object itself.
     */
    @Override
    public final AccountProvider getGaiaAccount() {
        return (AccountProvider) this.gaiaProvider.get();
    }

    @Override
    public final Lazy lazyGaiaAccount() {
        return DoubleCheck.lazy(this.gaiaProvider);
    }

    @Override
    public final HandsFreeHelper handsFreeHelper() {
        return (HandsFreeHelper) this.handsFreeHelperProvider.get();
    }

    @Override
    public final Lazy lazyHandsFreeHelper() {
        return DoubleCheck.lazy(this.handsFreeHelperProvider);
    }

    @Override
    public final HotwordController hotwordController() {
        return (HotwordController) this.hotwordControllerProvider.get();
    }

    @Override
    public final NativeSrpState nativeSrpState() {
        return (NativeSrpState) this.nativeSrpStateProvider.get();
    }

    @Override
    public final FileStore fileStore() {
        return (FileStore) this.fileStoreProvider.get();
    }

    /**
     * Wraps fileStoreProvider, the fifth ActionsCoordinator input, so a deferred read here and the
     * coordinator draw from one provider.
     */
    public final Lazy lazyFileStore() {
        return DoubleCheck.lazy(this.fileStoreProvider);
    }

    @Override
    public final IoHelper ioHelper() {
        return (IoHelper) this.ioHelperProvider.get();
    }

    @Override
    public final NotificationActionState notificationActionState() {
        return (NotificationActionState) this.notificationActionStateProvider.get();
    }

    @Override
    public final NowMainStreamState nowMainStreamState() {
        return (NowMainStreamState) this.nowMainStreamStateProvider.get();
    }

    @Override
    public final NowOptInSettings nowOptInSettings() {
        return (NowOptInSettings) this.nowOptInSettingsProvider.get();
    }

    @Override
    public final NowState nowState() {
        return (NowState) this.nowStateProvider.get();
    }

    @Override
    public final FlagReader flagReader() {
        return (FlagReader) this.flagReaderProvider.get();
    }

    @Override
    public final PackageManager getPackageManager() {
        return (PackageManager) this.packageManagerProvider.get();
    }

    /**
     * getString() and getNamedString() read two separate providers. Both return String, so the
     * type does not tell them apart.
     */
    @Override
    public final String getString() {
        return (String) this.stringProvider.get();
    }

    /**
     * Returns a raw Map from mapProvider, the same provider passed to ActionsCoordinator. Key and
     * value types are not checked here.
     */
    @Override
    public final Map mapValue() {
        return (Map) this.mapProvider.get();
    }

    public final Lazy lazyMapValue() {
        return DoubleCheck.lazy(this.mapProvider);
    }

    @Override
    public final VelourManager velourManager() {
        return (VelourManager) this.velourManagerProvider.get();
    }

    @Override
    public final PumpkinState pumpkinState() {
        return (PumpkinState) this.pumpkinStateProvider.get();
    }

    @Override
    public final CardsState cardsState() {
        return (CardsState) this.cardsStateProvider.get();
    }

    /**
     * searchStateSecondProvider is a separate provider from searchStateProvider, and its result is
     * cast to SearchState rather than SearchStateHolder. The two getters do not share a source.
     */
    @Override
    public final SearchState searchStateSecond() {
        return (SearchState) this.searchStateSecondProvider.get();
    }

    @Override
    public final KontikiResultState kontikiResultState() {
        return (KontikiResultState) this.kontikiResultStateProvider.get();
    }

    /**
     * loggerUtilProvider is separate from both loggerProvider and loggerCompositeProvider and is
     * not one of the inputs LoggerModule.create combined.
     */
    @Override
    public final LoggerUtil loggerUtil() {
        return (LoggerUtil) this.loggerUtilProvider.get();
    }

    @Override
    public final Lazy lazyLoggerUtil() {
        return DoubleCheck.lazy(this.loggerUtilProvider);
    }

    @Override
    public final PhenotypeState phenotypeState() {
        return (PhenotypeState) this.phenotypeStateProvider.get();
    }

    @Override
    public final PivotPanelsState pivotPanelsState() {
        return (PivotPanelsState) this.pivotPanelsStateProvider.get();
    }

    @Override
    public final PersistedStatsManager persistedStatsManager() {
        return (PersistedStatsManager) this.persistedStatsManagerProvider.get();
    }

    @Override
    public final HistogramCache histogramCache() {
        return (HistogramCache) this.histogramCacheProvider.get();
    }

    /**
     * Also the last input of the SearchService members injector, so members that bindSearchService
     * fills from this type come from the same provider.
     */
    @Override
    public final TelemetryPersister telemetryPersister() {
        return (TelemetryPersister) this.telemetryPersisterProvider.get();
    }

    @Override
    public final SearchboxClient searchboxClient() {
        return (SearchboxClient) this.searchboxClientProvider.get();
    }

    @Override
    public final MultiUser multiUser() {
        return (MultiUser) this.multiUserProvider.get();
    }

    @Override
    public final Lazy lazyMultiUser() {
        return DoubleCheck.lazy(this.multiUserProvider);
    }

    @Override
    public final SearchSessionInfo searchSessionInfo() {
        return (SearchSessionInfo) this.searchSessionInfoProvider.get();
    }

    @Override
    public final ConfigManager configManager() {
        return (ConfigManager) this.configManagerProvider.get();
    }

    @Override
    public final LegacySearchController serviceRegistry() {
        return (LegacySearchController) this.serviceRegistryProvider.get();
    }

    @Override
    public final CoreComponent appComponent() {
        return (CoreComponent) this.appComponentProvider.get();
    }

    @Override
    public final ApiProxyFactory apiProxyFactoryBeta() {
        return (ApiProxyFactory) this.apiProxyFactoryBetaProvider.get();
    }

    @Override
    public final ApiProxyFactory apiProxyFactoryGamma() {
        return (ApiProxyFactory) this.apiProxyFactoryGammaProvider.get();
    }

    @Override
    public final ApiProxyFactory apiProxyFactoryDelta() {
        return (ApiProxyFactory) this.apiProxyFactoryDeltaProvider.get();
    }

    @Override
    public final ApiProxyFactory apiProxyFactoryEpsilon() {
        return (ApiProxyFactory) this.apiProxyFactoryEpsilonProvider.get();
    }

    @Override
    public final ApiProxyFactory apiProxyFactoryZeta() {
        return (ApiProxyFactory) this.apiProxyFactoryZetaProvider.get();
    }

    @Override
    public final ApiProxyFactory apiProxyFactoryEta() {
        return (ApiProxyFactory) this.apiProxyFactoryEtaProvider.get();
    }

    @Override
    public final ApiProxyFactory apiProxyFactoryTheta() {
        return (ApiProxyFactory) this.apiProxyFactoryThetaProvider.get();
    }

    @Override
    public final ApiProxyFactory apiProxyFactoryIota() {
        return (ApiProxyFactory) this.apiProxyFactoryIotaProvider.get();
    }

    @Override
    public final ApiProxyFactory apiProxyFactoryKappa() {
        return (ApiProxyFactory) this.apiProxyFactoryKappaProvider.get();
    }

    /**
     * Returns whatever searchServiceProvider yields. An instance obtained here is not passed
     * through searchServiceInjector by this method; bindSearchService is a separate step the
     * caller must invoke.
     */
    @Override
    public final SearchService searchService() {
        return (SearchService) this.searchServiceProvider.get();
    }

    /**
     * sharedPreferencesProvider also feeds searchServiceInjector and actionsProvider, so this
     * getter draws from the same provider they were wired with.
     */
    @Override
    public final SharedPreferences getSharedPreferences() {
        return (SharedPreferences) this.sharedPreferencesProvider.get();
    }

    public final Lazy lazySharedPreferences() {
        return DoubleCheck.lazy(this.sharedPreferencesProvider);
    }

    @Override
    public final PreferencesWrapper preferencesWrapper() {
        return (PreferencesWrapper) this.preferencesWrapperProvider.get();
    }

    @Override
    public final ConnectivitySnapshot connectivitySnapshot() {
        return (ConnectivitySnapshot) this.connectivitySnapshotProvider.get();
    }

    /**
     * Returns the provider itself, not a value, so the caller decides when and how often to call
     * get(). The field is private and assigned only in the constructor, so this is the same object
     * connectivitySnapshot() reads.
     */
    public final Provider connectivitySnapshotRaw() {
        return this.connectivitySnapshotProvider;
    }

    @Override
    public final HandsfreeManager handsFreeManager() {
        return (HandsfreeManager) this.handsFreeManagerProvider.get();
    }

    /**
     * Same provider the members injector received as its seventh input.
     */
    @Override
    public final ServiceState serviceState() {
        return (ServiceState) this.serviceStateProvider.get();
    }

    @Override
    public final SearchGraphState searchGraphState() {
        return (SearchGraphState) this.searchGraphStateProvider.get();
    }

    @Override
    public final SearchIoHelper searchIoHelper() {
        return (SearchIoHelper) this.searchIoHelperProvider.get();
    }

    public final Lazy lazySearchIoHelper() {
        return DoubleCheck.lazy(this.searchIoHelperProvider);
    }

    @Override
    public final SearchPlateState searchPlateState() {
        return (SearchPlateState) this.searchPlateStateProvider.get();
    }

    @Override
    public final PrefetchThrottle prefetchThrottle() {
        return (PrefetchThrottle) this.prefetchThrottleProvider.get();
    }

    @Override
    public final SearchboxState searchboxState() {
        return (SearchboxState) this.searchboxStateProvider.get();
    }

    /**
     * Wraps prefetchThrottleProvider even though it sits after searchboxState() rather than next
     * to prefetchThrottle(); both still share one provider.
     */
    public final Lazy lazyPrefetchThrottle() {
        return DoubleCheck.lazy(this.prefetchThrottleProvider);
    }

    @Override
    public final SearchResultFetcher searchResultFetcher() {
        return (SearchResultFetcher) this.searchResultFetcherProvider.get();
    }

    public final Lazy lazySearchResultFetcher() {
        return DoubleCheck.lazy(this.searchResultFetcherProvider);
    }

    @Override
    public final SearchServiceFactory searchServiceFactory() {
        return (SearchServiceFactory) this.searchServiceFactoryProvider.get();
    }

    @Override
    public final IntentDispatcher intentDispatcher() {
        return (IntentDispatcher) this.intentDispatcherProvider.get();
    }

    /**
     * Wraps the eighth ActionsCoordinator input, so the coordinator and a caller of this Lazy
     * share one provider.
     */
    public final Lazy lazyIntentDispatcher() {
        return DoubleCheck.lazy(this.intentDispatcherProvider);
    }

    @Override
    public final AccountConfig accountConfig() {
        return (AccountConfig) this.accountConfigProvider.get();
    }

    /**
     * Second input to SearchActionsFactory; this getter and that factory read the same provider.
     */
    @Override
    public final SearchUrlHelper searchUrlHelper() {
        return (SearchUrlHelper) this.searchUrlHelperProvider.get();
    }

    @Override
    public final SoundEffects soundEffects() {
        return (SoundEffects) this.soundEffectsProvider.get();
    }

    @Override
    public final SpeechBridge speechBridge() {
        return (SpeechBridge) this.speechBridgeProvider.get();
    }

    public final Lazy lazySpeechBridge() {
        return DoubleCheck.lazy(this.speechBridgeProvider);
    }

    @Override
    public final StreamParsingState streamParsingState() {
        return (StreamParsingState) this.streamParsingStateProvider.get();
    }

    @Override
    public final UserPreferences2 userPreferences2() {
        return (UserPreferences2) this.userPreferences2Provider.get();
    }

    /**
     * taskRunnerProvider feeds sidekickEntryProvider, searchServiceInjector,
     * searchActionsProvider, actionGraphProvider and actionsProvider, besides this getter.
     */
    @Override
    public final TaskRunner taskRunner() {
        return (TaskRunner) this.taskRunnerProvider.get();
    }

    @Override
    public final ConcurrentTaskRunner concurrentTaskRunner() {
        return (ConcurrentTaskRunner) this.concurrentTaskRunnerProvider.get();
    }

    /**
     * Returns the non-UI runner that went into the logger composite. taskRunner() reads a
     * different provider, the one fed to the entry, search-actions, graph and coordinator
     * factories and to the members injector.
     */
    @Override
    public final TaskRunnerNonUi taskRunnerNonUi() {
        return (TaskRunnerNonUi) this.taskRunnerNonUiProvider.get();
    }

    @Override
    public final TaskRunnerUi taskRunnerUi() {
        return (TaskRunnerUi) this.taskRunnerUiProvider.get();
    }

    @Override
    public final ExecutorImpl executorImpl() {
        return (ExecutorImpl) this.executorImplProvider.get();
    }

    @Override
    public final TelemetryState telemetryState() {
        return (TelemetryState) this.telemetryStateProvider.get();
    }

    @Override
    public final PolicyHolder policyHolder() {
        return (PolicyHolder) this.policyHolderProvider.get();
    }

    @Override
    public final TranscriptionState transcriptionState() {
        return (TranscriptionState) this.transcriptionStateProvider.get();
    }

    @Override
    public final SoundSearchState soundSearchState() {
        return (SoundSearchState) this.soundSearchStateProvider.get();
    }

    @Override
    public final TtsState ttsState() {
        return (TtsState) this.ttsStateProvider.get();
    }

    @Override
    public final UiState uiState() {
        return (UiState) this.uiStateProvider.get();
    }

    @Override
    public final SearchCoreHelper searchCoreHelper() {
        return (SearchCoreHelper) this.searchCoreHelperProvider.get();
    }

    @Override
    public final VelourReleaseState velourReleaseState() {
        return (VelourReleaseState) this.velourReleaseStateProvider.get();
    }

    @Override
    public final TaskRegistry taskRegistry() {
        return (TaskRegistry) this.taskRegistryProvider.get();
    }

    /**
     * Sixth input to the members injector, so a SearchService passed to bindSearchService is wired
     * to this same provider.
     */
    @Override
    public final StateEventBus stateEventBus() {
        return (StateEventBus) this.stateEventBusProvider.get();
    }

    @Override
    public final VoiceSearchState voiceSearchState() {
        return (VoiceSearchState) this.voiceSearchStateProvider.get();
    }

    /**
     * The Integer is returned boxed, unlike booleanValue(), so a null from integerProvider reaches
     * the caller unchanged.
     */
    @Override
    public final Integer getInteger() {
        return (Integer) this.integerProvider.get();
    }

    /**
     * This reads namedStringProvider, not the stringProvider used by getString().
     */
    @Override
    public final String getNamedString() {
        return (String) this.namedStringProvider.get();
    }

    @Override
    public final VoiceOnboardingState voiceOnboardingState() {
        return (VoiceOnboardingState) this.voiceOnboardingStateProvider.get();
    }

    @Override
    public final PlaybackOptions playbackOptions() {
        return (PlaybackOptions) this.playbackOptionsProvider.get();
    }

    /**
     * audioSessionConfigProvider is also an input to actionsProvider and
     * actionsDispatcherProvider.
     */
    @Override
    public final AudioSessionConfig audioSessionConfig() {
        return (AudioSessionConfig) this.audioSessionConfigProvider.get();
    }

    public final Lazy lazyAudioSessionConfig() {
        return DoubleCheck.lazy(this.audioSessionConfigProvider);
    }

    @Override
    public final FutureSource deferredFutureSource() {
        return (FutureSource) this.deferredFutureSourceProvider.get();
    }

    /**
     * Fills the injectable members of a SearchService the caller already holds, using the
     * providers searchServiceInjector was created with. It returns nothing, may be called on any
     * number of instances, and does not consult searchServiceProvider, so the service passed in
     * need not come from searchService().
     */
    public final void bindSearchService(SearchService searchService) {
        this.searchServiceInjector.injectMembers(searchService);
    }

    @Override
    public final PowerManager getPowerManager() {
        return (PowerManager) this.powerManagerProvider.get();
    }

    @Override
    public final ShortcutInstaller shortcutInstaller() {
        return (ShortcutInstaller) this.shortcutInstallerProvider.get();
    }

    @Override
    public final SensorManager getSensorManager() {
        return (SensorManager) this.sensorManagerProvider.get();
    }

    @Override
    public final WebAppState webAppState() {
        return (WebAppState) this.webAppStateProvider.get();
    }

    @Override
    public final WebViewRenderState webViewRenderState() {
        return (WebViewRenderState) this.webViewRenderStateProvider.get();
    }

    @Override
    public final AccountConfigStore accountConfigStore() {
        return (AccountConfigStore) this.accountConfigStoreProvider.get();
    }

    @Override
    public final ActivityIntentStarter activityIntentStarter() {
        return (ActivityIntentStarter) this.activityIntentStarterProvider.get();
    }

    @Override
    public final CookieStore cookieStore() {
        return (CookieStore) this.cookieStoreProvider.get();
    }

    @Override
    public final SearchDomainProperties searchDomainProperties() {
        return (SearchDomainProperties) this.searchDomainPropertiesProvider.get();
    }

    /**
     * actionsProvider is the ActionsCoordinator built in the constructor. What its get() yields is
     * cast to ActionsHelper, so a type mismatch shows up as ClassCastException here, at the call,
     * not at construction.
     */
    @Override
    public final ActionsHelper actionsHelper() {
        return (ActionsHelper) this.actionsProvider.get();
    }

    /**
     * Passes the same actionsProvider that actionsHelper() reads, so both methods draw from one
     * provider.
     */
    @Override
    public final Lazy lazyActionsHelper() {
        return DoubleCheck.lazy(this.actionsProvider);
    }

    /**
     * Returns a new RefreshListener on every call, giving it this component and the handler.
     * Nothing is cached, so two calls with the same handler yield two separate objects.
     */
    public final HybridUiService createHybridUiService(ApiProxyHandler apiProxyRequest) {
        return new RefreshListener(this, apiProxyRequest);
    }

    /**
     * Builds a new SuggestionResponseCallback for each request, holding this component and the
     * request. As with the other create methods, no instance is reused across calls.
     */
    public final DynamicHostProxy createDynamicHost(DynamicHostRequest request) {
        return new SuggestionResponseCallback(this, request);
    }

    /**
     * Builds a new PreferenceChangeListener on every call from this component and the given
     * policy; no instance is reused.
     */
    @Override
    public final QueryTaskHandler createSharedPolicy(QueryDispatchRequest policy) {
        return new PreferenceChangeListener(this, policy);
    }
}
