package com.google.android.apps.gsa.search.core.http;

import com.google.android.apps.gsa.search.core.SearchCore;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.search.shared.api.UriRequest;
import com.google.android.apps.gsa.shared.exception.GsaError;
import com.google.android.apps.gsa.shared.logger.RequestIdentifier;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.libraries.clock.Clock;
import com.google.protos.action.response.nano.types.ActionResponse;
import com.google.speech.f.a.z;
import com.google.v.b.a.d_2;

import java.util.ArrayList;
import java.util.List;

/**
 * The search fetch for one recognized query whose response arrives through the recognizer's stream
 * instead of a connection of its own. Server responses, search events and recognition events are
 * kept in arrival order until a UI task attaches (FetchTasks), then handed to it. A failure or a
 * cancel ends the task; one that comes before the UI task attaches is handed on when it does.
 */
public class ProxyFetchTask {
    final TaskRunner taskRunner;
    final GsaConfigFlags flags;
    final SearchUrlHelper urlHelper;
    public final RequestIdentifier requestIdentifier;
    public final UriRequest uriRequest;
    final SearchCore searchCore;
    public final long createdAtMs;
    private final List<Object> received = new ArrayList<>();
    private FetchTasks.ProxyUiTask uiTask;
    private GsaError error;
    private boolean cancelled;
    private boolean discarded;

    public ProxyFetchTask(TaskRunner taskRunner, GsaConfigFlags flags, SearchUrlHelper urlHelper, RequestIdentifier requestIdentifier, UriRequest uriRequest, SearchCore searchCore, Clock clock) {
        this.taskRunner = taskRunner;
        this.flags = flags;
        this.urlHelper = urlHelper;
        this.requestIdentifier = requestIdentifier;
        this.uriRequest = uriRequest;
        this.searchCore = searchCore;
        this.createdAtMs = clock.elapsedRealtime();
    }

    public void onServerResponse(z response) {
        deliver(response);
    }

    public void onSearchEvent(ActionResponse event) {
        deliver(event);
    }

    public void onRecognitionEvent(d_2 event) {
        deliver(event);
    }

    private void deliver(Object item) {
        FetchTasks.ProxyUiTask target;
        synchronized (this) {
            if (isDone()) {
                return;
            }
            target = this.uiTask;
            if (target == null) {
                this.received.add(item);
                return;
            }
        }
        target.onReceived(item);
    }

    /** Ends the task with the error; a task that is already done keeps its outcome. */
    public void fail(GsaError error) {
        FetchTasks.ProxyUiTask target;
        synchronized (this) {
            if (isDone()) {
                return;
            }
            this.error = error;
            this.received.clear();
            target = this.uiTask;
        }
        if (target != null) {
            target.onError(error);
        }
    }

    /** Stops the task; its UI task, if any, is stopped too. */
    public void cancel() {
        FetchTasks.ProxyUiTask target;
        synchronized (this) {
            if (isDone()) {
                return;
            }
            this.cancelled = true;
            this.received.clear();
            target = this.uiTask;
        }
        if (target != null) {
            target.onStop();
        }
    }

    /** Drops what was received and detaches the UI task, which is told nothing. */
    public synchronized void discard() {
        this.discarded = true;
        this.received.clear();
        this.uiTask = null;
    }

    public synchronized boolean isDone() {
        return this.error != null || this.cancelled || this.discarded;
    }

    public synchronized GsaError getError() {
        return this.error;
    }

    /** The UI task that shows this fetch, or null while none has started. */
    public synchronized ObservableUiTask getUiTask() {
        return this.uiTask;
    }

    /**
     * Attaches the UI task, and hands it what came before, in order, then the outcome if any. The
     * lock is held throughout, so what arrives meanwhile waits until the earlier items are handed on.
     */
    synchronized void attach(FetchTasks.ProxyUiTask task) {
        List<Object> earlier;
        GsaError failure;
        boolean stopped;
        synchronized (this) {
            if (this.discarded) {
                return;
            }
            this.uiTask = task;
            earlier = new ArrayList<>(this.received);
            this.received.clear();
            failure = this.error;
            stopped = this.cancelled;
        }
        for (Object item : earlier) {
            task.onReceived(item);
        }
        if (failure != null) {
            task.onError(failure);
        } else if (stopped) {
            task.onStop();
        }
    }

    /** Detaches the UI task; what arrives later is kept again until another attaches. */
    synchronized void detach(FetchTasks.ProxyUiTask task) {
        if (this.uiTask == task) {
            this.uiTask = null;
        }
    }

    @Override
    public String toString() {
        return "ProxyFetchTask[" + this.requestIdentifier + (this.cancelled ? ", cancelled" : "") + (this.error != null ? ", failed" : "") + "]";
    }
}
