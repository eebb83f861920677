package com.google.android.apps.gsa.search.core.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.state.ServiceState;
import com.google.android.apps.gsa.search.core.state.StateEventBus;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.search.shared.service.SearchService2;
import com.google.android.apps.gsa.search.shared.service.SearchServiceUiCallback;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;

import dagger.Lazy;

import java.util.HashMap;
import java.util.Map;

/**
 * The central search service. Clients bind it and get a SearchServiceClientStub, through which
 * they start, attach, stop and detach one ActiveRequest each. Intents started on it are handed to
 * the states: ServiceState holds the intent as its pending intent, and the states that own an
 * action take it while the change of ServiceState is dispatched.
 */
public class SearchService extends Service {
    /** The query's browser state, as the in-process UI reports it. */
    public static final class QueryState {
        public final BrowserState browserState = new BrowserState();
    }

    public static final class BrowserState {
        /** The web view's size in dp, absent until the UI has measured it. */
        public final java.util.concurrent.atomic.AtomicReference<com.google.common.base.Optional<android.graphics.Point>> browserDimensions =
                new java.util.concurrent.atomic.AtomicReference<>(com.google.common.base.Optional.<android.graphics.Point>absent());
    }

    /** Implemented by the application: builds the SearchServiceComponent of one service. */
    public interface ComponentFactory {
        SearchServiceComponent createSearchServiceComponent(SearchServiceModule module);
    }

    /** Started by PhenotypeCommitWorker once it has saved a config that is not committed yet. */
    static final String ACTION_COMMIT_GSA_CONFIG = "com.google.android.search.core.action.COMMIT_GSA_CONFIG";

    /** Guards the client table and the active request; tasks run while holding it. */
    final Object lock = new Object();
    private final Map<Long, ActiveRequest> clients = new HashMap<>();
    private ActiveRequest activeRequest;
    private SearchServiceClientStub binder;
    private SearchServiceComponent component;

    TaskRunner taskRunner;
    GsaConfigFlags configFlags;
    SharedPreferences sharedPreferences;
    DumpableRegistry dumpRegistry;
    LegacySearchController legacySearchController;
    public StateEventBus stateManager;
    /**
     * What the in-process UI tells the service of its browser: the size of the results' web view,
     * which the search URL helper reads (it is the screen size reference that the helper is built
     * with).
     */
    public final QueryState queryState = new QueryState();
    ServiceState clientStats;
    Lazy sharedCallback;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application builds the service's component around this instance.
        this.component = ((ComponentFactory) getApplicationContext())
                .createSearchServiceComponent(new SearchServiceModule(this));
        this.component.inject(this);
        this.binder = new SearchServiceClientStub(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    /**
     * An intent with an action is queued on ServiceState and dispatched to the states on the main
     * thread; an intent without one only keeps the service started. A pending config is
     * committed by ConfigProvider itself.
     */
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        if (intent != null && ACTION_COMMIT_GSA_CONFIG.equals(intent.getAction())) {
            this.component.configProvider().commitPendingConfig();
        } else if (intent != null && intent.getAction() != null) {
            this.taskRunner.runUiTask(new PendingIntentTask(intent));
        }
        return START_NOT_STICKY;
    }

    /** Hands one started intent to the states through ServiceState. */
    private final class PendingIntentTask implements com.google.android.apps.gsa.shared.util.concurrent.UiRunnable {
        private final Intent intent;

        PendingIntentTask(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void run() {
            synchronized (lock) {
                deliverIntent(this.intent);
            }
        }
    }

    /**
     * Makes the intent ServiceState's pending intent (bit 128 marks it) and notifies the bus, so
     * each state that owns the action takes it in the same dispatch. A later intent replaces one
     * that no state took.
     */
    final void deliverIntent(Intent intent) {
        this.clientStats.pendingServiceIntent = intent;
        this.clientStats.stateFlags.update(0L, 128L);
        this.clientStats.notifyChanged();
    }

    @Override
    public void onDestroy() {
        synchronized (this.lock) {
            for (ActiveRequest request : this.clients.values().toArray(new ActiveRequest[0])) {
                disconnectClient(request, true, false);
            }
        }
        // The workers unregister what they follow (connectivity, navigation, screen) and stop.
        this.legacySearchController.dispose();
        super.onDestroy();
    }

    /** Registers a client and returns its session; a second attach replaces the first. */
    final SearchService2 attachClient(long clientId, SearchServiceUiCallback callback, ClientConfig config) {
        synchronized (this.lock) {
            ActiveRequest previous = this.clients.get(clientId);
            if (previous != null) {
                disconnectClient(previous, true, false);
            }
            ActiveRequest request = new ActiveRequest(this, clientId, callback, config);
            try {
                callback.asBinder().linkToDeath(request.deathRecipient, 0);
            } catch (RemoteException e) {
                // The client is already gone.
                return null;
            }
            this.clients.put(clientId, request);
            return request;
        }
    }

    /** Makes the client the active one, with the state it saved and the session it brings. */
    final void startClient(long clientId, long handoverId, Bundle savedInstanceState, Bundle sessionContext, int flags) {
        synchronized (this.lock) {
            ActiveRequest request = this.clients.get(clientId);
            if (request == null) {
                throw new IllegalStateException("Client not attached: " + clientId);
            }
            request.handoverId = handoverId;
            request.mSavedInstanceState = savedInstanceState;
            request.requestState = savedInstanceState;
            request.sessionContext = sessionContext;
            request.launchOptions = flags;
            request.resumed = true;
            activateClient(request);
        }
    }

    /** The client stops; with handover its session is kept for the next client. */
    final void stopClient(long clientId, boolean handover) {
        synchronized (this.lock) {
            ActiveRequest request = this.clients.get(clientId);
            if (request != null) {
                request.resumed = false;
                if (request == this.activeRequest) {
                    this.activeRequest = null;
                    postActiveClient(null, request);
                }
            }
        }
    }

    final void detachClient(long clientId) {
        synchronized (this.lock) {
            ActiveRequest request = this.clients.get(clientId);
            if (request != null) {
                disconnectClient(request, false, false);
            }
        }
    }

    /** Drops the request; binderDied is true when the client process died. */
    final void disconnectClient(ActiveRequest request, boolean destroy, boolean binderDied) {
        synchronized (this.lock) {
            if (this.clients.get(request.clientId) != request) {
                return;
            }
            this.clients.remove(request.clientId);
            request.detached = true;
            request.destroyed = destroy || binderDied;
            if (!binderDied) {
                request.callback.asBinder().unlinkToDeath(request.deathRecipient, 0);
            }
            if (request == this.activeRequest) {
                this.activeRequest = null;
                postActiveClient(null, request);
            }
        }
    }

    /** Makes the request the active client of LegacySearchController on the main thread. */
    final void activateClient(ActiveRequest request) {
        synchronized (this.lock) {
            if (request.detached) {
                return;
            }
            this.activeRequest = request;
            postActiveClient(request, request);
        }
    }

    final ActiveRequest getClient(long clientId) {
        synchronized (this.lock) {
            return this.clients.get(clientId);
        }
    }

    final boolean isRequestActive(ActiveRequest request) {
        synchronized (this.lock) {
            // Ready once LegacySearchController has made it its active client, not when that is posted.
            return request != null && request == this.activeRequest && !request.detached
                    && request == this.legacySearchController.activeClient;
        }
    }

    /** Sets LegacySearchController's active client on the main thread. */
    private void postActiveClient(final ActiveRequest client, ActiveRequest request) {
        new SearchServiceTask(request) {
            @Override
            void execute() {
                if (client == null || client == this.service.activeRequest) {
                    this.config.setActiveClient(client);
                }
            }
        }.prepare(this, this.legacySearchController, this.configFlags, this.stateManager, true);
    }
}
