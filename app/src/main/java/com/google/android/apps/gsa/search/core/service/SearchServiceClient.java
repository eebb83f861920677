package com.google.android.apps.gsa.search.core.service;

import android.content.Context;
import android.os.Bundle;

import com.google.android.apps.gsa.search.core.state.StateEvent;
import com.google.android.apps.gsa.search.core.state.StateObserver;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;
import com.google.android.apps.gsa.search.shared.service.SearchServiceBinder;
import com.google.android.apps.gsa.search.shared.service.SearchServiceUiCallback;
import com.google.android.apps.gsa.search.shared.service.ServiceResultCallback;
import com.google.android.apps.gsa.search.shared.service.ServiceConnectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The client of a UI that runs in the search service's own process. It binds SearchService as any
 * client does, through the shared SearchServiceClient, and once its session is attached it reaches
 * the service itself: getServiceContext hands out the service, and each of stateListeners hears the
 * changes of the service's states that it asks for. The client is active from connect to onStop.
 */
public class SearchServiceClient implements ServiceConnectionListener, StateObserver,
        com.google.android.apps.gsa.shared.util.debug.dump.Dumpable {
    /**
     * Told of the service's state changes that carry one of their required flags. A listener added
     * while the service is attached takes its whole state at once, as a new observer of its bus does.
     */
    public final List<StateObserver> stateListeners = new CopyOnWriteArrayList<StateObserver>() {
        @Override
        public boolean add(StateObserver listener) {
            super.add(listener);
            if (service != null) {
                service.stateManager.removeObserver(SearchServiceClient.this);
                service.stateManager.addObserver(SearchServiceClient.this);
            }
            return true;
        }
    };

    private final com.google.android.apps.gsa.search.shared.service.SearchServiceClient connection;
    private SearchService service;
    private boolean started;

    public SearchServiceClient(Context context, SearchServiceUiCallback callback, ClientConfig config) {
        this.connection = new com.google.android.apps.gsa.search.shared.service.SearchServiceClient(
                context, this, callback, config);
    }

    public void connect() {
        this.started = true;
        this.connection.connect();
    }

    public void disconnect() {
        this.started = false;
        this.connection.disconnect();
    }

    public boolean isConnected() {
        return this.connection.isConnected();
    }

    /** Whether the client is connected and not stopped, so the service takes its events now. */
    public boolean isActive() {
        return this.started && isConnected();
    }

    public void sendEvent(int type, Bundle bundle) {
        this.connection.sendEvent(type, bundle);
    }

    /** The client stops; when it is only being recreated for a configuration change, it keeps its session. */
    public void onStop(boolean changingConfigurations) {
        this.started = false;
        this.connection.setRetainSession(changingConfigurations);
    }

    public void onSaveInstanceState(Bundle out, boolean changingConfigurations) {
        this.connection.saveState(out, changingConfigurations);
    }

    /** Starts the client's session with the extras of the intent that opened the UI. */
    public void start(Bundle extras, int flags) {
        this.started = true;
        this.connection.startSession(extras, flags);
    }

    /** Takes the session back from the state that the client saved (onSaveInstanceState). */
    public void restoreState(Bundle savedState, int flags) {
        this.started = true;
        this.connection.restoreSession(savedState, flags);
    }

    /** The client comes back to the front and is the active one again. */
    public void resume(int flags) {
        this.started = true;
        this.connection.resumeSession(flags);
    }

    public void commitQuery(com.google.android.apps.gsa.shared.search.Query query) {
        this.connection.commitQuery(query);
    }

    /** The query shown in the search box, which is not sent yet. */
    public void setUncommittedQuery(com.google.android.apps.gsa.shared.search.Query query) {
        this.connection.updateQuery(query);
    }

    /** Drops the session's query state, as a new session starts with. */
    public void resetQueryState() {
        this.connection.resetState();
    }

    /** Sends the service a client message of that type; the same as sendEvent. */
    public void sendMessage(int type, Bundle bundle) {
        this.connection.sendEvent(type, bundle);
    }

    /** Asks the service to go back within the session: the service's request of this client does it. */
    public void goBack() {
        SearchService searchService = this.service;
        ActiveRequest request = searchService != null ? searchService.getClient(this.connection.sessionId) : null;
        if (request != null) {
            request.goBack();
        }
    }

    /** The handler hears each event of that type (its id) that the service sends this client. */
    public void registerHandler(int id, ServiceResultCallback handler) {
        this.connection.addResultCallback(id, handler);
    }

    public void unregisterHandler(int id, ServiceResultCallback handler) {
        this.connection.removeResultCallback(id, handler);
    }

    /** Drops what the session's last query left, as a fresh query starts from. */
    public void clearSession(boolean keepQuery) {
        if (!keepQuery) {
            this.connection.cancel();
        }
        this.connection.resetState();
    }

    /** Only a focused window lets the session start listening. */
    public void setWindowFocused(boolean focused) {
        this.connection.setEnabled(focused);
    }

    /** The service in this process, or null while no session is attached. */
    public SearchService getServiceContext() {
        return this.service;
    }

    @Override
    public void onServiceConnected() {
        SearchServiceBinder binder = this.connection.getBinder();
        if (binder instanceof SearchServiceClientStub) {
            this.service = ((SearchServiceClientStub) binder).getSearchService();
            onServiceAttached();
            this.service.stateManager.addObserver(this);
        }
    }

    /**
     * The service is reached, before its states are followed: observing them hands the listeners
     * the current state at once, so what they need is set up here.
     */
    protected void onServiceAttached() {
    }

    @Override
    public void onServiceDisconnected() {
        if (this.service != null) {
            this.service.stateManager.removeObserver(this);
            this.service = null;
        }
    }

    @Override
    public long getRequiredFlags() {
        long flags = 0L;
        for (StateObserver listener : this.stateListeners) {
            flags |= listener.getRequiredFlags();
        }
        return flags;
    }

    @Override
    public void onStateChanged(StateEvent event) {
        for (StateObserver listener : this.stateListeners) {
            if (event.hasAnyFlag(listener.getRequiredFlags())) {
                listener.onStateChanged(event);
            }
        }
    }

    /** Starts a search for the query at once (as commitQuery does). */
    public void startQuery(com.google.android.apps.gsa.shared.search.Query query) {
        this.connection.startQuery(query);
    }

    /** Tells the service of a UI event of that type; the same as sendEvent. */
    public void notifyEvent(int type, Bundle bundle) {
        this.connection.sendEvent(type, bundle);
    }

    /** Hands the service a client event of that type; the same as sendEvent. */
    public void dispatch(int type, Bundle bundle) {
        this.connection.sendEvent(type, bundle);
    }

    @Override
    public void dump(com.google.android.apps.gsa.shared.util.debug.dump.Dumper dumper) {
        dumper.dumpTitle("SearchServiceClient");
        dumper.forKey("started").dumpValue(
                com.google.android.apps.gsa.shared.util.common.Redactable.nonSensitive(Boolean.valueOf(this.started)));
        dumper.forKey("attached").dumpValue(
                com.google.android.apps.gsa.shared.util.common.Redactable.nonSensitive(Boolean.valueOf(this.service != null)));
        dumper.dumpChild(this.connection);
    }

    /** The connection to the service, as the service's clients in other processes see it. */
    public com.google.android.apps.gsa.search.shared.service.SearchService getSearchService() {
        return this.connection;
    }
}
