package com.google.android.apps.gsa.search.core.http;

import com.google.android.apps.gsa.shared.exception.GsaError;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.speech.exception.CardOptions;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.common.base.Optional;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.speech.f.a.z;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Creates the UI side of the fetch tasks that the recognizer's stream feeds. */
public final class FetchTasks {
    private FetchTasks() {
    }

    /** A UI task for the proxied fetch; it takes the proxy's data once it is started. */
    public static UiFetchTask create(Query query, long startTimeMs, ProxyFetchTask task, TaskRunner taskRunner, FileStore networkState) {
        return new ProxyUiTask(query, startTimeMs, task, taskRunner, networkState);
    }

    /**
     * Shows one proxied fetch: observers are told, on the UI thread, of each item that arrives and
     * of the error. The results count as loaded with the first server response, with no
     * suppress-results bit; the loaded future fails with the error and is cancelled on stop.
     */
    static final class ProxyUiTask extends UiFetchTask {
        final Query query;
        final long startTimeMs;
        private final ProxyFetchTask proxy;
        private final FileStore networkState;
        private final SettableFuture<Optional<Boolean>> loaded = SettableFuture.create();
        private final List<Object> received = Collections.synchronizedList(new ArrayList<>());
        private boolean started;
        private volatile GsaError error;

        ProxyUiTask(Query query, long startTimeMs, ProxyFetchTask proxy, TaskRunner taskRunner, FileStore networkState) {
            super(taskRunner);
            this.query = query;
            this.startTimeMs = startTimeMs;
            this.proxy = proxy;
            this.networkState = networkState;
        }

        /** Attaches to the proxy once; offline, no response can come, so the task fails at once. */
        @Override
        public void onStart() {
            synchronized (this) {
                if (this.started) {
                    return;
                }
                this.started = true;
            }
            if (!this.networkState.isConnected()) {
                this.proxy.fail(new CardOptions());
            }
            this.proxy.attach(this);
        }

        @Override
        public void onStop() {
            this.proxy.detach(this);
            this.loaded.cancel(false);
        }

        @Override
        public void onError(GsaError gsaError) {
            this.error = gsaError;
            this.loaded.setException(gsaError.asException());
            notifyObserversOnUi(gsaError);
        }

        void onReceived(Object item) {
            this.received.add(item);
            if (item instanceof z) {
                this.loaded.set(Optional.absent());
            }
            notifyObserversOnUi(item);
        }

        @Override
        public ListenableFuture getLoadedFuture() {
            return this.loaded;
        }

        /** What the stream has brought so far, in order. */
        public List<Object> getReceived() {
            synchronized (this.received) {
                return new ArrayList<>(this.received);
            }
        }

        public GsaError getError() {
            return this.error;
        }
    }
}
