/*
 * Each state callback reads the clock, runs the wrapped worker's callback, and then passes that
 * start time to the histogram. The intent, legacy event, dispose, trim and dump calls are passed
 * straight through without timing. One histogram is shared by all three callbacks, so their
 * durations are mixed together in it.
 */
package com.google.android.apps.gsa.search.core.tracking;

import android.content.Intent;

import com.google.android.apps.gsa.search.core.cache.TimingHistogram;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import com.google.android.apps.gsa.search.core.state.StateEvent;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.libraries.clock.Clock;

/**
 * Wraps a service worker and records how long each of its state callbacks takes in the worker's
 * timing histogram; every call goes on to the wrapped worker.
 */
public class TrackedServiceWorker extends ServiceWorker {
    private final Clock clock;
    private final ServiceWorker worker;
    private final TimingHistogram histogram;

    public TrackedServiceWorker(Clock clock, ServiceWorker worker, TimingHistogram histogram) {
        // The wrapper takes the wrapped worker's type, so both carry the same worker type.
        super(worker.workerType);
        this.clock = clock;
        this.worker = worker;
        this.histogram = histogram;
    }

    @Override
    public void beforeStateChanged(StateEvent stateEvent) {
        long start = this.clock.elapsedRealtimeNanos();
        this.worker.beforeStateChanged(stateEvent);
        // If the wrapped callback throws, this line is never reached, so a failed call leaves no
        // sample in the histogram.
        this.histogram.recordSince(start);
    }

    @Override
    public void onStateChanged(StateEvent stateEvent) {
        long start = this.clock.elapsedRealtimeNanos();
        this.worker.onStateChanged(stateEvent);
        this.histogram.recordSince(start);
    }

    @Override
    public void onStateAdded(StateEvent stateEvent) {
        long start = this.clock.elapsedRealtimeNanos();
        this.worker.onStateAdded(stateEvent);
        this.histogram.recordSince(start);
    }

    @Override
    public boolean handleIntent(Intent intent) {
        // Only the return value of the wrapped worker decides whether the intent counts as
        // handled.
        return this.worker.handleIntent(intent);
    }

    @Override
    public void onLegacyEvent(String str) {
        this.worker.onLegacyEvent(str);
    }

    @Override
    public void dispose() {
        this.worker.dispose();
    }

    @Override
    public void onTrimMemory() {
        this.worker.onTrimMemory();
    }

    @Override
    public void dump(Dumper dumper) {
        this.worker.dump(dumper);
    }
}
