package com.google.android.apps.gsa.shared.util;

import java.util.ArrayList;
import java.util.List;

/**
 * A value that may arrive later, such as a loaded drawable. Callbacks added before the value is
 * set get it when it is set; those added after get it at once.
 */
public class AsyncResult implements ImageRequest {
    private final List<ResultCallback> callbacks = new ArrayList<>();
    private boolean done;
    private Object result;

    public synchronized boolean isDone() {
        return this.done;
    }

    @Override
    public synchronized boolean hasResult() {
        return this.done;
    }

    @Override
    public synchronized void removeCallback(ResultCallback callback) {
        this.callbacks.remove(callback);
    }

    /** The value, or null while it is not yet set. */
    @Override
    public synchronized Object getResult() {
        return this.result;
    }

    @Override
    public void addCallback(ResultCallback callback) {
        Object value;
        synchronized (this) {
            if (!this.done) {
                this.callbacks.add(callback);
                return;
            }
            value = this.result;
        }
        callback.onResult(value);
    }

    /** Sets the value once and hands it to the waiting callbacks; later calls are ignored. */
    public void set(Object value) {
        List<ResultCallback> waiting;
        synchronized (this) {
            if (this.done) {
                return;
            }
            this.done = true;
            this.result = value;
            waiting = new ArrayList<>(this.callbacks);
            this.callbacks.clear();
        }
        for (ResultCallback callback : waiting) {
            callback.onResult(value);
        }
    }
}
