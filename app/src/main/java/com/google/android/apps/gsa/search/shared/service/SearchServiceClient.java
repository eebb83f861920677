package com.google.android.apps.gsa.search.shared.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.util.SparseArray;

import com.google.android.apps.gsa.search.shared.actions.ParcelableVoiceAction;
import com.google.android.apps.gsa.search.shared.actions.VoiceAction;
import com.google.android.apps.gsa.shared.search.Query;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A client's connection to the search service. It binds SearchService, attaches one session under
 * its sessionId (SearchServiceBinder.connect) and passes the client's calls to that session; the
 * service's calls come back through the SearchServiceUiCallback given here. Calls made before the
 * session is attached wait and run, in order, once it is.
 */
public class SearchServiceClient implements SearchService, ServiceClient, com.google.android.apps.gsa.shared.util.debug.dump.Dumpable {
    static final String SERVICE_CLASS = "com.google.android.apps.gsa.search.core.service.SearchService";
    static final String KEY_SESSION_ID = "search_service_client:session_id";

    /** The session's id; a client that hands over passes it to the next one as its handover id. */
    public final long sessionId = UUID.randomUUID().getMostSignificantBits();

    private final Context context;
    private final ServiceConnectionListener listener;
    private final SearchServiceUiCallback callback;
    private final ClientConfig config;
    private final CallbackBinder callbackBinder;
    private final ServiceConnection connection = new Connection();
    private final List<Runnable> pending = new ArrayList<>();
    private final SparseArray<List<ServiceResultCallback>> resultCallbacks = new SparseArray<>();

    /** Set by the owner once it is destroyed. */
    public boolean destroyed;
    public final CallbackHandler callbackHandler = new CallbackHandler();

    /** Where the service's calls go: the owner clears it when it goes away. */
    public final class CallbackHandler {
        /** Calls from now on reach callback (none where it is null); they arrive on the binder's thread. */
        public void setCallback(java.util.concurrent.Executor executor, SearchServiceUiCallback callback) {
            callbackBinder.setDelegate(callback);
        }
    }

    private SearchServiceBinder binder;
    private SearchService2 session;
    private boolean bound;
    private boolean retainSession;
    private boolean keepAlive;
    private int priority;

    public SearchServiceClient(Context context, ServiceConnectionListener listener, SearchServiceUiCallback callback, ClientConfig config) {
        this.context = context;
        this.listener = listener;
        this.callback = callback;
        this.config = config;
        this.callbackBinder = new CallbackBinder();
    }

    private Intent serviceIntent() {
        return new Intent().setClassName(this.context, SERVICE_CLASS);
    }

    /** A priority above 0 binds the service as important to this client. */
    public final void setPriority(int priority) {
        this.priority = priority;
    }

    /** A kept-alive client also starts the service, so it outlives the binding. */
    public final void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    /** Whether disconnect keeps the session in the service for a client that takes it over. */
    public final void setRetainSession(boolean retainSession) {
        this.retainSession = retainSession;
    }

    public final void connect() {
        if (this.bound) {
            return;
        }
        if (this.keepAlive) {
            this.context.startService(serviceIntent());
        }
        int flags = Context.BIND_AUTO_CREATE | (this.priority > 0 ? Context.BIND_IMPORTANT : 0);
        this.bound = this.context.bindService(serviceIntent(), this.connection, flags);
    }

    public final void disconnect() {
        this.pending.clear();
        if (this.session != null) {
            this.binder.setActive(this.sessionId, this.retainSession);
            this.binder.releaseSession(this.sessionId);
            this.session = null;
            this.binder = null;
        }
        if (this.bound) {
            this.bound = false;
            this.context.unbindService(this.connection);
            this.listener.onServiceDisconnected();
        }
    }

    /** The service's binder while the session is attached, else null. */
    public final SearchServiceBinder getBinder() {
        return this.binder;
    }

    public final boolean isConnected() {
        return this.session != null;
    }

    /** Runs the call now when the session is attached, else once it is. */
    private void run(Runnable call) {
        if (this.session != null) {
            call.run();
        } else {
            this.pending.add(call);
        }
    }

    /** Makes this client the service's active one, taking over the session handoverId names. */
    public final void start(final long handoverId) {
        run(new Runnable() {
            @Override
            public void run() {
                binder.dispatchSearch(sessionId, handoverId, null, null, 0);
            }
        });
    }

    /** Starts a new session; a session context that carries "HandoverId" takes that session over. */
    public final void startSession(final Bundle sessionContext, final int flags) {
        run(new Runnable() {
            @Override
            public void run() {
                long handoverId = sessionContext != null ? sessionContext.getLong("HandoverId", 0L) : 0L;
                binder.dispatchSearch(sessionId, handoverId, null, sessionContext, flags);
            }
        });
    }

    public final void startSession(int flags) {
        startSession(null, flags);
    }

    /**
     * Starts the session again from the state the client saved with saveState: the session saved
     * there is taken over.
     */
    public final void restoreSession(final Bundle savedInstanceState, final int flags) {
        run(new Runnable() {
            @Override
            public void run() {
                long handoverId = savedInstanceState != null ? savedInstanceState.getLong(KEY_SESSION_ID, 0L) : 0L;
                binder.dispatchSearch(sessionId, handoverId, savedInstanceState, null, flags);
            }
        });
    }

    /**
     * Saves the session's id for restoreSession; a client that is only being recreated keeps its
     * session in the service for the new instance.
     */
    public final void saveState(Bundle out, boolean isChangingConfigurations) {
        out.putLong(KEY_SESSION_ID, this.sessionId);
        if (isChangingConfigurations) {
            this.retainSession = true;
        }
    }

    /** Makes this client the active one with the given recognition mode as its launch flags. */
    public final void setRecognitionMode(int mode) {
        resumeSession(mode);
    }

    public final void resumeSession(int flags) {
        restoreSession(null, flags);
    }

    public final void resumeSession() {
        resumeSession(0);
    }

    /** A shown client is the active one; a hidden one stops, keeping its session. */
    public final void setVisible(final boolean visible) {
        if (visible) {
            resumeSession(0);
        } else {
            run(new Runnable() {
                @Override
                public void run() {
                    binder.setActive(sessionId, true);
                }
            });
        }
    }

    /** Makes sure this client is the active one before a query is committed. */
    public final void prepareForQuery() {
        resumeSession(0);
    }

    public final void commitQuery(final Query query) {
        run(new Runnable() {
            @Override
            public void run() {
                session.startSearch(query);
            }
        });
    }

    public final void submitQuery(Query query) {
        commitQuery(query);
    }

    public final void startQuery(Query query) {
        commitQuery(query);
    }

    /** The query as it is typed: the service may fetch its results before it is committed. */
    public final void updateQuery(final Query query) {
        run(new Runnable() {
            @Override
            public void run() {
                session.prefetchSearch(query);
            }
        });
    }

    public final void cancel() {
        run(new Runnable() {
            @Override
            public void run() {
                session.cancel();
            }
        });
    }

    public final void stopListening() {
        run(new Runnable() {
            @Override
            public void run() {
                session.stopListening();
            }
        });
    }

    public final void setHotwordActive(final boolean active) {
        run(new Runnable() {
            @Override
            public void run() {
                session.setHotwordEnabled(active);
            }
        });
    }

    /** Marks this client's session active or not in the service (an inactive one stops). */
    public final void setActive(final boolean active) {
        run(new Runnable() {
            @Override
            public void run() {
                binder.setActive(sessionId, active);
            }
        });
    }

    /** Lets the session listen (start voice input) or not. */
    public final void setEnabled(final boolean enabled) {
        run(new Runnable() {
            @Override
            public void run() {
                session.setListeningEnabled(enabled);
            }
        });
    }

    /** Starts the session over: what the last query left in it is dropped. */
    public final void resetState() {
        run(new Runnable() {
            @Override
            public void run() {
                session.resetSession();
            }
        });
    }

    public final void setHotwordRequested(boolean requested) {
        setHotwordActive(requested);
    }

    public final void sendExtras(final int type, final Bundle bundle) {
        run(new Runnable() {
            @Override
            public void run() {
                session.sendExtras(type, bundle);
            }
        });
    }

    public final void sendEvent(int type, Bundle bundle) {
        sendExtras(type, bundle);
    }

    public final void sendCommand(int type, Bundle bundle) {
        sendExtras(type, bundle);
    }

    @Override
    public final void send(int type, Bundle bundle) {
        sendExtras(type, bundle);
    }

    /** Runs the action (or its next step) in the service. */
    public final void executeAction(final VoiceAction action, final int nextAction, final boolean isSecondStep) {
        run(new Runnable() {
            @Override
            public void run() {
                session.startVoiceAction(new ParcelableVoiceAction(action), nextAction, isSecondStep);
            }
        });
    }

    /** Tells the service that the action changed, with the result of what the user did. */
    public final void updateActionState(final VoiceAction action, final int result, boolean replace) {
        run(new Runnable() {
            @Override
            public void run() {
                session.sendVoiceAction(new ParcelableVoiceAction(action), result);
            }
        });
    }

    /** The callback hears each event of this type that the service sends, besides the UI callback. */
    public final void addResultCallback(int type, ServiceResultCallback resultCallback) {
        List<ServiceResultCallback> callbacks = this.resultCallbacks.get(type);
        if (callbacks == null) {
            callbacks = new ArrayList<>();
            this.resultCallbacks.put(type, callbacks);
        }
        callbacks.add(resultCallback);
    }

    /** Stops the callback hearing the events of this type. */
    public final void removeResultCallback(int type, ServiceResultCallback resultCallback) {
        List<ServiceResultCallback> callbacks = this.resultCallbacks.get(type);
        if (callbacks != null) {
            callbacks.remove(resultCallback);
        }
    }

    private final class Connection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            IInterface local = service.queryLocalInterface("com.google.android.apps.gsa.search.shared.service.ISearchServiceBinder");
            binder = local instanceof SearchServiceBinder ? (SearchServiceBinder) local : new SearchServiceBinderProxy(service);
            session = binder.connect(sessionId, callbackBinder, config);
            if (session == null) {
                binder = null;
                return;
            }
            listener.onServiceConnected();
            List<Runnable> calls = new ArrayList<>(pending);
            pending.clear();
            for (Runnable call : calls) {
                call.run();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            session = null;
            binder = null;
            listener.onServiceDisconnected();
        }
    }

    /** The binder the service calls: hands each call to the client's callback. */
    private final class CallbackBinder extends SearchServiceUiCallbackForwarder {
        CallbackBinder() {
            super(callback);
        }

        /** Each result callback registered for the event's type hears it before the UI callback. */
        @Override
        public void onEvent(int eventType, Bundle parameters) {
            List<ServiceResultCallback> callbacks = resultCallbacks.get(eventType);
            if (callbacks != null) {
                for (ServiceResultCallback resultCallback : new ArrayList<>(callbacks)) {
                    resultCallback.onBundleReceived(eventType, parameters);
                }
            }
            super.onEvent(eventType, parameters);
        }
    }

    @Override
    public void dump(com.google.android.apps.gsa.shared.util.debug.dump.Dumper dumper) {
        dumper.dumpTitle("SearchServiceClient");
        dumper.forKey("session id").dumpValue(com.google.android.apps.gsa.shared.util.common.Redactable.nonSensitive(sessionId));
        dumper.forKey("connected").dumpValue(com.google.android.apps.gsa.shared.util.common.Redactable.nonSensitive(isConnected()));
        dumper.forKey("destroyed").dumpValue(com.google.android.apps.gsa.shared.util.common.Redactable.nonSensitive(destroyed));
    }
}
