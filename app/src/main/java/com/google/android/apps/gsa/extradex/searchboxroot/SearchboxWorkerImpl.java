/*
 * Builds and drives the searchbox suggestion session for whichever search client is currently
 * attached, reacting to a state event bus. handleStateChange attaches a client that supports the
 * search box (starting components and sending it a suggest config), detaches the previous one
 * (stopping components and clearing pending work), and registers the Icing sync listeners and the
 * preference listener once. onStateChanged turns query and search plate changes into suggest
 * requests on SearchboxRoot, and drains the click, action, removal and stats queues that
 * SearchboxState holds. commitQuery and sendSuggestion can instead run a counterfactual suggest
 * request, parking the commit or click in fields guarded by pendingLock. dispose undoes the
 * registrations and cancels or releases the plugin load.
 */
package com.google.android.apps.gsa.extradex.searchboxroot;

import com.google.common.collect.ImmutableList;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import com.google.android.apps.gsa.extradex.searchboxroot.logging.SearchboxLatencyLogger;
import com.google.android.apps.gsa.extradex.searchboxroot.suggestcache.SuggestionCache;
import com.google.android.apps.gsa.search.core.FlagReader;
import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.search.core.OptInStrings;
import com.google.android.apps.gsa.search.core.config.AccountConfig;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.apps.gsa.search.core.google.LocationSettings;
import com.google.android.apps.gsa.search.core.google.SearchSessionInfo;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.http.SearchResponse;
import com.google.android.apps.gsa.search.core.icingsync.ContactsContentObserver;
import com.google.android.apps.gsa.search.core.icingsync.InternalIcingCorporaProvider;
import com.google.android.apps.gsa.search.core.icingsync.UpdateIcingCorporaService;
import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;
import com.google.android.apps.gsa.search.core.ranking.SourceRankingStats;
import com.google.android.apps.gsa.search.core.service.ActiveRequest;
import com.google.android.apps.gsa.search.core.service.LegacySearchController;
import com.google.android.apps.gsa.search.core.service.SearchBoxView;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.StatsProtoUtil;
import com.google.android.apps.gsa.search.core.state.HotwordController;
import com.google.android.apps.gsa.search.core.state.SearchPlateState;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.SearchboxState;
import com.google.android.apps.gsa.search.core.state.ServiceState;
import com.google.android.apps.gsa.search.core.state.StateEvent;
import com.google.android.apps.gsa.search.core.state.StateEventBus;
import com.google.android.apps.gsa.search.core.appsearch.registry.AppRegistryProvider;
import com.google.android.apps.gsa.search.core.warmup.client.WarmupSession;
import com.google.android.apps.gsa.search.shared.multiuser.WorkDataConnection;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.searchbox.client.gsa.config.SearchboxClientConfig;
import com.google.android.apps.gsa.searchbox.root.SearchboxComponentRegistry;
import com.google.android.apps.gsa.searchbox.root.SearchboxConfig;
import com.google.android.apps.gsa.searchbox.root.SearchboxRoot;
import com.google.android.apps.gsa.searchbox.root.SearchboxRootEntryPoint;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.io.RoutingHttpEngine;
import com.google.android.apps.gsa.shared.logger.ErrorReporter;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.searchbox.SearchboxLogger;
import com.google.android.apps.gsa.shared.searchbox.Suggestion;
import com.google.android.apps.gsa.shared.searchbox.components.SearchboxComponents;
import com.google.android.apps.gsa.shared.searchbox.config.SearchboxSuggestConfig;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.FutureUtil;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;
import com.google.android.apps.gsa.shared.velour.VelourManager;
import com.google.android.apps.gsa.shared.velour.api.ApiProxyFactory;
import com.google.android.apps.gsa.speech.contacts.sync.ContactsSyncScheduler;
import com.google.android.googlequicksearchbox.R;
import com.google.android.libraries.clock.Clock;
import com.google.android.libraries.velour.api.FeatureHandle;
import com.google.common.base.Preconditions;
import com.google.common.collect.bv;
import com.google.common.e.a.ce;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.protos.search.hotword.promo.HotwordPromo;
import com.google.protos.search.hotword.promo.SuggestResponseExtension;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import dagger.Lazy;

public class SearchboxWorkerImpl extends SearchBoxView {
    private final SearchUrlHelper searchCoreHelper;
    private final Lazy resetProvider;
    private final ConfigProvider configManager;
    private final LegacySearchController serviceClient;
    private final OptInStrings capabilityChecker;
    private final GsaConfigFlags configFlags;
    private final AppRegistryProvider executorHolder;
    private final Lazy velourProvider;
    private final SearchSessionState suggestRenderer;
    private final QueryReplayer prefetchController;
    /**
     * True once handleStateChange has added the Icing listeners, the contacts observer (when
     * enabled) and configListener; dispose removes them and sets this back to false, so
     * registration can run again for a later client.
     */
    private boolean corporaRegistered = false;
    /**
     * When non-null, dispose releases this handle instead of cancelling pendingLoad, then clears
     * it.
     */
    private FeatureHandle velourSession;
    /**
     * Query last passed to searchboxRoot.startQuery by onStateChanged; a new query only starts a
     * request when it is not equivalentForSuggest to this one. It is cleared on client detach and
     * on a pending session reset, so the next change always sends a request.
     */
    Query lastSuggestQuery = null;
    final SuggestionResponseCallback suggestDispatchListener;
    final UiResponseCallback uiCallback;
    private final RemoveSuggestionCallback removeSuggestionCallback;
    final NamedUiRunnable removeHistoryTask;
    private final PreferenceChangeListener configListener;
    private final Lazy corporaProvider;
    /**
     * Set by the first onStateChanged in suggest mode 1, 2 or 3, which also starts the warmup
     * session; getAndSet keeps that to one start until detach resets it to false and stops the
     * warmup.
     */
    final AtomicBoolean suggestRequestPending;
    /**
     * Shared with SuggestComponentsInstaller; onStateChanged writes the last server query and its
     * suggestions into it under its own monitor when flag 1023 is on.
     */
    SuggestionCache pendingCounterfactual;
    private final Lazy stateProvider;
    private final SearchboxLatencyLogger latencyTimer;
    final TaskExecutor taskRunner;
    private final ServiceState configState;
    final SearchboxState sessionState;
    private final SearchPlateState searchboxState;
    /**
     * Read once from flag 717 in the constructor, so the plugin load in handleStateChange and its
     * cleanup in dispose follow the same setting for this instance's lifetime.
     */
    private final boolean counterfactualEnabled;
    /**
     * Latest query seen by onStateChanged that was not rewritten; buildRequest copies it into
     * every request. Cleared when the query becomes empty and on client detach.
     */
    Query lastUnrewrittenQuery = null;
    /**
     * The attached client, or null when none is attached; onStateChanged does no suggest work
     * while this is null.
     */
    ActiveRequest currentService;
    /**
     * Set after searchboxComponents.initialize on the first attach and cleared only by dispose;
     * logging, removal and suggestion clicks report an error and stop while it is false.
     */
    boolean sessionStarted = false;
    /**
     * This and the four fields after it, plus pendingQueryPrefix, hold a click or commit waiting
     * on a counterfactual suggest response; all are read and written under pendingLock and reset
     * to null or 0 on client detach.
     */
    Suggestion pendingSuggestion;
    Query pendingQuery;
    long pendingQueryId;
    ce pendingStats;
    long pendingTimestamp;
    final Object pendingLock;
    private ListenableFuture pendingLoad;
    private ce discoverabilityStats;
    final SearchboxConfig suggestConfig;
    final SearchboxComponents searchboxComponents;
    final SearchboxRoot searchboxRoot;
    final SearchState queryState;
    String pendingQueryPrefix;
    /**
     * The six preference keys listed in the static block below.
     */
    static final ImmutableList searchConfigKeys;
    /**
     * Recognition state seen on the previous plate event; onStateChanged compares against it to
     * detect a change.
     */
    private int lastCounterState;

    static {
        Object[] keys = {"search_domain", "use_http_search_scheme", "search_domain_country_code", "search_language",
                "webview_logged_in_account", "webview_logged_in_domain"};
        Object[] checkedKeys = bv.g(keys, keys.length);
        // Built once at class load and shared by every instance.
        searchConfigKeys = ImmutableList.copyOf(checkedKeys);
    }

    /**
     * The constructor wires dependencies, then assembles the component registry in a fixed order:
     * suggestRenderer first, then every component SuggestComponentsInstaller adds, then the
     * latency logger as log writer and searchboxRoot. SearchboxComponents is built only after all
     * of these are registered. The constructor span is timed from its start until components are
     * built.
     */
    public SearchboxWorkerImpl(final Context context, Clock audioEventBus, SearchboxLatencyLogger timeTrekker, SearchUrlHelper searchUrlHelper, Lazy resetProvider, OptInStrings capabilities, GsaConfigFlags flags, AppRegistryProvider appRegistryProvider, Lazy velourProvider, LegacySearchController legacySearchController, TaskExecutor taskExecutor, ConfigProvider configProvider, StateEventBus stateEventBus, SearchState searchState, SearchboxState searchboxState, ServiceState serviceState, SearchPlateState searchPlateState, Lazy stateProvider, Lazy appContextProvider, SearchSessionState searchSessionState, LocationOracle locationOracle) {
        // Created first because the installer below receives this same cache instance.
        this.pendingCounterfactual = new SuggestionCache();
        this.removeHistoryTask = new NamedUiRunnable("Remove history failed") {
            @Override
            public void run() {
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(context, R.string.remove_from_history_failed, 0).show();
            }
        };
        this.suggestRequestPending = new AtomicBoolean();
        this.pendingLock = new Object();
        // Start of the constructor latency span, closed at the check further down once components
        // exist.
        timeTrekker.constructorStartTime = timeTrekker.clock.elapsedRealtime();
        this.queryState = searchState;
        this.sessionState = searchboxState;
        this.configState = serviceState;
        this.searchboxState = searchPlateState;
        this.stateProvider = stateProvider;
        this.latencyTimer = timeTrekker;
        this.taskRunner = taskExecutor;
        this.corporaProvider = appContextProvider;
        this.searchCoreHelper = searchUrlHelper;
        this.resetProvider = resetProvider;
        this.configManager = configProvider;
        this.serviceClient = legacySearchController;
        this.capabilityChecker = capabilities;
        this.configFlags = flags;
        this.executorHolder = appRegistryProvider;
        this.velourProvider = velourProvider;
        this.suggestRenderer = searchSessionState;
        // The three callbacks are created before the installer because uiCallback is one of its
        // arguments.
        this.uiCallback = new UiResponseCallback(this);
        this.configListener = new PreferenceChangeListener(this);
        this.removeSuggestionCallback = new RemoveSuggestionCallback(this);
        SearchboxComponentRegistry logWriterRegistry = new SearchboxComponentRegistry();
        logWriterRegistry.addComponent(this.suggestRenderer);
        SuggestionCache suggestionCache = this.pendingCounterfactual;
        // Every dependency except this.uiCallback, suggestionCache and this.velourProvider is
        // pulled from a provider on locationOracle; the installer adds its components to
        // logWriterRegistry and is not kept afterwards.
        new SuggestComponentsInstaller((Context) locationOracle.contextProvider.get(),
                (Clock) locationOracle.audioEventBusProvider.get(),
                (OptInStrings) locationOracle.optInStringsProvider.get(),
                (GsaConfigFlags) locationOracle.configFlagsProvider.get(),
                (RoutingHttpEngine) locationOracle.httpEngineProvider.get(),
                (SearchUrlHelper) locationOracle.searchUrlHelperProvider.get(),
                (AccountProvider) locationOracle.accountProvider.get(),
                (LocationSettings) locationOracle.locationSettingsProvider.get(),
                (PhenotypeSettings) locationOracle.phenotypeSettingsProvider.get(),
                (NowOptInSettings) locationOracle.nowOptInSettingsProvider.get(),
                (FlagReader) locationOracle.flagReaderProvider.get(),
                (AccountConfig) locationOracle.accountConfigProvider.get(),
                (SearchboxClientConfig) locationOracle.searchboxClientConfigProvider.get(),
                (Lazy) locationOracle.suggestionSourcesProvider.get(),
                (AppRegistryProvider) locationOracle.appRegistryProvider.get(),
                (IntentDispatcher) locationOracle.intentDispatcherProvider.get(),
                (SourceRankingStats) locationOracle.sourceRankingStatsProvider.get(),
                (SearchSessionState) locationOracle.searchSessionStateProvider.get(),
                (SearchState) locationOracle.searchStateProvider.get(),
                (ServiceState) locationOracle.serviceStateProvider.get(),
                (WorkDataConnection) locationOracle.workDataConnectionProvider.get(),
                (ConfigProvider) locationOracle.configProvider.get(),
                (SearchPlateState) locationOracle.searchPlateStateProvider.get(), this.uiCallback,
                (UiResponseCallback) locationOracle.uiResponseCallbackProvider.get(),
                (Lazy) locationOracle.searchHistoryProvider.get(),
                (Lazy) locationOracle.searchSettingsProvider.get(), suggestionCache,
                (ExtraDexRegistry) locationOracle.extraDexRegistryProvider.get(),
                (SearchServiceComponent) locationOracle.serviceComponentProvider.get(), this.velourProvider,
                (ApiProxyFactory) locationOracle.apiProxyFactoryProvider.get()).install(logWriterRegistry);
        this.searchboxRoot = new SearchboxRoot();
        logWriterRegistry.addLogWriter(timeTrekker);
        logWriterRegistry.addComponent(this.searchboxRoot);
        this.prefetchController = new QueryReplayer(this, this.queryState, this.sessionState, audioEventBus);
        this.suggestConfig = new GsaSearchboxConfig(this.configFlags);
        // Built after every addComponent call above so it receives the full registered component
        // set.
        this.searchboxComponents = new SearchboxComponents(logWriterRegistry.getComponents(), this.sessionState, taskExecutor);
        this.suggestDispatchListener = new SuggestionResponseCallback(this);
        // A zero start time means no span was recorded, so latency is written only when timing
        // actually started.
        if (timeTrekker.constructorStartTime != 0) {
            timeTrekker.constructorLatency = timeTrekker.elapsed(timeTrekker.constructorStartTime, timeTrekker.clock.elapsedRealtime());
        }
        this.counterfactualEnabled = this.configFlags.getBoolean(717);
        // With flag 1024 off, the full event is replayed through both handlers so a client already
        // active before construction is attached and its current query processed at once;
        // handleStateChange runs first because onStateChanged does nothing until currentService is
        // set.
        if (!this.configFlags.getBoolean(1024)) {
            handleStateChange(stateEventBus.fullEvent);
            onStateChanged(stateEventBus.fullEvent);
        }
    }

    /**
     * Undoes what handleStateChange registered, but only if registration happened. The observer
     * and listener fields are nulled after removal so a repeated dispose does not unregister
     * twice. If the plugin load has produced no session yet, the future is cancelled without
     * interrupting; otherwise the session is released. Clearing sessionStarted makes the next
     * client attach call initialize on the components again.
     */
    @Override
    public final void dispose() {
        if (this.corporaRegistered) {
            IcingInitializer icingInitializer = (IcingInitializer) this.corporaProvider.get();
            if (icingInitializer.availabilityListener != null) {
                icingInitializer.icingSyncManager.removeListener(icingInitializer.availabilityListener);
                icingInitializer.availabilityListener = null;
            }
            if (icingInitializer.contactsObserver != null) {
                ContactsContentObserver contactsObserver = icingInitializer.contactsObserver;
                contactsObserver.mContext.getContentResolver().unregisterContentObserver(contactsObserver);
                icingInitializer.contactsObserver = null;
            }
            this.configManager.removeListener(this.configListener);
            this.corporaRegistered = false;
        }
        if (this.counterfactualEnabled && this.pendingLoad != null) {
            if (this.velourSession == null) {
                this.pendingLoad.cancel(false);
            } else {
                this.velourSession.release();
                this.velourSession = null;
            }
            this.pendingLoad = null;
        }
        this.searchboxComponents.dispose();
        this.sessionStarted = false;
    }

    /**
     * Only events carrying flag bit 32 can change the attached client. When the active client
     * differs from currentService, the old one is detached first: its last query is replayed if it
     * was never committed, query tracking is cleared, components stop, the warmup session is
     * stopped if onStateChanged started it, and all pending counterfactual fields are zeroed. A
     * new client is then attached only if its config supports the search box. Icing registration
     * runs on any event once a client is attached and the query state is ready.
     */
    @Override
    public final void handleStateChange(StateEvent event) {
        ContactsContentObserver contactsObserver = null;
        if (event.hasAnyFlag(32L)) {
            ActiveRequest currentClient = this.serviceClient.activeClient;
            if (currentClient != this.currentService) {
                if (this.currentService != null) {
                    ActiveRequest lastService = this.currentService;
                    Preconditions.checkNotNull(lastService);
                    if (lastService == this.currentService) {
                        if (!lastService.committed) {
                            this.prefetchController.replayLastQuery();
                        }
                        this.currentService = null;
                        this.lastUnrewrittenQuery = null;
                        this.lastSuggestQuery = null;
                        this.searchboxComponents.stop();
                        if (this.suggestRequestPending.getAndSet(false)) {
                            WarmupSession warmupSession = this.executorHolder.getWarmupSession();
                            if (warmupSession.active.get()) {
                                warmupSession.active.set(false);
                                warmupSession.executor.execute(warmupSession.stopRunnable);
                            }
                        }
                        synchronized (this.pendingLock) {
                            this.pendingSuggestion = null;
                            this.pendingQueryPrefix = null;
                            this.pendingStats = null;
                            this.pendingQueryId = 0;
                            this.pendingQuery = null;
                            this.pendingTimestamp = 0;
                        }
                    }
                }
                // After the detach above currentService is null, so this attaches the new client;
                // a null client or one without search box support leaves nothing attached.
                if (currentClient != null && currentClient.clientConfig.supportsSearchBox() && this.currentService == null) {
                    // Component initialization and the plugin load happen once per session, not
                    // once per client, and are timed separately from the per-client start span
                    // below.
                    if (!this.sessionStarted) {
                        SearchboxLatencyLogger latencyLogger = this.latencyTimer;
                        latencyLogger.sessionInitStartTime = latencyLogger.clock.elapsedRealtime();
                        this.searchboxComponents.initialize(this.suggestConfig);
                        if (this.counterfactualEnabled) {
                            this.pendingLoad = ((VelourManager) this.velourProvider.get()).getPluginLoader()
                                    .load(SearchboxRootEntryPoint.class, "querybuilder");
                            // ExpirableCardBase receives the loaded plugin on the UI thread via
                            // the task executor.
                            this.taskRunner.addUiCallback(this.pendingLoad, new ExpirableCardBase(this));
                        }
                        this.sessionStarted = true;
                        if (latencyLogger.sessionInitStartTime != 0) {
                            latencyLogger.sessionInitLatency = latencyLogger.elapsed(latencyLogger.sessionInitStartTime, latencyLogger.clock.elapsedRealtime());
                        }
                    }
                    SearchboxLatencyLogger latencyLogger = this.latencyTimer;
                    latencyLogger.clientStartTime = latencyLogger.clock.elapsedRealtime();
                    // A pending session reset is applied before start, so the client begins with
                    // fresh searchbox and search session state.
                    if (this.sessionState.consumePendingSession()) {
                        this.searchboxComponents.resetSearchboxSession();
                        ((SearchSessionInfo) this.resetProvider.get()).resetSession();
                    }
                    if (this.sessionState.suggestMode == 1) {
                        this.searchCoreHelper.domainTracker.refresh();
                    }
                    this.currentService = currentClient;
                    this.searchboxComponents.start();
                    long clientId = currentClient.clientId;
                    boolean zeroPrefixEnabled = this.configFlags.getBoolean(838);
                    boolean localSuggestEnabled = this.configFlags.getBoolean(831);
                    // Each bitField0 bit marks one optional field as set: 1, 2, 4, 8 and 0x10 for
                    // the five fields in the order they are assigned, so all five are serialized.
                    SearchboxSuggestConfig suggestConfigProto = new SearchboxSuggestConfig();
                    suggestConfigProto.zeroPrefixEnabled = zeroPrefixEnabled;
                    suggestConfigProto.bitField0 |= 1;
                    suggestConfigProto.localSuggestEnabled = localSuggestEnabled;
                    suggestConfigProto.bitField0 |= 2;
                    suggestConfigProto.maxRemoteSuggestions = this.configFlags.getInteger(1107);
                    suggestConfigProto.bitField0 |= 4;
                    suggestConfigProto.maxLocalSuggestions = this.configFlags.getInteger(1108);
                    suggestConfigProto.bitField0 |= 8;
                    suggestConfigProto.suggestDelayMillis = this.configFlags.getInteger(1115);
                    suggestConfigProto.bitField0 |= 0x10;
                    Bundle bundle = new Bundle();
                    if (suggestConfigProto != null) {
                        bundle.putByteArray("SearchboxSuggestConfig", com.google.protobuf.nano.MessageNano.toByteArray(suggestConfigProto));
                    }
                    // The serialized config goes to the newly attached client as message 15 in a
                    // Bundle under key SearchboxSuggestConfig.
                    this.serviceClient.dispatchToClient(clientId, 15, bundle);
                    if (latencyLogger.clientStartTime != 0) {
                        int startLatency = latencyLogger.elapsed(latencyLogger.clientStartTime, latencyLogger.clock.elapsedRealtime());
                        // The start latency is only stored when the logger has a bundle to put it
                        // in.
                        if (latencyLogger.latencyBundle != null) {
                            latencyLogger.latencyBundle.putInt("START_TIME", startLatency);
                        }
                    }
                }
            }
        }
        // Runs once per registration: it needs an attached client and a ready query state, and if
        // the state is not ready yet it is retried on the next event.
        if (!this.corporaRegistered && this.currentService != null) {
            if (this.queryState.isReady()) {
                IcingInitializer icingInitializer = (IcingInitializer) this.corporaProvider.get();
                if (InternalIcingCorporaProvider.deltaApiSupported) {
                    icingInitializer.context.startService(UpdateIcingCorporaService.createDeltaUpdateIntent(icingInitializer.context));
                    Context icingContext = icingInitializer.context;
                    PhenotypeSettings phenotypeSettings = icingInitializer.config;
                    ContactsSyncScheduler contactsScheduler = icingInitializer.contactsScheduler;
                    if (!InternalIcingCorporaProvider.deltaApiSupported) {
                        Logger2.warn("ContactsContentObserver",
                                "ContactsContentObserver registered without delta api supported.");
                    } else {
                        // A negative delay disables the observer, leaving contactsObserver null so
                        // dispose skips unregistering it; otherwise contact changes trigger a
                        // delta update after this delay.
                        long updateDelayMillis = phenotypeSettings.getInt(R.integer.icing_contacts_provider_changed_delta_update_delay_millis);
                        if (updateDelayMillis < 0L) {
                            Logger2.info("ContactsContentObserver", "Contacts content observer disabled.", new Object[0]);
                        } else {
                            contactsObserver = new ContactsContentObserver(icingContext, updateDelayMillis, contactsScheduler);
                            icingContext.getContentResolver()
                                    .registerContentObserver(ContactsContract.Contacts.CONTENT_URI, false, contactsObserver);
                        }
                    }
                    // Stored only on the delta API path; without it the field keeps whatever it
                    // held.
                    icingInitializer.contactsObserver = contactsObserver;
                }
                // Two listeners are added; only the availability listener is kept in a field, and
                // that field is what dispose removes.
                icingInitializer.icingSyncManager.addListener(new IcingInitializerCallback(icingInitializer));
                icingInitializer.availabilityListener = new IcingInitializerAvailabilityListener(icingInitializer);
                icingInitializer.icingSyncManager.addListener(icingInitializer.availabilityListener);
                this.configManager.addListener(this.configListener);
                // Gives suggestRenderer the current client config right away; later changes arrive
                // through onStateChanged on flag bit 32.
                this.suggestRenderer.setClientConfig(this.configState.clientConfig, this.configState.getAssistPackage());
                this.corporaRegistered = true;
            }
        }
    }

    /**
     * First lets QueryReplayer track the query, then, only with a client attached, applies pending
     * session resets, starts warmup, copies plate state into suggestRenderer, and decides whether
     * to send a suggest request. Flag bit 1 and 32768 events, or a relevant recognition state
     * change, drive the suggest decision; bit 32768 also drains SearchboxState's click, action,
     * removal and stats queues.
     */
    @Override
    public void onStateChanged(StateEvent event) {
        boolean indexesChanged;
        boolean beginSuggest;
        GsaRootRequest request;
        Query rootQuery = this.queryState.query;
        QueryReplayer replayer = this.prefetchController;
        // Replay rules: on a new query, the previous one is replayed when it was a text or voice
        // search and either it was a follow-on while the new one is not, or the new one is a voice
        // edit. For example, previous text follow-on, new plain text query: replay. Otherwise a
        // non-follow-on query consumes the session start stats. The same query is replayed when it
        // is a plain text or voice search with no search pending.
        if (replayer.queryState.shouldTrackQuery(rootQuery)) {
            if (replayer.lastQuery != rootQuery) {
                if (replayer.lastQuery != null
                        && (replayer.lastQuery.isTextSearch() || replayer.lastQuery.isVoiceSearch())
                        && ((replayer.lastQuery.isFollowOn() && !rootQuery.isFollowOn()) || rootQuery.isVoiceEdit())) {
                    replayer.replayLastQuery();
                } else if (!rootQuery.isFollowOn()) {
                    replayer.sessionState.consumeSessionStartStats();
                }
                replayer.lastQuery = rootQuery;
            } else if ((rootQuery.isVoiceSearch() || rootQuery.isTextSearch()) && !rootQuery.isFollowOn() && !replayer.queryState.isSearchPending()) {
                replayer.replayLastQuery();
            }
        }
        if (this.currentService != null) {
            if (this.sessionState.consumePendingSession()) {
                this.lastSuggestQuery = null;
                this.searchboxComponents.resetSearchboxSession();
                ((SearchSessionInfo) this.resetProvider.get()).resetSession();
                if (this.sessionState.suggestMode == 1) {
                    this.searchCoreHelper.domainTracker.refresh();
                }
            }
            int suggestMode = this.sessionState.suggestMode;
            // Suggest modes 1 to 3 warm up once; the atomic flag stops repeated events from
            // restarting the warmup session.
            if ((suggestMode == 1 || suggestMode == 2 || suggestMode == 3) && !this.suggestRequestPending.getAndSet(true)) {
                WarmupSession warmupSession = this.executorHolder.getWarmupSession();
                if (!warmupSession.active.get()) {
                    warmupSession.active.set(true);
                    warmupSession.start();
                }
            }
            if (event.hasAnyFlag(32L)) {
                this.suggestRenderer.setClientConfig(this.configState.clientConfig, this.configState.getAssistPackage());
            }
            if (event.hasAnyFlag(128L)) {
                // In plate mode 9 with flag 611, the hotword prompt is shown only when the hotword
                // model path is non-empty; otherwise the extra message is cleared to an empty
                // string.
                if (this.configFlags.getBoolean(611) && this.searchboxState.mode == 9) {
                    boolean readyForAudio = !TextUtils.isEmpty(((HotwordController) this.stateProvider.get()).modelInfo.modelPath);
                    if (readyForAudio) {
                        String suggestionsExtraMessage = this.searchboxState.hotwordPrompt;
                        this.suggestRenderer.setSuggestionsExtraMessage(suggestionsExtraMessage);
                    } else {
                        this.suggestRenderer.setSuggestionsExtraMessage("");
                    }
                }
                if (this.configFlags.getBoolean(314) || this.configFlags.getBoolean(906) || this.configFlags.getBoolean(611)) {
                    int micState = this.searchboxState.getRecognitionState();
                    // True only when the recognition state changed since the last event and the
                    // new state is one of 2, 3, 4, 5, 9 or 10. Example: last 2, now 3 gives true;
                    // last 3, now 3 gives false; last 3, now 1 gives false.
                    indexesChanged = (lastCounterState == micState || !(micState == 2 || micState == 3 || micState == 10 || micState == 4 || micState == 9 || micState == 5)) ? false : true;
                    SearchSessionState micSessionState = this.suggestRenderer;
                    synchronized (micSessionState.lock) {
                        micSessionState.micState = micState;
                    }
                    // Recorded whether or not it counted as a change, so the next event compares
                    // against the latest state.
                    this.lastCounterState = micState;
                } else {
                    indexesChanged = false;
                }
                int plateMode = this.searchboxState.mode;
                SearchSessionState searchSessionState = this.suggestRenderer;
                synchronized (searchSessionState.lock) {
                    searchSessionState.plateMode = plateMode;
                }
                // Bits 8 and 32 of modeFlags are copied separately, each under suggestRenderer's
                // lock like the other plate fields.
                boolean predictContext = (this.searchboxState.modeFlags & 8) != 0;
                SearchSessionState searchSessionState2 = this.suggestRenderer;
                synchronized (searchSessionState2.lock) {
                    searchSessionState2.predictContext = predictContext;
                }
                boolean captureContext = (this.searchboxState.modeFlags & 32) != 0;
                SearchSessionState searchSessionState3 = this.suggestRenderer;
                synchronized (searchSessionState3.lock) {
                    searchSessionState3.captureContext = captureContext;
                }
            } else {
                indexesChanged = false;
            }
            if (event.hasAnyFlag(1L) || event.hasAnyFlag(32768L) || indexesChanged) {
                if (rootQuery.isEmptyQuery()) {
                    this.lastUnrewrittenQuery = null;
                }
                Query lastQuery = this.lastSuggestQuery;
                // No request without a query or in suggest mode 0. With no previous request one is
                // always sent. A recognition state change in suggest mode 4 or 5 forces a request
                // even for an equivalent query; otherwise a request goes out only when the query
                // differs for suggest purposes.
                if (rootQuery == null || this.sessionState.suggestMode == 0) {
                    beginSuggest = false;
                } else if (lastQuery == null) {
                    beginSuggest = true;
                } else if (indexesChanged && (this.sessionState.suggestMode == 4 || this.sessionState.suggestMode == 5)) {
                    beginSuggest = true;
                } else {
                    beginSuggest = !Query.equivalentForSuggest(rootQuery, lastQuery);
                }
                if (beginSuggest) {
                    Query serverQuery = this.queryState.committedQuery;
                    int suggestMode2 = this.sessionState.suggestMode;
                    request = buildRequest(rootQuery, serverQuery, suggestMode2, false);
                    this.searchboxRoot.startQuery(request, this.uiCallback);
                    this.lastSuggestQuery = rootQuery;
                }
                // Updated after the request is built, so that request carries the previous
                // unrewritten query rather than the current one.
                if (!rootQuery.isRewritten()) {
                    this.lastUnrewrittenQuery = rootQuery;
                }
                if (event.hasAnyFlag(1L)) {
                    SearchResponse response = this.queryState.getLastResponse();
                    // A missing response leaves the hotword promo as it was; a response without an
                    // enabled promo clears it.
                    if (response != null) {
                        SuggestResponseExtension protoWrapper = response.responseExtension;
                        if (protoWrapper != null && protoWrapper.hotwordPromo != null && protoWrapper.hotwordPromo.enabled) {
                            HotwordPromo hotwordItem = protoWrapper.hotwordPromo;
                            if (this.configFlags.getBoolean(314)) {
                                this.suggestRenderer.setHotwordPromo(hotwordItem.detail);
                            }
                            // Hotword detection is refreshed only when the promo asks for it and
                            // flag 1009 is on.
                            if (hotwordItem.refreshHotword && this.configFlags.getBoolean(1009)) {
                                ((HotwordController) this.stateProvider.get()).onDetectionChanged(true, true);
                            }
                        } else {
                            this.suggestRenderer.setHotwordPromo(null);
                        }
                    }
                }
                if (event.hasAnyFlag(32768L)) {
                    SearchboxState clickState = this.sessionState;
                    Bundle clickedSuggestion = clickState.queryBundle;
                    // The bundle is taken out of the state before use so each click is processed
                    // once.
                    clickState.queryBundle = null;
                    if (clickedSuggestion != null) {
                        // The class loader must be set before getParcelable or the Suggestion
                        // cannot be unmarshalled.
                        clickedSuggestion.setClassLoader(Suggestion.class.getClassLoader());
                        Suggestion suggestion = clickedSuggestion.getParcelable("Suggestion");
                        String source = clickedSuggestion.getString("Source");
                        String queryPrefix = clickedSuggestion.getString("SuggestionsQueryPrefix");
                        byte[] statsBytes = clickedSuggestion.getByteArray("SuggestionStats");
                        // Click and action bundles must carry stats bytes; without them this
                        // throws.
                        Preconditions.checkNotNull(statsBytes);
                        ce clickStats = StatsProtoUtil.parseStats(statsBytes);
                        logSuggestStats(clickStats);
                        sendSuggestion(suggestion, source, clickStats, queryPrefix);
                    }
                    SearchboxState actionState = this.sessionState;
                    Bundle suggestionAction = actionState.statsBundle;
                    actionState.statsBundle = null;
                    if (suggestionAction != null) {
                        suggestionAction.setClassLoader(Suggestion.class.getClassLoader());
                        Suggestion suggestion = suggestionAction.getParcelable("Suggestion");
                        String actionUri = suggestionAction.getString("SuggestionActionUri");
                        byte[] statsBytes = suggestionAction.getByteArray("SuggestionStats");
                        Preconditions.checkNotNull(statsBytes);
                        long queryId = this.queryState.query.requestId;
                        ce actionStats = StatsProtoUtil.parseStats(statsBytes);
                        logSuggestStats(actionStats);
                        this.searchboxRoot.actionHandler.onSuggestionAction(actionUri, queryId, actionStats);
                    }
                    SearchboxState removalState = this.sessionState;
                    List<Suggestion> suggestions;
                    if (!removalState.suggestions.isEmpty()) {
                        // Copied and cleared before iterating, so each removal request is sent at
                        // most once.
                        suggestions = new ArrayList<>(removalState.suggestions);
                        removalState.suggestions.clear();
                    } else {
                        suggestions = null;
                    }
                    if (suggestions != null) {
                        for (Suggestion suggestion : suggestions) {
                            // Without a started session each queued removal is reported and
                            // dropped; with one, it is only submitted while searchboxRoot has
                            // started.
                            if (!this.sessionStarted) {
                                ErrorReporter.reportError(20491378);
                                continue;
                            }
                            SearchboxRoot root = this.searchboxRoot;
                            RemoveSuggestionCallback removeCallback = this.removeSuggestionCallback;
                            if (root.started) {
                                root.taskExecutor.runNonUiTask(new SearchboxRoot.RemoveSuggestionTask(root, "sb.r.SbRoot", "RemoveSuggestion", 1, 12, suggestion,
                                        removeCallback));
                            }
                        }
                    }
                    SearchboxState statsState = this.sessionState;
                    List<Pair<Integer, byte[]>> stats;
                    if (!statsState.suggestionStats.isEmpty()) {
                        stats = new ArrayList<>(statsState.suggestionStats);
                        statsState.suggestionStats.clear();
                    } else {
                        stats = null;
                    }
                    if (stats != null) {
                        for (Pair<Integer, byte[]> pair : stats) {
                            int eventId = pair.first.intValue();
                            long queryId = this.queryState.query.requestId;
                            byte[] protoBytes = pair.second;
                            // Event 399 is logged only when its stats differ from the last logged
                            // copy. That copy is loaded lazily from preferences (an empty byte
                            // array when the key is absent) and written back after each log, so
                            // identical stats are not logged again even after a restart.
                            if (eventId == 399) {
                                ce queryStats = StatsProtoUtil.parseStats(protoBytes);
                                PreferencesWrapper preferences = this.configManager.getPreferences();
                                if (this.discoverabilityStats == null) {
                                    this.discoverabilityStats = StatsProtoUtil.parseStats(preferences.getBytes("latest_logged_searchbox_discoverability_stats", new byte[0]));
                                }
                                if (queryStats != null && !queryStats.equals(this.discoverabilityStats)) {
                                    SearchboxLogger.logEvent(queryId, 399, queryStats);
                                    this.discoverabilityStats = queryStats;
                                    preferences.edit().putBytes("latest_logged_searchbox_discoverability_stats", protoBytes).apply();
                                }
                                continue;
                            }
                            // Every other event id is sent through the stats logger and then
                            // logged as an event with the current request id.
                            ce queryStats2 = StatsProtoUtil.parseStats(protoBytes);
                            logSuggestStats(queryStats2);
                            SearchboxLogger.logEvent(queryId, eventId, queryStats2);
                        }
                    }
                }
                // With flag 1023, a finished response whose query and suggestion futures both
                // completed successfully, with at least one suggestion, is stored in the cache;
                // both fields are written in one synchronized block so they change together.
                if (this.configFlags.getBoolean(1023) && event.hasAnyFlag(1L)) {
                    SearchState searchState = this.queryState;
                    Query response2;
                    if (searchState.lastResult != null && FutureUtil.isDoneSuccessfully(searchState.lastResult.getQueryFuture())) {
                        response2 = (Query) FutureUtil.getDone(searchState.lastResult.getQueryFuture());
                    } else {
                        response2 = null;
                    }
                    String[] serverSuggestions;
                    if (searchState.lastResult != null && FutureUtil.isDoneSuccessfully(searchState.lastResult.getSuggestionsFuture())) {
                        serverSuggestions = (String[]) FutureUtil.getDone(searchState.lastResult.getSuggestionsFuture());
                    } else {
                        serverSuggestions = null;
                    }
                    if (response2 != null && serverSuggestions != null && serverSuggestions.length > 0) {
                        SuggestionCache suggestionCache = this.pendingCounterfactual;
                        synchronized (suggestionCache) {
                            suggestionCache.lastQuery = response2;
                            suggestionCache.lastSuggestions = serverSuggestions;
                        }
                    }
                }
            }
        }
    }

    /**
     * A plain commit happens unless counterfactual is supported, the platform is at least API 19
     * and a session has started. On that path this method does not commit: it parks the query and
     * time under pendingLock and starts a counterfactual request for the prefix taken from the
     * query's parsed searchbox state, with suggestDispatchListener as the callback. A null parsed
     * state or prefix throws.
     */
    @Override
    public final void commitQuery(Query commitQuery) {
        if (!this.capabilityChecker.isCounterfactualSupported()) {
            this.queryState.commit(commitQuery);
        } else if (Build.VERSION.SDK_INT < 19) {
            this.queryState.commit(commitQuery);
        } else if (!this.sessionStarted) {
            this.queryState.commit(commitQuery);
        } else {
            ce commitStats = Preconditions.checkNotNull(commitQuery.parsedSearchBoxState);
            String queryPrefix = commitStats.hPi.hVn;
            Preconditions.checkNotNull(queryPrefix, "runSuggestCounterfactualFlowForCommitQuery: queryPrefix can't be null.");
            // The request uses the current query with its text replaced by that prefix.
            Query counterfactualQuery = this.queryState.query.withQueryChars(queryPrefix);
            synchronized (this.pendingLock) {
                this.pendingQuery = commitQuery;
                this.pendingTimestamp = System.currentTimeMillis();
            }
            GsaRootRequest request = buildRequest(counterfactualQuery, this.queryState.committedQuery, this.sessionState.suggestMode, true);
            if (this.suggestDispatchListener != null) {
                this.searchboxRoot.startQuery(request, this.suggestDispatchListener);
            }
        }
    }

    /**
     * Sends a suggestion click either straight to searchboxRoot or, when flags 552 and 551, a
     * non-null counterfactualPrefix, counterfactual support and API 19 or later all hold, as a
     * counterfactual request for the current query with its text replaced by the prefix. On that
     * path the click is parked under pendingLock with its request id and time for the response
     * callback. Nothing happens without a started session.
     */
    private void sendSuggestion(Suggestion suggestion, String visibleQuery, ce stats, String counterfactualPrefix) {
        GsaRootRequest request;
        if (!this.sessionStarted) {
            ErrorReporter.reportError(20491378);
            return;
        }
        long queryId = this.queryState.query.requestId;
        if (this.configFlags.getBoolean(552) && this.configFlags.getValue(551) != null && counterfactualPrefix != null && this.capabilityChecker.isCounterfactualSupported() && Build.VERSION.SDK_INT >= 19) {
            synchronized (this.pendingLock) {
                this.pendingQueryPrefix = visibleQuery;
                this.pendingSuggestion = suggestion;
                this.pendingStats = stats;
                this.pendingQueryId = queryId;
                this.pendingTimestamp = System.currentTimeMillis();
            }
            request = buildRequest(this.queryState.query.withQueryChars(counterfactualPrefix), this.queryState.committedQuery, this.sessionState.suggestMode, true);
            if (this.suggestDispatchListener != null) {
                this.searchboxRoot.startQuery(request, this.suggestDispatchListener);
                return;
            }
            return;
        }
        this.searchboxRoot.onSuggestionClicked(suggestion, visibleQuery, queryId, stats);
    }

    /**
     * Null stats are ignored; otherwise they go to the stats logger together with string flag 178,
     * but only within a started session.
     */
    @Override
    public final void logSuggestStats(ce stats) {
        if (stats != null) {
            if (!this.sessionStarted) {
                ErrorReporter.reportError(20491378);
            } else {
                this.searchboxRoot.statsLogger.logStats(stats, this.configFlags.getString(178));
            }
        }
    }

    /**
     * Combines the query with the service state's client config, assist package and context.
     * Client flag 8 is inverted into the constructor argument at that position, client flag 4
     * passes through, and lastUnrewrittenQuery is read at call time. When rootQuery is a voice
     * edit the request also gets vp::is_editing_voice_query set to 1.
     */
    final GsaRootRequest buildRequest(Query currentQuery, Query rootQuery, int type, boolean isCounterfactual) {
        ClientConfig clientConfig = this.configState.clientConfig;
        String clientAssistPackage = this.configState.getAssistPackage();
        boolean shouldLogFirstInput = clientConfig.flags.hasFlag(8L);
        GsaRootRequest request = new GsaRootRequest(currentQuery, type, clientAssistPackage, this.configState.assistContext, !shouldLogFirstInput, clientConfig.flags.hasFlag(4L), this.lastUnrewrittenQuery, isCounterfactual);
        if (rootQuery != null && rootQuery.isVoiceEdit()) {
            request.putParameter("vp::is_editing_voice_query", "1");
        }
        return request;
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("SearchboxWorkerImpl");
        dumper.dump(this.executorHolder);
    }
}
