/*
 * Coordinates a search service. It keeps named ServiceWorkers, binds each one to a field once its
 * module reports loaded, and forwards every StateEvent from the StateEventBus to the bound workers
 * in a fixed order of before-hooks and change handlers. It owns the active client: it logs each
 * switch, pauses the bus while a new client attaches, and stops or keeps the current query when a
 * client leaves. Shared-preference changes go to the States registered for the key and to a few
 * workers. Some keys also clear the prefetch caches and turn a committed text query back into an
 * uncommitted copy. registerWorker must run before the matching module reports loaded, or binding
 * throws a NullPointerException; dispose tears down once.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.SparseArray;
import android.widget.Toast;

import dagger.Lazy;
import javax.inject.Provider;

import com.google.android.apps.gsa.eventlogger.EventLoggerService;
import com.google.android.apps.gsa.search.core.CoreInitializer;
import com.google.android.apps.gsa.search.core.cache.CollectionMode;
import com.google.android.apps.gsa.search.core.cache.HistogramCache;
import com.google.android.apps.gsa.search.core.cache.TimingHistogram;
import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.RlzController;
import com.google.android.apps.gsa.search.core.http.PrefetchTask;
import com.google.android.apps.gsa.search.core.http.PrefetchThrottle;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import com.google.android.apps.gsa.search.core.startup.StartupHook;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.HotwordController;
import com.google.android.apps.gsa.search.core.state.ModuleState;
import com.google.android.apps.gsa.search.core.state.PreferenceFilter;
import com.google.android.apps.gsa.search.core.state.SearchPlateState;
import com.google.android.apps.gsa.search.core.state.ServiceState;
import com.google.android.apps.gsa.search.core.state.State;
import com.google.android.apps.gsa.search.core.state.StateEvent;
import com.google.android.apps.gsa.search.core.state.StateEventBus;
import com.google.android.apps.gsa.search.core.state.StateObserver;
import com.google.android.apps.gsa.search.core.state.WebAppState;
import com.google.android.apps.gsa.search.core.tracking.TrackedServiceWorker;
import com.google.android.apps.gsa.search.shared.actions.DefaultSearchActions;
import com.google.android.apps.gsa.search.shared.actions.SearchActions;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.search.shared.service.proto.ScoreProto;
import com.google.android.apps.gsa.shared.logger.ErrorReporter;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.libraries.clock.Clock;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Plays three roles: it listens for shared-preference changes, observes the state bus for events,
 * and dumps its state for debugging.
 */
public class LegacySearchController implements SharedPreferences.OnSharedPreferenceChangeListener, StateObserver, Dumpable {
    /**
     * Shared fallback that getActions returns when there is no client or the client carries no
     * actions of its own.
     */
    private static final SearchActions defaultActions = new DefaultSearchActions();
    private ServiceWorker actionVeLoggingWorker;
    private ServiceWorker actionsWorker;
    /**
     * Client currently attached, or null. setActiveClient replaces it, and while it stays set,
     * even a detached client keeps being notified in notifyClientChanged.
     */
    public ActiveRequest activeClient;
    /**
     * Despite its name, this is a Clock; wrapWorker hands it to each TrackedServiceWorker it
     * creates for timing.
     */
    private final Clock audioEventBus;
    private ServiceWorker audioWorker;
    private ServiceWorker authWorker;
    private ServiceWorker autoRetryWorker;
    private ServiceWorker backgroundRetryWorker;
    private ServiceWorker bistoWorker;
    private ServiceWorker chromePrerenderWorker;
    public final ConfigProvider configManager;
    private final GsaConfigFlags configFlags;
    private ServiceWorker conversationWorker;
    private ServiceWorker clockworkWorker;
    private ServiceWorker customTabsWorker;
    private ServiceWorker debugWorker;
    private ServiceWorker discreetVoiceWorker;
    /**
     * Set inside dispose so that a second dispose call does nothing, and so that
     * onSharedPreferenceChanged ignores keys after teardown.
     */
    public boolean disposed;
    /**
     * Maps a generic event type id to the State that handles it. Fetched from the bus at
     * construction and used by handleEvent and handleClientEvent.
     */
    private final SparseArray eventHandlers;
    private ServiceWorker externalQueryWorker;
    private ServiceWorker kontikiWorker;
    private ServiceWorker locationWorker;
    /**
     * Flips to true the first time searchState reports ready. It gates clearCachesAndReset and the
     * reset that some preference keys trigger, so neither touches caches before initialization.
     */
    public boolean mInitialized;
    private final Context mContext;
    private ServiceWorker mediaControlWorker;
    private ServiceWorker microDetectionWorker;
    private ServiceWorker nativeSrpWorker;
    private ServiceWorker networkMonitorWorker;
    private ServiceWorker networkProbeWorker;
    private ServiceWorker nowMainstreamWorker;
    private ServiceWorker nowServiceWorker;
    private ServiceWorker notificationActionsWorker;
    private ServiceWorker streamParsingWorker;
    public final AtomicReference contentObserverRef;
    private ServiceWorker phenotypeWorker;
    private ServiceWorker pivotPanelsWorker;
    public final Lazy pendingProvider;
    /**
     * Resolves to the PrefetchThrottle that onTrimMemory, clearCachesAndReset and dump use; being
     * a dagger Lazy, it is created on the first get.
     */
    public final Lazy imageCacheProvider;
    /**
     * Resolves to the RlzController whose content observer the constructor registers and dispose
     * stops.
     */
    public final Lazy appObserverProvider;
    /**
     * Resolves to the CoreInitializer that initializeIfReady starts once.
     */
    private final Lazy clientProvider;
    /**
     * Maps a preference key to the list of States that onSharedPreferenceChanged notifies for that
     * key; comes from the bus at construction.
     */
    public final Map preferenceListeners;
    public final PreferenceFilter preferenceFilter;
    /**
     * Wrapped and replayed in the constructor. It gets each event right after the searchbox root
     * worker's before-hook, ahead of every module worker.
     */
    public final ServiceWorker primaryWorker;
    public final ModuleState moduleState;
    /**
     * Wrapped in the constructor but not replayed there. It gets each event late, after the search
     * plate worker and before the transcription and sound search handlers.
     */
    public final ServiceWorker secondaryWorker;
    /**
     * Raw worker registered under "searchboxroot", kept unwrapped so its SearchBoxView methods
     * stay reachable. onStateChanged promotes it to searchBoxView only once that module reports
     * loaded.
     */
    private SearchBoxView searchBoxRootCandidate;
    /**
     * Wrapped worker for "searchboxroot". Once bound, it gets a before-hook at the very start of
     * every event.
     */
    public ServiceWorker searchBoxRootWorker;
    /**
     * Non-null only after the "searchboxroot" module has loaded; submitQuery takes its searchbox
     * path only then.
     */
    public SearchBoxView searchBoxView;
    public final ServiceState clientStats;
    public final SearchState searchState;
    private ServiceWorker searchGraphWorker;
    /**
     * Source of every event this class sees. setActiveClient toggles its paused flag, and
     * initWorker replays its fullEvent to new workers.
     */
    public final StateEventBus stateManager;
    /**
     * May be null. Then wrapWorker leaves workers unwrapped and dump skips the tracked-workers
     * section.
     */
    private final HistogramCache workerTracker;
    public final WebAppState periodicState;
    public final SearchPlateState sessionState;
    private final SearchService searchService;
    /**
     * Concurrent map from name to the wrapped worker. Registering a name again replaces the entry,
     * but a field already bound in onStateChanged keeps the earlier worker, because binding only
     * happens while the field is null.
     */
    public final Map workers;
    public final TaskRunner taskRunner;
    public final HotwordController queryState;
    private ServiceWorker voiceOnboardingWorker;
    private ServiceWorker voiceSearchWorker;
    private ServiceWorker searchPlateWorker;
    private ServiceWorker soundSearchWorker;
    private ServiceWorker textSearchWorker;
    private ServiceWorker attemptedSearchHistoryWorker;
    private ServiceWorker transcriptionWorker;
    private ServiceWorker watchdogWorker;
    private ServiceWorker ttsWorker;
    private ServiceWorker pumpkinWorker;
    private ServiceWorker webViewWorker;
    private ServiceWorker telemetryWorker;
    private ServiceWorker commitGsaConfigWorker;
    private ServiceWorker doodleDataWorker;
    private ServiceWorker handsFreeWorker;
    /**
     * A client that was set inactive without stacking when the controller went to no client. The
     * next attach deactivates it if it is a different client, then clears it.
     */
    private ActiveRequest previousClient;

    /**
     * Field assignments come before the first wrapWorker and initWorker calls, which read
     * workerTracker, audioEventBus, configFlags, searchState and stateManager. Moving them later
     * would silently skip wrapping or replay.
     */
    public LegacySearchController(SearchService searchService, StateEventBus stateManager, HotwordController queryState,
            ModuleState moduleState, SearchState searchState, SearchPlateState sessionState, ServiceState clientStats, WebAppState periodicState,
            PreferenceFilter preferenceFilter, ServiceWorker primary,
            ServiceWorker secondary, TaskRunner runner, Clock audioEventBus,
            GsaConfigFlags configFlags, ConfigProvider configManager,
            ErrorReporter reporter, Lazy clientProvider, Lazy appObserverProvider,
            Lazy pendingProvider, AtomicReference contentObserverRef, Lazy imageCacheProvider, StartupHook startupHook, HistogramCache workerTracker) {
        this.workers = Maps.newConcurrentMap();
        this.mContext = searchService.getApplicationContext();
        this.audioEventBus = audioEventBus;
        this.searchService = searchService;
        this.appObserverProvider = appObserverProvider;
        this.clientProvider = clientProvider;
        this.workerTracker = workerTracker;
        // The reporter goes to a static setter on ErrorReporter rather than into a field of this
        // object.
        ErrorReporter.setInstance(reporter);
        this.taskRunner = runner;
        this.configFlags = configFlags;
        this.configManager = configManager;
        this.contentObserverRef = contentObserverRef;
        this.stateManager = stateManager;
        this.queryState = queryState;
        this.moduleState = moduleState;
        this.searchState = searchState;
        this.sessionState = sessionState;
        this.clientStats = clientStats;
        this.periodicState = periodicState;
        this.preferenceFilter = preferenceFilter;
        // The primary worker is wrapped and possibly replayed right away, so it can get state
        // before any module loads. The secondary worker is only wrapped.
        this.primaryWorker = wrapWorker(primary);
        initWorker(this.primaryWorker);
        this.secondaryWorker = wrapWorker(secondary);
        this.pendingProvider = pendingProvider;
        this.imageCacheProvider = imageCacheProvider;
        // Runs after both fixed workers exist and before this object subscribes to config and
        // state changes.
        startupHook.onServiceCreated();
        this.preferenceListeners = this.stateManager.getStatesByKey();
        this.eventHandlers = this.stateManager.getStatesByGenericEvent();
        // Subscribes to config changes and state events only after every field is set; dispose
        // undoes both subscriptions.
        this.configManager.registerListener(this);
        this.stateManager.addObserver(this);
        // The observerRegistered guard keeps the RLZ content observer from being registered twice
        // on the same controller. new Handler() binds to the calling thread's Looper, so this
        // constructor needs a thread that has one.
        RlzController rlzController = (RlzController) this.appObserverProvider.get();
        if (!rlzController.observerRegistered) {
            rlzController.rlzObserver = new RlzController.RlzObserver(rlzController, new Handler());
            // Passing false for notifyForDescendants means only changes to the exact access-point
            // URI reach the observer.
            rlzController.mContext.getContentResolver().registerContentObserver(rlzController.accessPointUri,
                    false, rlzController.rlzObserver);
            rlzController.observerRegistered = true;
        }
    }

    /**
     * Registration only stores the worker; its field is bound and replayed later, when a
     * module-load event shows its module loaded. The "searchboxroot" cast runs before wrapping and
     * throws ClassCastException if that worker is not a SearchBoxView.
     */
    public void registerWorker(String name, ServiceWorker worker) {
        if (name.equals("searchboxroot")) {
            this.searchBoxRootCandidate = (SearchBoxView) worker;
        }
        ServiceWorker wrapped = wrapWorker(worker);
        this.workers.put(name, wrapped);
    }

    /**
     * Returns the stored (possibly wrapped) worker, or null when nothing is registered under the
     * name.
     */
    public final ServiceWorker getWorker(String name) {
        return (ServiceWorker) this.workers.get(name);
    }

    /**
     * The searchbox path needs all four: an active client, a client config that supports the
     * searchbox, a loaded searchBoxView, and a searchbox query. Any other query goes straight to
     * searchState.
     */
    public final void submitQuery(Query query) {
        if (this.activeClient != null && this.activeClient.clientConfig.supportsSearchBox()
                && this.searchBoxView != null && query.isSearchBoxQuery()) {
            SearchBoxView searchBoxView = this.searchBoxView;
            // Serialized searchbox state is restored first. The query then carries the parsed form
            // and no bytes. If decoding yields null, nothing is restored and the query keeps its
            // bytes.
            byte[] stateBytes = query.searchBoxState;
            if (stateBytes != null) {
                com.google.common.e.a.ce parsedState = LogStateCodec.decode(stateBytes);
                if (parsedState != null) {
                    searchBoxView.restoreState(parsedState);
                }
                if (parsedState != null) {
                    query = query.withSearchBoxState(parsedState).withSearchBoxStateBytes(null);
                }
            }
            // Only when flag 552 is on, string 551 is set and the assist payload value is
            // non-empty does the searchbox take the query outright; searchState is then never
            // told. Example: a searchbox query with an empty payload value skips this and falls
            // through to searchState.
            if (this.configFlags.getBoolean(552) && this.configFlags.getString(551) != null
                    && query.assistContext != null && query.assistContext.payload != null
                    && query.assistContext.payload.value != null && !query.assistContext.payload.value.isEmpty()) {
                this.searchBoxView.handleQuery(query);
                return;
            }
        }
        // A query being typed (not committed) only becomes the current query, which the
        // searchbox suggests for; a committed one is searched.
        if (!query.isCommitted()) {
            this.searchState.onQueryChanged(query);
            return;
        }
        this.searchState.commitQuery(query);
    }

    /**
     * initializeIfReady runs first, so initialization starts on the first event after searchState
     * becomes ready. Newly bound workers are replayed by initWorker, then also get this same event
     * in the dispatch below.
     */
    @Override
    public void onStateChanged(StateEvent event) {
        initializeIfReady();
        if (this.searchBoxRootWorker != null) {
            this.searchBoxRootWorker.beforeStateChanged(event);
        }
        this.primaryWorker.onStateChanged(event);
        // Pick up the workers of modules that have been loaded since the last event.
        if (event.hasAnyFlag(131072L)) {
            // Each field is bound at most once, since bound fields are skipped. getRequiredWorker
            // throws a NullPointerException if a module reports loaded with no worker registered
            // under its name.
            if (this.voiceSearchWorker == null && this.moduleState.isModuleLoaded("voicesearch")) {
                this.voiceSearchWorker = getRequiredWorker("voicesearch");
                initWorker(this.voiceSearchWorker);
            }
            if (this.microDetectionWorker == null && this.moduleState.isModuleLoaded("microdetection")) {
                this.microDetectionWorker = getRequiredWorker("microdetection");
                initWorker(this.microDetectionWorker);
            }
            if (this.textSearchWorker == null && this.moduleState.isModuleLoaded("textsearch")) {
                this.textSearchWorker = getRequiredWorker("textsearch");
                initWorker(this.textSearchWorker);
            }
            if (this.actionsWorker == null && this.moduleState.isModuleLoaded("actions")) {
                this.actionsWorker = getRequiredWorker("actions");
                initWorker(this.actionsWorker);
            }
            // Besides binding the wrapped worker, this promotes the raw candidate to
            // searchBoxView; submitQuery's searchbox path opens only from this point.
            if (this.searchBoxRootWorker == null && this.moduleState.isModuleLoaded("searchboxroot")) {
                this.searchBoxView = this.searchBoxRootCandidate;
                this.searchBoxRootWorker = getRequiredWorker("searchboxroot");
                initWorker(this.searchBoxRootWorker);
            }
            if (this.attemptedSearchHistoryWorker == null && this.moduleState.isModuleLoaded("attemptedsearchhistory")) {
                this.attemptedSearchHistoryWorker = getRequiredWorker("attemptedsearchhistory");
                initWorker(this.attemptedSearchHistoryWorker);
            }
            if (this.searchGraphWorker == null && this.moduleState.isModuleLoaded("searchgraph")) {
                this.searchGraphWorker = getRequiredWorker("searchgraph");
                initWorker(this.searchGraphWorker);
            }
            if (this.authWorker == null && this.moduleState.isModuleLoaded("auth")) {
                this.authWorker = getRequiredWorker("auth");
                initWorker(this.authWorker);
            }
            if (this.webViewWorker == null && this.moduleState.isModuleLoaded("webview")) {
                this.webViewWorker = getRequiredWorker("webview");
                initWorker(this.webViewWorker);
            }
            if (this.customTabsWorker == null && this.moduleState.isModuleLoaded("customtabs")) {
                this.customTabsWorker = getRequiredWorker("customtabs");
                initWorker(this.customTabsWorker);
            }
            if (this.pivotPanelsWorker == null && this.moduleState.isModuleLoaded("pivotpanels")) {
                this.pivotPanelsWorker = getRequiredWorker("pivotpanels");
                initWorker(this.pivotPanelsWorker);
            }
            if (this.commitGsaConfigWorker == null && this.moduleState.isModuleLoaded("commitgsaconfig")) {
                this.commitGsaConfigWorker = getRequiredWorker("commitgsaconfig");
                initWorker(this.commitGsaConfigWorker);
            }
            if (this.handsFreeWorker == null && this.moduleState.isModuleLoaded("handsfree")) {
                this.handsFreeWorker = getRequiredWorker("handsfree");
                initWorker(this.handsFreeWorker);
            }
            if (this.debugWorker == null && this.moduleState.isModuleLoaded("debug")) {
                this.debugWorker = getRequiredWorker("debug");
                initWorker(this.debugWorker);
            }
            if (this.mediaControlWorker == null && this.moduleState.isModuleLoaded("mediacontrol")) {
                this.mediaControlWorker = getRequiredWorker("mediacontrol");
                initWorker(this.mediaControlWorker);
            }
            if (this.pumpkinWorker == null && this.moduleState.isModuleLoaded("pumpkin")) {
                this.pumpkinWorker = getRequiredWorker("pumpkin");
                initWorker(this.pumpkinWorker);
            }
            if (this.kontikiWorker == null && this.moduleState.isModuleLoaded("kontiki")) {
                this.kontikiWorker = getRequiredWorker("kontiki");
                initWorker(this.kontikiWorker);
            }
            if (this.audioWorker == null && this.moduleState.isModuleLoaded("audio")) {
                this.audioWorker = getRequiredWorker("audio");
                initWorker(this.audioWorker);
            }
            if (this.externalQueryWorker == null && this.moduleState.isModuleLoaded("externalquery")) {
                this.externalQueryWorker = getRequiredWorker("externalquery");
                initWorker(this.externalQueryWorker);
            }
            if (this.locationWorker == null && this.moduleState.isModuleLoaded("location")) {
                this.locationWorker = getRequiredWorker("location");
                initWorker(this.locationWorker);
            }
            if (this.searchPlateWorker == null && this.moduleState.isModuleLoaded("searchplate")) {
                this.searchPlateWorker = getRequiredWorker("searchplate");
                initWorker(this.searchPlateWorker);
            }
            if (this.transcriptionWorker == null && this.moduleState.isModuleLoaded("transcription")) {
                this.transcriptionWorker = getRequiredWorker("transcription");
                initWorker(this.transcriptionWorker);
            }
            if (this.doodleDataWorker == null && this.moduleState.isModuleLoaded("doodledata")) {
                this.doodleDataWorker = getRequiredWorker("doodledata");
                initWorker(this.doodleDataWorker);
            }
            if (this.soundSearchWorker == null && this.moduleState.isModuleLoaded("soundsearch")) {
                this.soundSearchWorker = getRequiredWorker("soundsearch");
                initWorker(this.soundSearchWorker);
            }
            if (this.watchdogWorker == null && this.moduleState.isModuleLoaded("watchdog")) {
                this.watchdogWorker = getRequiredWorker("watchdog");
                initWorker(this.watchdogWorker);
            }
            if (this.voiceOnboardingWorker == null && this.moduleState.isModuleLoaded("voiceonboarding")) {
                this.voiceOnboardingWorker = getRequiredWorker("voiceonboarding");
                initWorker(this.voiceOnboardingWorker);
            }
            if (this.ttsWorker == null && this.moduleState.isModuleLoaded("tts")) {
                this.ttsWorker = getRequiredWorker("tts");
                initWorker(this.ttsWorker);
            }
            if (this.chromePrerenderWorker == null && this.moduleState.isModuleLoaded("chromeprerender")) {
                this.chromePrerenderWorker = getRequiredWorker("chromeprerender");
                initWorker(this.chromePrerenderWorker);
            }
            if (this.phenotypeWorker == null && this.moduleState.isModuleLoaded("phenotype")) {
                this.phenotypeWorker = getRequiredWorker("phenotype");
                initWorker(this.phenotypeWorker);
            }
            if (this.autoRetryWorker == null && this.moduleState.isModuleLoaded("autoretry")) {
                this.autoRetryWorker = getRequiredWorker("autoretry");
                initWorker(this.autoRetryWorker);
            }
            if (this.backgroundRetryWorker == null && this.moduleState.isModuleLoaded("backgroundretry")) {
                this.backgroundRetryWorker = getRequiredWorker("backgroundretry");
                initWorker(this.backgroundRetryWorker);
            }
            if (this.networkMonitorWorker == null && this.moduleState.isModuleLoaded("networkmonitor")) {
                this.networkMonitorWorker = getRequiredWorker("networkmonitor");
                initWorker(this.networkMonitorWorker);
            }
            if (this.nativeSrpWorker == null && this.moduleState.isModuleLoaded("nativesrp")) {
                this.nativeSrpWorker = getRequiredWorker("nativesrp");
                initWorker(this.nativeSrpWorker);
            }
            if (this.clockworkWorker == null && this.moduleState.isModuleLoaded("clockwork")) {
                this.clockworkWorker = getRequiredWorker("clockwork");
                initWorker(this.clockworkWorker);
            }
            if (this.nowServiceWorker == null && this.moduleState.isModuleLoaded("nowservice")) {
                this.nowServiceWorker = getRequiredWorker("nowservice");
                initWorker(this.nowServiceWorker);
            }
            if (this.networkProbeWorker == null && this.moduleState.isModuleLoaded("networkprobe")) {
                this.networkProbeWorker = getRequiredWorker("networkprobe");
                initWorker(this.networkProbeWorker);
            }
            if (this.actionVeLoggingWorker == null && this.moduleState.isModuleLoaded("actionvelogging")) {
                this.actionVeLoggingWorker = getRequiredWorker("actionvelogging");
                initWorker(this.actionVeLoggingWorker);
            }
            if (this.discreetVoiceWorker == null && this.moduleState.isModuleLoaded("discreetvoice")) {
                this.discreetVoiceWorker = getRequiredWorker("discreetvoice");
                initWorker(this.discreetVoiceWorker);
            }
            if (this.streamParsingWorker == null && this.moduleState.isModuleLoaded("streamparsing")) {
                this.streamParsingWorker = getRequiredWorker("streamparsing");
                initWorker(this.streamParsingWorker);
            }
            if (this.conversationWorker == null && this.moduleState.isModuleLoaded("conversation")) {
                this.conversationWorker = getRequiredWorker("conversation");
                initWorker(this.conversationWorker);
            }
            if (this.notificationActionsWorker == null && this.moduleState.isModuleLoaded("notificationactions")) {
                this.notificationActionsWorker = getRequiredWorker("notificationactions");
                initWorker(this.notificationActionsWorker);
            }
            if (this.bistoWorker == null && this.moduleState.isModuleLoaded("bisto")) {
                this.bistoWorker = getRequiredWorker("bisto");
                initWorker(this.bistoWorker);
            }
            if (this.telemetryWorker == null && this.moduleState.isModuleLoaded("telemetry")) {
                this.telemetryWorker = getRequiredWorker("telemetry");
                initWorker(this.telemetryWorker);
            }
            if (this.nowMainstreamWorker == null && this.moduleState.isModuleLoaded("nowmainstream")) {
                this.nowMainstreamWorker = getRequiredWorker("nowmainstream");
                initWorker(this.nowMainstreamWorker);
            }
        }
        // Before-hooks for these workers run before any of them handle the event. The external
        // query and location workers handle it here, early; the auth and custom tabs workers only
        // ever get the before-hook.
        if (this.authWorker != null) {
            this.authWorker.beforeStateChanged(event);
        }
        if (this.externalQueryWorker != null) {
            this.externalQueryWorker.onStateChanged(event);
        }
        if (this.locationWorker != null) {
            this.locationWorker.onStateChanged(event);
        }
        if (this.voiceSearchWorker != null) {
            this.voiceSearchWorker.beforeStateChanged(event);
        }
        if (this.transcriptionWorker != null) {
            this.transcriptionWorker.beforeStateChanged(event);
        }
        if (this.soundSearchWorker != null) {
            this.soundSearchWorker.beforeStateChanged(event);
        }
        if (this.customTabsWorker != null) {
            this.customTabsWorker.beforeStateChanged(event);
        }
        if (this.actionsWorker != null) {
            this.actionsWorker.beforeStateChanged(event);
        }
        if (this.ttsWorker != null) {
            this.ttsWorker.beforeStateChanged(event);
        }
        if (this.notificationActionsWorker != null) {
            this.notificationActionsWorker.beforeStateChanged(event);
        }
        if (this.audioWorker != null) {
            this.audioWorker.onStateChanged(event);
        }
        if (this.microDetectionWorker != null) {
            this.microDetectionWorker.onStateChanged(event);
        }
        if (this.searchGraphWorker != null) {
            this.searchGraphWorker.onStateChanged(event);
        }
        if (this.searchBoxRootWorker != null) {
            this.searchBoxRootWorker.onStateChanged(event);
        }
        // This clears the webview field when a module-load event shows that module gone. It runs
        // before the webview dispatch, so the worker misses this event; a later module-load event
        // can bind it again.
        if (event.hasAnyFlag(131072L) && this.webViewWorker != null && !this.moduleState.isModuleLoaded("webview")) {
            this.webViewWorker = null;
        }
        if (this.voiceSearchWorker != null) {
            this.voiceSearchWorker.onStateChanged(event);
        }
        if (this.textSearchWorker != null) {
            this.textSearchWorker.onStateChanged(event);
        }
        if (this.webViewWorker != null) {
            this.webViewWorker.onStateChanged(event);
        }
        if (this.pumpkinWorker != null) {
            this.pumpkinWorker.onStateChanged(event);
        }
        if (this.attemptedSearchHistoryWorker != null) {
            this.attemptedSearchHistoryWorker.onStateChanged(event);
        }
        if (this.actionVeLoggingWorker != null) {
            this.actionVeLoggingWorker.onStateChanged(event);
        }
        if (this.mediaControlWorker != null) {
            this.mediaControlWorker.onStateChanged(event);
        }
        if (this.actionsWorker != null) {
            this.actionsWorker.onStateChanged(event);
        }
        if (this.ttsWorker != null) {
            this.ttsWorker.onStateChanged(event);
        }
        if (this.handsFreeWorker != null) {
            this.handsFreeWorker.onStateChanged(event);
        }
        if (this.searchPlateWorker != null) {
            this.searchPlateWorker.onStateChanged(event);
        }
        // The secondary worker's slot: after the search plate worker, before the transcription and
        // sound search handlers whose before-hooks ran earlier.
        this.secondaryWorker.onStateChanged(event);
        if (this.transcriptionWorker != null) {
            this.transcriptionWorker.onStateChanged(event);
        }
        if (this.soundSearchWorker != null) {
            this.soundSearchWorker.onStateChanged(event);
        }
        if (this.clockworkWorker != null) {
            this.clockworkWorker.onStateChanged(event);
        }
        if (this.nowServiceWorker != null) {
            this.nowServiceWorker.onStateChanged(event);
        }
        if (this.kontikiWorker != null) {
            this.kontikiWorker.onStateChanged(event);
        }
        if (this.nativeSrpWorker != null) {
            this.nativeSrpWorker.onStateChanged(event);
        }
        if (this.autoRetryWorker != null) {
            this.autoRetryWorker.onStateChanged(event);
        }
        if (this.backgroundRetryWorker != null) {
            this.backgroundRetryWorker.onStateChanged(event);
        }
        if (this.networkMonitorWorker != null) {
            this.networkMonitorWorker.onStateChanged(event);
        }
        if (this.debugWorker != null) {
            this.debugWorker.onStateChanged(event);
        }
        if (this.networkProbeWorker != null) {
            this.networkProbeWorker.onStateChanged(event);
        }
        if (this.watchdogWorker != null) {
            this.watchdogWorker.onStateChanged(event);
        }
        if (this.commitGsaConfigWorker != null) {
            this.commitGsaConfigWorker.onStateChanged(event);
        }
        if (this.voiceOnboardingWorker != null) {
            this.voiceOnboardingWorker.onStateChanged(event);
        }
        if (this.chromePrerenderWorker != null) {
            this.chromePrerenderWorker.onStateChanged(event);
        }
        if (this.doodleDataWorker != null) {
            this.doodleDataWorker.onStateChanged(event);
        }
        if (this.phenotypeWorker != null) {
            this.phenotypeWorker.onStateChanged(event);
        }
        if (this.discreetVoiceWorker != null) {
            this.discreetVoiceWorker.onStateChanged(event);
        }
        if (this.streamParsingWorker != null) {
            this.streamParsingWorker.onStateChanged(event);
        }
        if (this.conversationWorker != null) {
            this.conversationWorker.onStateChanged(event);
        }
        if (this.notificationActionsWorker != null) {
            this.notificationActionsWorker.onStateChanged(event);
        }
        if (this.bistoWorker != null) {
            this.bistoWorker.onStateChanged(event);
        }
        if (this.pivotPanelsWorker != null) {
            this.pivotPanelsWorker.onStateChanged(event);
        }
        if (this.telemetryWorker != null) {
            this.telemetryWorker.onStateChanged(event);
        }
        if (this.nowMainstreamWorker != null) {
            this.nowMainstreamWorker.onStateChanged(event);
        }
    }

    /**
     * Guava's checkNotNull throws a NullPointerException when the name was never registered.
     */
    private final ServiceWorker getRequiredWorker(String name) {
        ServiceWorker worker = getWorker(name);
        Preconditions.checkNotNull(worker);
        return worker;
    }

    // Replays the full state to a newly added worker when flag 1024 is on, or while a commit
    // waits for its worker, whose module may load after it.
    protected final void initWorker(ServiceWorker worker) {
        if (this.configFlags.getBoolean(1024) || this.searchState.hasPendingRequest) {
            // The replay mirrors normal dispatch order, before-hook then handler, so a worker
            // bound late sees the whole state before the current event.
            worker.beforeStateChanged(this.stateManager.fullEvent);
            worker.onStateChanged(this.stateManager.fullEvent);
        }
    }

    // Wraps the worker so that its timing is recorded, if tracking is available.
    protected final ServiceWorker wrapWorker(ServiceWorker worker) {
        if (this.workerTracker != null) {
            // Callers store the returned object, so with tracking on, the map and fields hold
            // wrappers rather than the registered instances. Each histogram is looked up by the
            // worker's type with daily automatic collection.
            TimingHistogram histogram = this.workerTracker.histogramFor(1, worker.workerType, CollectionMode.AUTOMATIC_DAILY);
            worker = new TrackedServiceWorker(this.audioEventBus, worker, histogram);
        }
        return worker;
    }

    /**
     * The bundle goes to the State registered for the type as given; an unknown type is only
     * logged and dropped.
     */
    @Deprecated
    public final void handleEvent(int type, Bundle data) {
        State state = (State) this.eventHandlers.get(type);
        if (state != null) {
            state.onGenericEvent(type, data);
        } else {
            Logger2.logf("LegacySearchController", "unhandled event %d", Integer.valueOf(type));
        }
    }

    /**
     * The message's score field serves as the event type id. The handler always gets a fresh empty
     * Bundle; a message without that field, or with an unregistered id, is only logged.
     */
    public final void handleClientEvent(ScoreProto message) {
        if (message.hasScore()) {
            int type = message.score;
            State state = (State) this.eventHandlers.get(type);
            if (state == null) {
                Logger2.logf("LegacySearchController", "unhandled event %d", Integer.valueOf(type));
                return;
            }
            state.onGenericEvent(type, new Bundle());
            return;
        }
        Logger2.log("LegacySearchController", "ClientEventProto does not have event id");
    }

    /**
     * The disposed guard makes repeat calls no-ops. Teardown unsubscribes from the bus and config
     * listener, hands the HTTP cache flush to taskRunner as a non-UI task, stops the RLZ
     * controller and disposes the bound workers listed here.
     */
    public void dispose() {
        if (!this.disposed) {
            if (this.authWorker != null) {
                this.authWorker.dispose();
            }
            if (this.soundSearchWorker != null) {
                this.soundSearchWorker.dispose();
            }
            if (this.transcriptionWorker != null) {
                this.transcriptionWorker.dispose();
            }
            this.taskRunner.runNonUiTask(new LegacySearchController$1(this, "LegacySearchController", "flush HTTP cache", 2, 0));
            if (this.actionsWorker != null) {
                this.actionsWorker.dispose();
            }
            this.stateManager.removeObserver(this);
            if (this.ttsWorker != null) {
                this.ttsWorker.dispose();
            }
            this.disposed = true;
            if (this.mediaControlWorker != null) {
                this.mediaControlWorker.dispose();
            }
            if (this.handsFreeWorker != null) {
                this.handsFreeWorker.dispose();
            }
            if (this.primaryWorker != null) {
                this.primaryWorker.dispose();
            }
            this.configManager.unregisterListener(this);
            if (this.locationWorker != null) {
                this.locationWorker.dispose();
            }
            if (this.audioWorker != null) {
                this.audioWorker.dispose();
            }
            this.secondaryWorker.dispose();
            if (this.searchPlateWorker != null) {
                this.searchPlateWorker.dispose();
            }
            if (this.externalQueryWorker != null) {
                this.externalQueryWorker.dispose();
            }
            if (this.chromePrerenderWorker != null) {
                this.chromePrerenderWorker.dispose();
            }
            if (this.searchBoxRootWorker != null) {
                this.searchBoxRootWorker.dispose();
            }
            if (this.actionVeLoggingWorker != null) {
                this.actionVeLoggingWorker.dispose();
            }
            ((RlzController) this.appObserverProvider.get()).stop();
            if (this.webViewWorker != null) {
                this.webViewWorker.dispose();
            }
            if (this.kontikiWorker != null) {
                this.kontikiWorker.dispose();
            }
            if (this.debugWorker != null) {
                this.debugWorker.dispose();
            }
            if (this.watchdogWorker != null) {
                this.watchdogWorker.dispose();
            }
            if (this.networkProbeWorker != null) {
                this.networkProbeWorker.dispose();
            }
            if (this.microDetectionWorker != null) {
                this.microDetectionWorker.dispose();
            }
            if (this.voiceSearchWorker != null) {
                this.voiceSearchWorker.dispose();
            }
            if (this.clockworkWorker != null) {
                this.clockworkWorker.dispose();
            }
            if (this.phenotypeWorker != null) {
                this.phenotypeWorker.dispose();
            }
            if (this.discreetVoiceWorker != null) {
                this.discreetVoiceWorker.dispose();
            }
            if (this.notificationActionsWorker != null) {
                this.notificationActionsWorker.dispose();
            }
            if (this.bistoWorker != null) {
                this.bistoWorker.dispose();
            }
            if (this.conversationWorker != null) {
                this.conversationWorker.dispose();
            }
            if (this.nowMainstreamWorker != null) {
                this.nowMainstreamWorker.dispose();
            }
        }
    }

    /**
     * DatabaseUtil.checkThread enforces the calling thread. Passing the current client does
     * nothing. The outgoing client is logged, its pending request cancelled unless it had
     * detached, and the query stopped or kept. The incoming client is logged and attached under a
     * paused bus, or the controller's state resets to no client.
     */
    public final void setActiveClient(ActiveRequest activeClient) {
        DatabaseUtil.checkThread();
        if (activeClient != this.activeClient) {
            if (this.activeClient != null) {
                ClientConfig clientConfig = this.activeClient.clientConfig;
                EventLogger.log(EventLogger.createEvent(221).setRequestId(this.searchState.currentQuery.getRequestIdString()).setClientType(EventLogger.clientTypeFor(clientConfig.clientName)));
                // A request still waiting for its worker is cancelled only when the outgoing
                // client is still attached; a detached client leaves it running.
                if (this.searchState.hasPendingRequest && !this.activeClient.detached) {
                    this.searchState.cancelPendingRequest();
                }
                if (this.searchState.isQueryActive()) {
                    boolean detaching;
                    // Detaching means going to no client from one that had not already detached.
                    // Example: client A attached with a query active, then setActiveClient(null)
                    // makes detaching true.
                    if (activeClient == null && !this.activeClient.detached) {
                        detaching = true;
                    } else {
                        detaching = false;
                    }
                    notifyClientChanged(activeClient, detaching);
                    if (detaching) {
                        // getWorker returns the stored wrapper, so the voice search worker is
                        // disposed through its tracking wrapper when one exists.
                        if (getWorker("voicesearch") != null) {
                            getWorker("voicesearch").dispose();
                        }
                        SearchState searchState = this.searchState;
                        boolean keepAlive;
                        // The query survives a detach if the service is suspended and the query is
                        // resumable, or if it is a follow-on. Only when neither holds is it
                        // stopped.
                        if (((ServiceState) searchState.serviceStateProvider.get()).suspended && searchState.currentQuery.isResumable()) {
                            keepAlive = true;
                        } else {
                            keepAlive = false;
                        }
                        boolean followOn = searchState.currentQuery.isFollowOn();
                        boolean keepQuery;
                        if (!keepAlive && !followOn) {
                            keepQuery = false;
                        } else {
                            keepQuery = true;
                        }
                        if (!keepQuery) {
                            searchState.stopQuery(0L, 1L, null, 0, null);
                        }
                    }
                } else {
                    notifyClientChanged(activeClient, false);
                }
            }
            this.activeClient = activeClient;
            if (this.activeClient != null) {
                ClientConfig clientConfig = this.activeClient.clientConfig;
                EventLogger.log(EventLogger.createEvent(222).setRequestId(this.searchState.currentQuery.getRequestIdString()).setClientType(EventLogger.clientTypeFor(clientConfig.clientName)));
                // Deactivates a client parked by notifyClientChanged, unless it is the very client
                // now attaching; previousClient is then cleared either way.
                if (!(this.previousClient == null || this.previousClient == this.activeClient)) {
                    this.previousClient.setActive(false, true, false);
                }
                this.previousClient = null;
                EventLoggerService.onClientAttached(this.mContext);
                StateEventBus stateManager = this.stateManager;
                // State events raised while the client attaches are held back and dispatched once
                // after the client is active. The bus must not already be paused when this
                // starts.
                Preconditions.checkState(!stateManager.paused);
                stateManager.paused = true;
                // attachingClient stays true until after the bus resumes only for the "gel"
                // client. For others it is cleared before setActive, so events released at resume
                // see it false.
                this.sessionState.attachingClient = true;
                this.searchState.attachClient(activeClient.clientId, activeClient.initialQuery, activeClient.mSavedInstanceState, activeClient.launchOptions, activeClient.resumed);
                // Hotword listening follows the incoming client's setting; going to no client
                // always turns it off.
                this.queryState.updateListening(activeClient.hotwordEnabled);
                boolean equals = clientConfig.clientName.equals("gel");
                if (!equals) {
                    this.sessionState.attachingClient = false;
                }
                this.clientStats.updateClient(activeClient.clientId, clientConfig);
                this.activeClient.setActive(true, false, false);
                stateManager = this.stateManager;
                Preconditions.checkState(stateManager.paused);
                stateManager.paused = false;
                // setTimestamp(0L) is called only when something changed while the bus was paused,
                // so an attach with no state changes triggers no extra dispatch.
                if (stateManager.pendingEvent != null) {
                    stateManager.setTimestamp(0L);
                }
                if (equals) {
                    this.sessionState.attachingClient = false;
                    return;
                }
                return;
            }
            // Going to no client: reset the recorded client to id 0 with ClientConfig.NONE and log
            // the detach.
            this.queryState.updateListening(false);
            this.clientStats.updateClient(0L, ClientConfig.NONE);
            EventLoggerService.onClientDetached(this.mContext);
        }
    }

    /**
     * Looks the client up by session id through the service, whether or not it is the active one.
     * Returns false when no client has that id.
     */
    public final boolean dispatchToClient(long sessionId, int event, Bundle data) {
        ActiveRequest activeRequest = this.searchService.getClient(sessionId);
        if (activeRequest == null) {
            return false;
        }
        activeRequest.sendEvent(event, data);
        return true;
    }

    /**
     * Returns false and sends nothing when there is no client or the current one has detached.
     */
    public final boolean sendToActiveClient(int event, Bundle data) {
        if (!hasActiveClient()) {
            return false;
        }
        this.activeClient.sendEvent(event, data);
        return true;
    }

    /**
     * A detached client still held in activeClient counts as no client.
     */
    public final boolean hasActiveClient() {
        return this.activeClient != null && !this.activeClient.detached;
    }

    /**
     * Here this.activeClient is still the outgoing client and oldClient is the incoming one. Going
     * to no client without stacking parks the outgoing client in previousClient. Going to another
     * client stacks it, passing whether the incoming client's flags contain 4194304.
     */
    private final void notifyClientChanged(ActiveRequest oldClient, boolean forStack) {
        Preconditions.checkNotNull(this.activeClient);
        if (oldClient == null) {
            this.activeClient.setActive(false, forStack, false);
            if (!forStack) {
                this.previousClient = this.activeClient;
                return;
            }
            return;
        }
        boolean hasFlag = oldClient.clientConfig.flags.contains(4194304L);
        this.activeClient.setActive(false, true, hasFlag);
    }

    /**
     * mInitialized is set before init runs, so events raised during init cannot start a second
     * one. The observer is registered before init so that it is in place for anything init
     * reports.
     */
    protected final void initializeIfReady() {
        if (this.searchState.isReady() && !this.mInitialized) {
            this.mInitialized = true;
            InitializationObserver observer = new InitializationObserver((CoreInitializer) this.clientProvider.get(), this.searchState);
            observer.initializer.registerObserver(observer);
            observer.initializer.init();
        }
    }

    /**
     * Falls back to defaultActions both when no client is set and when the client's own actions
     * are null.
     */
    public final SearchActions getActions() {
        SearchActions actions = this.activeClient == null ? null : this.activeClient.actions;
        return actions == null ? defaultActions : actions;
    }

    /**
     * Only the webview worker, when bound, and the prefetch throttle are asked to trim.
     */
    public void onTrimMemory() {
        if (this.webViewWorker != null) {
            this.webViewWorker.onTrimMemory();
        }
        ((PrefetchThrottle) this.imageCacheProvider.get()).onTrimMemory();
    }

    /**
     * Does nothing before initialization. It clears the prefetch throttle: the current prefetch,
     * unfinished pending tasks (cancelled), the queue, recent queries and cached responses. Then,
     * if the current query is committed and resetOnSettingsChange is set, it swaps in an
     * uncommitted text copy of that query.
     */
    public final void clearCachesAndReset() {
        boolean valid = true;
        if (this.mInitialized) {
            PrefetchThrottle prefetchThrottle = (PrefetchThrottle) this.imageCacheProvider.get();
            synchronized (prefetchThrottle.mLock) {
                prefetchThrottle.currentPrefetch = null;
            }
            for (PrefetchTask pendingTask : (Queue<PrefetchTask>) prefetchThrottle.pendingTasks) {
                if (!pendingTask.future.isDone()) {
                    pendingTask.cancel();
                }
            }
            prefetchThrottle.pendingTasks.clear();
            prefetchThrottle.recentQueries.clear();
            synchronized (prefetchThrottle.mLock) {
                prefetchThrottle.cachedResponses.clear();
            }
            SearchState conversationState = this.searchState;
            // Example: a typed but uncommitted query, or resetOnSettingsChange false, leaves the
            // query alone after the caches are cleared.
            if (!conversationState.currentQuery.isCommitted() || !conversationState.resetOnSettingsChange) {
                valid = false;
            }
            if (valid) {
                Query derivedQuery = conversationState.currentQuery;
                // A committed query reaching this point must be a text query with non-empty text;
                // a voice, sound or empty query throws IllegalStateException.
                Preconditions.checkState(!derivedQuery.isVoiceSearch());
                Preconditions.checkState(!derivedQuery.isSoundSearch());
                if (derivedQuery.queryString.isEmpty()) {
                    valid = false;
                }
                Preconditions.checkState(valid);
                // Example: committed text query "weather" becomes uncommitted "weather" with
                // selection 0, no suggestion, correction or voice data, a fresh elapsed-realtime
                // timestamp and the same original text.
                Query resetQuery = derivedQuery.buildUpon().clearCommit().setSelection(0).clearSuggestion().clearCorrection().clearVoiceData().setTimestamp(SystemClock.elapsedRealtime()).setOriginalQuery(derivedQuery.originalQueryString).markAsTextQuery().build();
                // While the user is editing, committedQuery keeps its value and only the current
                // query changes.
                if (!conversationState.isEditing()) {
                    conversationState.committedQuery = resetQuery;
                }
                conversationState.setQuery(resetQuery);
                conversationState.pendingQuery = Query.EMPTY;
                conversationState.clearResults();
                conversationState.notifyChanged();
            }
        }
    }

    /**
     * Keys arriving after dispose are ignored. States registered for the key are told first. Keys
     * in RESET_KEYS, once initialized, also reset an idle preload and clear caches. Then six bound
     * workers get the key.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (!this.disposed) {
            List<State> list = (List) this.preferenceListeners.get(key);
            if (list != null) {
                for (State state : list) {
                    state.onQueryChanged(key);
                }
            }
            PreferenceFilter filter = this.preferenceFilter;
            if (PreferenceFilter.RESET_KEYS.contains(key) && this.mInitialized) {
                this.periodicState.resetPreloadIfIdle();
                clearCachesAndReset();
            }
            if (this.pumpkinWorker != null) {
                this.pumpkinWorker.onPreferenceChanged(key);
            }
            if (this.actionsWorker != null) {
                this.actionsWorker.onPreferenceChanged(key);
            }
            if (this.debugWorker != null) {
                this.debugWorker.onPreferenceChanged(key);
            }
            if (this.microDetectionWorker != null) {
                this.microDetectionWorker.onPreferenceChanged(key);
            }
            if (this.phenotypeWorker != null) {
                this.phenotypeWorker.onPreferenceChanged(key);
            }
            if (this.customTabsWorker != null) {
                this.customTabsWorker.onPreferenceChanged(key);
            }
        }
    }

    /**
     * Formats the message with the given args and shows it for the short duration, 0. A click on
     * the toast opens the intent only when the toast returns a view; otherwise it shows with no
     * click handler.
     */
    public final void showToast(Intent intent, int messageId, Object... formatArgs) {
        String str = this.mContext.getString(messageId, formatArgs);
        Toast result = Toast.makeText(this.mContext, str, 0);
        if (intent != null && result.getView() != null) {
            result.getView().setOnClickListener(new LegacySearchController$2(this, intent));
        }
        result.show();
    }

    /**
     * Output order: search error if any, active client, bus, tracked workers under a child section
     * when a tracker exists, each registered worker as stored in the map, then the prefetch
     * throttle.
     */
    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("LegacySearchController");
        if (this.searchState.getError() != null) {
            dumper.forKey("Search Error").dumpValue(Redactable.nonSensitive(this.searchState.getError().getDescription()));
        }
        dumper.dumpObject("Active Client", this.activeClient);
        dumper.dump(this.stateManager);
        if (this.workerTracker != null) {
            Dumper forChild = dumper.child(null);
            forChild.dumpTitle("Tracked Workers");
            forChild.dump(this.workerTracker);
            forChild.dumpTitle("=====================");
        }
        for (ServiceWorker worker : (Collection<ServiceWorker>) this.workers.values()) {
            dumper.dump(worker);
        }
        dumper.dump((Dumpable) this.imageCacheProvider.get());
    }

    /**
     * Constant mask returned through StateObserver; onStateChanged itself tests only flag 131072.
     */
    @Override
    public final long getRequiredFlags() {
        return 562949953421311L;
    }

    /** Shows the message to the user as a toast; a title, when given, comes first. */
    public final void showMessage(String title, int messageId, Object[] formatArgs) {
        String message = this.mContext.getString(messageId, formatArgs);
        android.widget.Toast.makeText(this.mContext, title == null ? message : title + ": " + message,
                android.widget.Toast.LENGTH_SHORT).show();
    }
}
