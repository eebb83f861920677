/*
 * onBind resets the callback state, builds and connects a fresh SearchServiceClient, and returns a
 * RemoteSearchBinder. startVoiceSearch gets the action Component, asks it for actions for a query,
 * and passes them to a new ResultCallback that becomes currentCallback. That callback drops
 * results once it is no longer current, so clearing or replacing currentCallback, as onUnbind
 * does, stops delivery. onUnbind then stops and cancels the connection and disconnects it on the
 * UI thread.
 */
package com.google.android.remotesearch;

import com.google.common.base.Preconditions;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.packages.PackageManagerWrapper;
import com.google.android.apps.gsa.search.shared.actions.PuntAction;
import com.google.android.apps.gsa.search.shared.actions.VoiceAction;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.search.shared.service.CorpusConfig;
import com.google.android.apps.gsa.search.shared.service.SearchServiceClient;
import com.google.android.apps.gsa.search.shared.stats.SearchStats;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.service.BaseService;
import com.google.android.apps.gsa.shared.callback.ResultCallback;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.SpanUtils;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.concurrent.UiRunnable;
import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;
import com.google.android.apps.gsa.speech.actions.Component;
import com.google.android.libraries.velour.dynloader.exceptions.StorageException;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.corpus.proto.nano.ConfiguredAction;
import com.google.corpus.proto.nano.CorpusSelection;
import com.google.request.proto.nano.PreferenceChangeListener;
import com.google.request.proto.nano.RequestContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import dagger.Lazy;

/**
 * Bound service that runs voice searches for a remote client and hands the
 * first resulting action back.
 */
public class RemoteSearchService extends BaseService {
    /**
     * Key of a nested Bundle in a client payload whose string entries getTextSearchParams returns
     * as a map.
     */
    static final String TEXT_SEARCH_PARAMS =
            "com.google.android.remotesearch.RemoteSearchService.TEXT_SEARCH_PARAMS";

    SearchServiceClient connection;
    private final CorpusConfig connectionCallback = new ConnectionCallback(this);
    IRemoteSearchCallback callbackTarget;
    /**
     * Identity of the latest search callback; a callback whose onResult runs after it stops being
     * this value drops its result.
     */
    ResultCallback currentCallback;
    VoiceAction pendingAction;
    ClientConfig clientConfig;

    GsaConfigFlags configFlags;
    TaskRunner taskRunner;

    IntentDispatcher threadChecker;

    NowOptInSettings coreComponents;

    Context baseContext;

    Lazy searchProvider;

    Lazy actionsProvider;

    boolean useBisto;

    public RemoteSearchService() {}

    /**
     * Sets only these four dependencies; fields not passed in, such as actionsProvider, stay null
     * until set another way.
     */
    RemoteSearchService(GsaConfigFlags configFlags, TaskRunner taskRunner,
                        Lazy searchProvider, IntentDispatcher threadChecker) {
        this.configFlags = configFlags;
        this.taskRunner = taskRunner;
        this.searchProvider = searchProvider;
        this.threadChecker = threadChecker;
    }

    /**
     * Fills the injected fields through the application object, which must be a LocationOracle or
     * the cast throws ClassCastException.
     */
    @Override
    public void onCreate() {
        ((LocationOracle) getApplication()).inject(this);
    }

    @Override
    public Resources getResources() {
        // When baseContext is set, its resources are used instead of this service's own.
        if (baseContext != null) {
            return baseContext.getResources();
        }
        return super.getResources();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind resets both callback fields and replaces connection with a newly built client,
        // which is given priority 0 and connected before the binder is returned.
        useBisto = false;
        clientConfig = useBisto
                ? new ClientConfig(72320L, "and/gsa/bisto")
                : new ClientConfig(1081426080L, "clockwork");
        callbackTarget = null;
        currentCallback = null;
        connection =
                new SearchServiceClient(this, connectionCallback,
                        new TaskGraph(this), clientConfig);
        connection.setPriority(0);
        connection.connect();
        return new RemoteSearchBinder(this, new PackageManagerWrapper(getPackageManager()));
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Clearing currentCallback first makes any result still in flight fail the identity check
        // in onResult.
        currentCallback = null;
        disconnectService();
        // The client is copied into a final local, so the UI task disconnects this client even if
        // a later bind replaces the field first.
        final SearchServiceClient conn = connection;
        taskRunner.runUiTask(new UiRunnable() {
            @Override
            public void run() {
                conn.disconnect();
            }
        });
        // Returning false means onRebind will not be called for later binds.
        return false;
    }

    protected final void startVoiceSearch(final Query query,
                                          final PreferenceChangeListener request) {
        final ResultCallback callback = currentCallback = new ResultCallback() {
            @Override
            public final void onResult(Object result) {
                List actions = (List) result;
                // Ignore results of a search that has since been replaced or cancelled.
                if (this != currentCallback) {
                    return;
                }
                // An empty list delivers nothing; otherwise only the first action is used.
                if (actions.isEmpty()) {
                    return;
                }

                VoiceAction action = (VoiceAction) actions.get(0);

                // PuntAction results are logged and dropped rather than forwarded.
                if (action instanceof PuntAction) {
                    Logger2.e("RemoteSearchService",
                            "Can't send punt action back");
                    return;
                }

                RequestContext corpusConfig = request.requestContext;
                CorpusSelection corpusSelection;
                ConfiguredAction selectedConfiguredAction;
                // Uses the first selected corpus's configured action when the request context has
                // a CorpusSelection with at least one entry; with two selected corpora the first
                // one's action is recorded, and with none the value is null.
                if (corpusConfig != null
                        && (corpusSelection = corpusConfig.getExtension(CorpusSelection.extension)) != null
                        && corpusSelection.selectedCorpora.length > 0) {
                    selectedConfiguredAction = corpusSelection.selectedCorpora[0].configuredAction;
                } else {
                    selectedConfiguredAction = null;
                }

                // actionsProvider must yield a SearchStats; it is reset before this search is
                // recorded.
                SearchStats currentSearchStats = (SearchStats) actionsProvider.get();
                currentSearchStats.reset();
                currentSearchStats.record(request, action,
                        selectedConfiguredAction, null, "", false,
                        SpanUtils.toPlainString(query.getQueryChars()), null);

                // The query is committed on the connection only after an action passes every check
                // above.
                connection.commitQuery(query);
            }
        };

        // The callback is invoked directly with the Component's actions, so it runs on the
        // caller's thread once awaitResult returns; a failed load surfaces as
        // IllegalStateException from awaitResult.
        Component actionController = (Component) awaitResult(((FutureSource) searchProvider.get()).getFuture());
        callback.onResult(actionController.getActions(
                request, query, null, false));
    }

    final Map<String, String> getTextSearchParams(Bundle payload) {
        // Returns null when the payload has no nested bundle under that key; otherwise each key
        // maps to getString's value, which is null for a key whose value is not a string.
        Bundle extras = payload.getBundle(TEXT_SEARCH_PARAMS);
        return extras == null
                ? null : unpackBundle(extras.keySet(), extras);
    }

    static Object awaitResult(ListenableFuture future) {
        try {
            // Lets the checked exception be caught even where the await call does not declare it.
            if (false) {
                throw (StorageException) null;
            }
            // checkNotNull turns a null result into a NullPointerException, and a StorageException
            // becomes the IllegalStateException below.
            return Preconditions.checkNotNull(ExtraDexRegistry.awaitFuture(future, false));
        } catch (StorageException e) {
            throw new IllegalStateException("Actions extradex failed loading.");
        }
    }

    final void disconnectService() {
        // Stops listening before cancelling; onUnbind calls this before disconnecting the client.
        connection.stopListening();
        connection.cancel();
    }

    private static Map<String, String> unpackBundle(Set<String> keys, Bundle b) {
        // Sized to the key count; every key is copied as is, and values may be null.
        Map<String, String> parameters = new HashMap<>(keys.size());
        for (String k : keys) {
            String v = b.getString(k);
            parameters.put(k, v);
        }
        return parameters;
    }
}
