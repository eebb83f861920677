package com.google.android.apps.gsa.extradex.pumpkin;

import com.google.android.apps.gsa.search.core.modular.actions.ModularActionFactory;
import com.google.android.apps.gsa.search.core.service.GraphFactory;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.shared.actions.ActionData;
import com.google.android.apps.gsa.search.shared.stats.SearchStats;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.concurrent.NamedCallable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.common.base.Optional;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.speech.grammar.pumpkin.ActionFrame;

/**
 * The pumpkin producer graph: tags a query on the device, off the UI thread, with the worker's
 * tagger once it is initialized. An accepted parse is kept in the search stats (follow-ons replay
 * it) and becomes the action data that the tagger's modular action factory (the offline or the
 * actions module's, which it waits for) makes of it; a parse that has no modular action answers
 * absent, so that the worker files an answer without actions. A query with no parse, or a language without
 * the tagger, answers ActionData.NONE, so that the server's actions stand.
 */
public class PumpkinGraph implements GraphFactory.PumpkinProducer {
    private final TaskRunner taskRunner;
    /** The worker whose tagger the graph tags with. */
    PumpkinWorker worker;

    public PumpkinGraph(TaskRunner taskRunner) {
        this.taskRunner = taskRunner;
    }

    @Override
    public ListenableFuture produce(SearchServiceComponent component, Query query) {
        final PumpkinTagger tagger = worker.recognizer;
        if (tagger == null) {
            return Futures.immediateFuture(Optional.of(ActionData.NONE));
        }
        final ListenableFuture initialized = worker.initialized;
        final SearchStats searchStats = component.searchStats();
        return taskRunner.runNonUiTask(new NamedCallable("Pumpkin producer graph", 1, 0) {
            @Override
            public Object call() throws Exception {
                initialized.get();
                tagger.loadActionFrame(0);
                TaggerOutput output = tagger.tag(query, (ActionFrame) tagger.actionFrames.get(0));
                if (output.type != 1) {
                    return Optional.of(ActionData.NONE);
                }
                searchStats.lastTaggerResult = output.result;
                ModularActionFactory session = tagger.getSession();
                return Optional.fromNullable(session == null ? null : session.createActionData(output.result));
            }
        });
    }
}
