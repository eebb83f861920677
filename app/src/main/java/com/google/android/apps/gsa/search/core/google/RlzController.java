/*
 * Holds an RLZ value read from a Phenotype access point URI and fetches it through short-lived
 * producer graphs. Each refresh builds a new graph from a fresh CoreComponent and an
 * RlzProducerModule bound to this controller, then starts it. The constructor starts one forced
 * refresh, and RlzObserver starts another on every change notification. rlzObserver and
 * observerRegistered are public fields; this class only unregisters the observer and clears the
 * flag in stop().
 */
package com.google.android.apps.gsa.search.core.google;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;

import com.google.android.apps.gsa.executor.impl.CoreComponent;
import com.google.android.apps.gsa.executor.graph.impl.CoreComponentFactory;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.googlequicksearchbox.R;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import dagger.internal.Preconditions;
import android.os.Handler;

public class RlzController {
    /**
     * Built by appending a path segment from resources to PhenotypeSettings.BASE_URI.
     */
    public final Uri accessPointUri;
    private final CoreComponentFactory graphProvider;
    public final Context mContext;
    public ContentObserver rlzObserver;
    public boolean observerRegistered;
    /**
     * Volatile so that a value written on one thread is seen by readers on other threads.
     */
    volatile String rlzId;

    public RlzController(Context context, PhenotypeSettings phenotypeSettings, CoreComponentFactory componentFactory) {
        RlzGraph graph;
        this.graphProvider = componentFactory;
        this.mContext = context;
        this.accessPointUri = Uri.withAppendedPath(PhenotypeSettings.BASE_URI, context.getResources().getString(R.string.rlz_access_point));
        // The constructor's refresh is forced and its future is ignored, so construction does not
        // wait for the value.
        graph = buildGraph(true);
        graph.refresh();
    }

    public final void stop() {
        // The flag stops a second unregister; calling stop() again does nothing.
        if (this.observerRegistered) {
            this.mContext.getContentResolver().unregisterContentObserver(this.rlzObserver);
            this.observerRegistered = false;
        }
    }

    /**
     * Reads the RLZ value again (forceUpdate), or only when none was read yet. The refresh runs on
     * a graph of its own; awaitDone waits for it.
     */
    public final Refresh refreshRlz(boolean forceUpdate) {
        return new Refresh(buildGraph(forceUpdate).refresh());
    }

    /** A running RLZ refresh. */
    public static final class Refresh {
        private final ListenableFuture future;

        Refresh(ListenableFuture future) {
            this.future = future;
        }

        /** Waits until the refresh has ended; a failed refresh leaves the value it had. */
        public void awaitDone() {
            try {
                // Blocks with no timeout until the graph's future completes.
                this.future.get();
            } catch (InterruptedException e) {
                // The interrupt flag is restored so callers can still see the interruption;
                // awaitDone then returns without a result.
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                // Only the cause is logged and nothing is rethrown, so callers cannot tell a
                // failure from a success.
                Logger2.logWarning("RlzController", e.getCause(), "RLZ refresh failed.", new Object[0]);
            }
        }
    }

    /**
     * Each call creates a new CoreComponent named getRlzGraph, so no two graphs share a component.
     * forceUpdate is passed on to the producer module.
     */
    final RlzGraph buildGraph(boolean forceUpdate) {
        CoreComponent component = this.graphProvider.create("getRlzGraph");
        RlzGraphBuilder builder = new RlzGraphBuilder();
        builder.coreComponent = Preconditions.checkNotNull(component);
        builder.rlzProducerModule = Preconditions.checkNotNull(new RlzProducerModule(this, forceUpdate));
        builder.executor = Preconditions.checkNotNull(component.getExecutor());
        // Every module except the graph module is required.
        if (builder.rlzGraphModule == null) {
            builder.rlzGraphModule = new RlzGraphModule();
        }
        // These checks cannot fail as written, because each field was just set through
        // checkNotNull; they still enforce the builder's rules if the assignments above change.
        if (builder.rlzProducerModule == null) {
            throw new IllegalStateException(String.valueOf(RlzProducerModule.class.getCanonicalName()).concat(" must be set"));
        }
        if (builder.coreComponent == null) {
            throw new IllegalStateException(String.valueOf(CoreComponent.class.getCanonicalName()).concat(" must be set"));
        }
        if (builder.executor == null) {
            throw new IllegalStateException(String.valueOf(Executor.class.getCanonicalName()).concat(" must be set"));
        }
        return new RlzGraphImpl(builder);
    }

    /**
     * Each change notification builds a new forced graph and starts it without waiting, so
     * notifications in quick succession can run overlapping refreshes.
     */
    public static class RlzObserver extends ContentObserver {
        final RlzController owner;

        public RlzObserver(RlzController rlzController, Handler handler) {
            super(handler);
            this.owner = rlzController;
        }

        @Override
        public void onChange(boolean selfChange) {
            RlzGraph graph;
            graph = this.owner.buildGraph(true);
            graph.refresh();
        }
    }
}
