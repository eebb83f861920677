package com.google.android.apps.gsa.search.core.service.worker;

import android.content.Intent;

import com.google.android.apps.gsa.search.core.state.StateEvent;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

/**
 * Base class for service workers. Every hook is a no-op, so a subclass overrides only the events
 * it handles.
 */
public abstract class ServiceWorker implements Dumpable {
    public final int workerType;

    public ServiceWorker(int workerType) {
        this.workerType = workerType;
    }

    /**
     * Called with each event before any worker's onStateChanged, for workers that must see the
     * event first: the controller's name for onStateAdded.
     */
    public void beforeStateChanged(StateEvent stateEvent) {
        onStateAdded(stateEvent);
    }

    public void onStateChanged(StateEvent stateEvent) {
    }

    public void onStateAdded(StateEvent stateEvent) {
    }

    /**
     * Returns false unless a subclass overrides it and claims the intent.
     */
    public boolean handleIntent(Intent intent) {
        return false;
    }

    @Deprecated
    public void onLegacyEvent(String str) {
    }

    /** A preference changed: the key reaches the worker through onLegacyEvent. */
    public final void onPreferenceChanged(String key) {
        onLegacyEvent(key);
    }

    public void dispose() {
    }

    public void onTrimMemory() {
    }

    @Override
    public void dump(Dumper dumper) {
        // Dumps only the concrete class name unless a subclass adds more.
        dumper.dumpTitle(getClass().getName());
    }
}
