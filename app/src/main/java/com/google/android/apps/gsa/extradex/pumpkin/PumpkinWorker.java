/*
 * Keeps a tagger matched to the current spoken language and runs a pumpkin graph for each new
 * eligible query, storing the resulting action data in the shared PumpkinState. updateRecognizer
 * runs at construction and again on the spoken-language legacy event. It resets the state, builds
 * a tagger and starts its asynchronous initialization, and the UI-thread callback then moves the
 * state to available or unavailable. onStateChanged records a new query in the state before its
 * graph starts, and the graph's UI callback writes the result back for that same query.
 */
package com.google.android.apps.gsa.extradex.pumpkin;

import com.google.common.base.Optional;
import android.content.Context;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.service.GraphFactory;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import com.google.android.apps.gsa.search.core.state.PumpkinState;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.StateEvent;
import com.google.android.apps.gsa.search.shared.actions.ActionData;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.apps.gsa.shared.exception.GenericGsaError;
import com.google.android.apps.gsa.shared.logger.ErrorReporter;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiFutureCallback;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.common.util.concurrent.ListenableFuture;
import dagger.Lazy;

public class PumpkinWorker extends ServiceWorker {
    private final Context mContext;
    final PumpkinState state;
    private final PumpkinTaggerFactory taggerFactory;
    private final TaskRunner taskRunner;
    private final Lazy flagsProvider;
    private final Lazy settingsProvider;
    private final GraphFactory graphFactory;
    private final SearchServiceComponent serviceHandle;
    /**
     * Null while no tagger is available for the spoken language; the init callbacks compare
     * against it by identity.
     */
    PumpkinTagger recognizer;
    /** The recognizer's initialization, which the graph waits for before it tags. */
    ListenableFuture initialized;

    public PumpkinWorker(Context context, PumpkinState state,
            PumpkinTaggerFactory taggerFactory, TaskRunner taskRunner,
            Lazy flagsProvider, Lazy settingsProvider,
            GraphFactory graphFactory, SearchServiceComponent serviceHandle) {
        super(23);

        this.mContext = context;
        this.state = state;
        this.taggerFactory = taggerFactory;
        this.taskRunner = taskRunner;
        this.flagsProvider = flagsProvider;
        this.settingsProvider = settingsProvider;
        this.graphFactory = graphFactory;
        this.serviceHandle = serviceHandle;

        // Runs once here so that a tagger is created, when one is available, before any event
        // arrives.
        updateRecognizer();
    }

    @Override
    public final void onLegacyEvent(String eventName) {
        // Only this event re-checks the tagger; every other legacy event is ignored.
        if ("spoken-language-bcp-47".equals(eventName)) {
            updateRecognizer();
        }
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("PumpkinWorkerImpl");
    }

    @Override
    public void onStateChanged(StateEvent stateEvent) {
        PumpkinState state = this.state;

        final Query graphQuery;

        Query currentQuery = ((SearchState) state.queryStateProvider.get()).query;
        // With config flag 627 on and a query that disables pumpkin, no graph runs and state.query
        // keeps its earlier value.
        if (state.configFlags.getBoolean(627) && currentQuery.isPumpkinDisabled()) {
            graphQuery = null;
        } else {
            Query latestQuery = ((SearchState) state.queryStateProvider.get()).query;

            // A state change for the query already handled, or for an ineligible one, starts
            // nothing; otherwise the stale action data is cleared first, so an earlier result is
            // never shown against the new query.
            if (!state.query.isSameQuery(latestQuery) && state.isEligible(latestQuery)) {
                state.query = latestQuery;
                state.actionData = null;

                graphQuery = state.query;
            } else {
                graphQuery = null;
            }
        }

        if (graphQuery != null) {
            EventLogger.logEvent(EventLogger.newEvent(190)
                .setRequestId(graphQuery.getRequestIdString()));

            // The graph completes with an Optional of ActionData, which the callback unwraps on
            // the UI thread.
            ListenableFuture future = this.graphFactory.createPumpkinGraph(this.serviceHandle, graphQuery).start();
            this.taskRunner.addUiCallback(future, new NamedUiFutureCallback("Pumpkin producer graph UI callback") {
                @Override
                public void onSuccess(Object result) {
                    // An absent result becomes ActionData.EMPTY, so the state still gets an answer
                    // for this query.
                    ActionData data = (ActionData) ((Optional) result)
                        .or(ActionData.EMPTY);

                    EventLogger.logEvent(EventLogger.newEvent(191)
                        .setRequestId(graphQuery.getRequestIdString()));

                    // Passes graphQuery, the query this graph ran for, rather than state.query,
                    // which a later state change may already have replaced.
                    PumpkinWorker.this.state.updateActionData(graphQuery, data);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    Logger2.logError("PumpkinWorkerImpl", throwable, "Pumpkin producer graph failed.", new Object[0]);

                    // A failed graph also stores EMPTY for its query, so that query never stays
                    // without action data.
                    PumpkinWorker.this.state.updateActionData(graphQuery, ActionData.EMPTY);

                    ErrorReporter.forError(new GenericGsaError(211, 720897))
                        .withRequestId(graphQuery.requestId)
                        .report();
                }
            });
        }
    }

    /**
     * Rebuilds the tagger only when availability or the spoken language changes, and tears it down
     * when the language stops being supported; the value read into accountName is the spoken
     * language.
     */
    protected final void updateRecognizer() {
        String accountName = ((AudioSessionConfig) this.settingsProvider.get())
            .getSpokenLanguage();

        if (PumpkinTagger.isAvailable(this.mContext, (GsaConfigFlags) this.flagsProvider.get(), accountName)) {
            // Same language with a live tagger: the state is kept and no new initialization
            // starts.
            if (this.recognizer != null && this.recognizer.matchesAccount(accountName)) {
                return;
            }

            this.state.reset();
            final PumpkinTagger tagger = this.taggerFactory.createTagger(accountName);
            this.recognizer = tagger;
            // Its assets load off the UI thread; once they are in, pumpkin is available.
            tagger.initState.set(1);
            this.initialized = tagger.initializeAsync(tagger.contactStore);
            this.taskRunner.addUiCallback(this.initialized,
                    new NamedUiFutureCallback("Pumpkin initialized") {
                @Override
                public void onSuccess(Object result) {
                    // A tagger replaced while it was still loading fails this identity check, so
                    // its late result cannot change the state.
                    if (PumpkinWorker.this.recognizer == tagger
                            && PumpkinWorker.this.state.transitionToState(true)) {
                        PumpkinWorker.this.state.notifyChanged();
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    Logger2.logError("PumpkinWorkerImpl", throwable, "Pumpkin failed to initialize.",
                            new Object[0]);
                    if (PumpkinWorker.this.recognizer == tagger
                            && PumpkinWorker.this.state.transitionToState(false)) {
                        PumpkinWorker.this.state.notifyChanged();
                    }
                }
            });

            return;
        }

        // No tagger was ever set up, so there is nothing to reset or report.
        if (this.recognizer == null) {
            return;
        }

        this.state.reset();
        // Observers are notified only when transitionToState returns true.
        if (this.state.transitionToState(false)) {
            this.state.notifyChanged();
        }
        this.recognizer = null;
    }
}
