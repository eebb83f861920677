/*
 * Shows plugin-rendered search results by reacting to the shared KontikiResultState. applyState
 * runs from the constructor (unless config flag 1024 is set) and whenever a state event carries
 * flag 16384. It preloads the plugins named in config, then handles three pending state bits in a
 * fixed order: an attach change, a destroy, and then a new results request. Each request loads its
 * plugin through loadPlugin, which caches one future per plugin name. When that future completes,
 * a UI callback leads to prepareResults. dispose tears down every loaded plugin session and the
 * result API.
 */
package com.google.android.apps.gsa.extradex.kontiki;

import android.os.Bundle;
import android.view.View;

import com.google.android.apps.gsa.search.api.NativeHybridUiApi;
import com.google.android.apps.gsa.search.api.NativeHybridUiEntryPoint;
import com.google.android.apps.gsa.search.api.NativeHybridUiResult;
import com.google.android.apps.gsa.search.api.NativeHybridUiResultApi;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.service.LegacySearchController;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import com.google.android.apps.gsa.search.core.state.KontikiResultState;
import com.google.android.apps.gsa.search.core.state.LongRange;
import com.google.android.apps.gsa.search.core.state.StateEvent;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.DummyParcelable;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.concurrent.FutureDescriber;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.shared.velour.PluginLoader;
import com.google.android.apps.gsa.shared.velour.VelourManager;
import com.google.android.apps.gsa.shared.velour.dynamicapi.PluginApiContext;
import com.google.android.apps.gsa.shared.velour.dynamicapi.PluginApiFactory;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.protos.search.kontiki.results.ResultsRequest;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class KontikiResultWorker extends ServiceWorker {
    /**
     * Session whose result is currently being prepared or shown. It is package-visible, and
     * applyState and dispose clear it when that result is torn down.
     */
    PluginSession activeSession;

    private com.google.android.libraries.velour.api.FeatureHandle velourApi;
    private final TaskRunner taskRunner;
    /**
     * Maps each plugin name to the future of its PluginSession. Entries are never removed here, so
     * each plugin is loaded at most once for the worker's lifetime.
     */
    private final Map pluginFutures = new HashMap();
    /**
     * The last set of preload names read from config. It starts empty, so the first non-empty
     * config list triggers preloading.
     */
    private Set pluginNames = Collections.emptySet();
    final KontikiResultState state;
    final VelourManager pluginLoader;
    final PluginApiFactory entryFactory;
    private final PluginApiFactory apiFactory;
    private final LegacySearchController workerService;
    private final GsaConfigFlags configFlags;
    private NativeHybridUiResultApi resultApi;
    private View resultView;

    public KontikiResultWorker(KontikiResultState kontikiResultState, VelourManager velourManager, TaskRunner taskRunner, PluginApiFactory entryFactory, PluginApiFactory apiFactory, LegacySearchController legacySearchController, GsaConfigFlags gsaConfigFlags) {
        super(14);
        this.state = Preconditions.checkNotNull(kontikiResultState);
        this.pluginLoader = Preconditions.checkNotNull(velourManager);
        this.taskRunner = Preconditions.checkNotNull(taskRunner);
        this.entryFactory = Preconditions.checkNotNull(entryFactory);
        this.apiFactory = Preconditions.checkNotNull(apiFactory);
        this.workerService = Preconditions.checkNotNull(legacySearchController);
        this.configFlags = Preconditions.checkNotNull(gsaConfigFlags);
        if (!this.configFlags.getBoolean(1024)) {
            applyState();
        }
    }

    @Override
    public void onStateChanged(StateEvent stateEvent) {
        if (stateEvent.hasAnyFlag(16384L)) {
            applyState();
        }
    }

    private final void applyState() {
        ResultsRequest pendingQuery = null;
        if (this.state.isWorkerRequired()) {
            // The preload list is rebuilt on every pass but acted on only when it differs from the
            // previous set. loadPlugin skips names that already have a cached future, so a changed
            // set loads only the new names.
            Set flaggedPlugins = new HashSet<>(Arrays.asList(this.configFlags.getStringArray(676)));
            if (!flaggedPlugins.equals(this.pluginNames)) {
                this.pluginNames = flaggedPlugins;
                Iterator it = this.pluginNames.iterator();
                while (it.hasNext()) {
                    loadPlugin((String) it.next(), true);
                }
            }
        }
        // Consume a pending attach change and remember the previous and the new attach ids.
        KontikiResultState attachState = this.state;
        LongRange attachSpec;
        // A true return from clearAndSet(8, 0) marks a pending attach change, and the bit is
        // cleared so the change is handled once. The range records the previous and the new client
        // ids. For example, 3→7 detaches from client 3 and attaches to 7, 0→7 only attaches, and
        // 3→0 only detaches.
        if (attachState.stateFlags.clearAndSet(8L, 0L)) {
            long previousAttachId = attachState.attachedClientId;
            attachState.attachedClientId = attachState.computeAttachedClient();
            attachState.attachedToInactiveClient = false;
            attachState.updateResultPending();
            attachState.notifyChanged();
            attachSpec = new LongRange(previousAttachId, attachState.attachedClientId);
        } else {
            attachSpec = null;
        }
        if (attachSpec != null) {
            Query query = this.state.query;
            NativeHybridUiResult result = this.state.getResult();
            // A zero id means no client on that side of the change.
            if (attachSpec.start != 0) {
                // The old client is told with code 5 before the result is hidden and the feature
                // handle detached.
                this.workerService.dispatchToClient(attachSpec.start, 5, null);
                if (result != null) {
                    result.hide();
                }
                this.velourApi.detach();
            }
            if (attachSpec.end != 0) {
                // Attaching needs a prepared session and result; a null here fails fast with an
                // exception instead of dispatching an empty view.
                Preconditions.checkNotNull(this.activeSession);
                Preconditions.checkNotNull(result, "ViewAttachSpec requires showing, but result is null");
                this.velourApi.attach();
                // The no-argument show is tried first. A plugin that throws
                // UnsupportedOperationException is asked again through the overload that takes the
                // result API built in prepareResults.
                try {
                    this.resultView = result.show();
                } catch (UnsupportedOperationException e) {
                    this.resultView = result.show(this.resultApi);
                }
                Bundle bundle = new Bundle();
                // The shown view travels to the new client inside a bundle under
                // "NativeResultView", dispatched with code 4.
                bundle.putParcelable("NativeResultView", new DummyParcelable(this.resultView));
                this.workerService.dispatchToClient(attachSpec.end, 4, bundle);
                EventLogger.log(EventLogger.createEvent(539).setRequestId(query.getRequestIdString()));
            }
        }
        // Consume a pending destroy and take the result that has to be torn down.
        KontikiResultState destroyState = this.state;
        NativeHybridUiResult resultToDestroy;
        if (destroyState.stateFlags.clearAndSet(4L, 0L)) {
            resultToDestroy = destroyState.nativeResult;
            destroyState.searchError = null;
            destroyState.nativeResult = null;
            destroyState.initializedQuery = null;
            // The non-short-circuit | makes both updateAttachment and updateWorkerRequired run.
            // Listeners are notified once, and only if either reports a change.
            if (destroyState.updateAttachment() | destroyState.updateWorkerRequired()) {
                destroyState.notifyChanged();
            }
        } else {
            resultToDestroy = null;
        }
        if (resultToDestroy != null) {
            resultToDestroy.onDestroy();
            if (this.resultApi != null) {
                this.resultApi.getBinding().destroy();
                this.resultApi = null;
            }
            ListenableFuture listenableFuture = (ListenableFuture) this.pluginFutures.get(this.activeSession.pluginName);
            // A session that is the completed, cached result of its plugin's future is kept alive
            // for reuse and torn down in dispose. Only a session not matching that cache entry is
            // destroyed here.
            if (listenableFuture == null || !listenableFuture.isDone() || FutureDescriber.getIfDone(listenableFuture, null) != this.activeSession) {
                this.activeSession.controller.onDestroy();
                this.activeSession.api.getBinding().destroy();
            }
            this.activeSession = null;
        }
        // Consume a pending results request.
        KontikiResultState requestState = this.state;
        if (requestState.stateFlags.clearAndSet(1L, 0L)) {
            // Taking a request clears bit 1 and sets bit 2, and the request data is read from
            // resultData.
            requestState.stateFlags.clearAndSet(0L, 2L);
            pendingQuery = requestState.resultData;
        }
        if (pendingQuery != null) {
            Query query2 = this.state.query;
            // A results request loads its plugin without the preload argument. If that plugin is
            // already cached, the existing future is reused whichever way it was first loaded.
            ListenableFuture listenableFutureLoadPlugin = loadPlugin(Preconditions.checkNotNull(pendingQuery.pluginName), false);
            this.taskRunner.addUiCallback(listenableFutureLoadPlugin, new m$2(this, "init results", query2, pendingQuery));
        }
    }

    /**
     * Returns the cached future when one exists. Otherwise it starts a load of the plugin's
     * NativeHybridUiEntryPoint, passing 2 when preload is set, maps the result on the UI thread,
     * and caches the future before returning it.
     */
    private final ListenableFuture loadPlugin(String pluginName, boolean preload) {
        ListenableFuture callback = (ListenableFuture) this.pluginFutures.get(pluginName);
        if (callback == null) {
            PluginLoader loader = this.pluginLoader.getPluginLoader();
            callback = preload ? this.taskRunner.transformFutureUi(loader.load(NativeHybridUiEntryPoint.class, pluginName, 2), new m$1(this, "Load Plugin", pluginName)) : this.taskRunner.transformFutureUi(loader.load(NativeHybridUiEntryPoint.class, pluginName), new m$1(this, "Load Plugin", pluginName));
            this.pluginFutures.put(pluginName, callback);
        }
        return callback;
    }

    /**
     * Stores the session's feature handle, which applyState later uses to attach and detach, and
     * creates a fresh result API for it. The controller is first asked through the two-argument
     * prepareResults; if it throws UnsupportedOperationException, the one-argument form is used
     * instead. The returned future then gets a UI callback.
     */
    final void prepareResults(Query query, ResultsRequest request, PluginSession pluginSession) {
        this.velourApi = pluginSession.velourApi;
        this.resultApi = (NativeHybridUiResultApi) this.apiFactory.create(new PluginApiContext(this.velourApi));
        ListenableFuture future;
        try {
            future = pluginSession.controller.prepareResults(request.payload, this.resultApi);
        } catch (UnsupportedOperationException e) {
            Logger2.log("KontikiResultWorker", "Plugin does not support new API style; falling back to old");
            future = pluginSession.controller.prepareResults(request.payload);
        }
        this.taskRunner.addUiCallback(future, new m$3(this, "prepare results", pluginSession, query));
    }

    @Override
    public void dump(Dumper dumper) {
        NativeHybridUiApi nativeHybridUiApi = this.activeSession != null ? this.activeSession.api : null;
        dumper.dumpTitle("KontikiResultsWorker");
        dumper.forKey("Active controller").dumpValue(Redactable.nonSensitive(nativeHybridUiApi != null ? nativeHybridUiApi.jarHandle().name : null));
        // Only plugins whose load has finished appear in the dump; pending futures yield null from
        // getIfDone and are skipped.
        for (Map.Entry entry : (Set<Map.Entry>) this.pluginFutures.entrySet()) {
            String key = (String) entry.getKey();
            PluginSession pluginSession = (PluginSession) FutureDescriber.getIfDone((ListenableFuture) entry.getValue(), null);
            if (pluginSession != null) {
                String controllerName = pluginSession.api.jarHandle().name;
                dumper.forKey(String.valueOf(key).concat(" controller")).dumpValue(Redactable.nonSensitive(controllerName));
            }
        }
        dumper.forKey("Showing results").dumpValue(Redactable.fromValue(Boolean.valueOf(this.resultApi != null)));
    }

    @Override
    public final void dispose() {
        // Finished sessions have their controller and binding destroyed and their listener
        // removed. Loads still running are cancelled instead. When the visited session is the
        // active one, it and the result API are released here so they are not destroyed twice
        // below.
        for (ListenableFuture listenableFuture : (Collection<ListenableFuture>) this.pluginFutures.values()) {
            PluginSession pluginSession = (PluginSession) FutureDescriber.getIfDone(listenableFuture, null);
            if (pluginSession != null) {
                pluginSession.controller.onDestroy();
                pluginSession.api.getBinding().destroy();
                this.pluginLoader.removeListener(pluginSession.pluginHandle);
            } else {
                listenableFuture.cancel(true);
            }
            if (pluginSession == this.activeSession) {
                this.activeSession = null;
                if (this.resultApi != null) {
                    this.resultApi.getBinding().destroy();
                }
                this.resultApi = null;
            }
        }
        // An active session not found among the cached futures is still torn down here.
        if (this.activeSession != null) {
            this.activeSession.controller.onDestroy();
            this.activeSession.api.getBinding().destroy();
            this.activeSession = null;
        }
        if (this.resultApi != null) {
            this.resultApi.getBinding().destroy();
            this.resultApi = null;
        }
    }
}
