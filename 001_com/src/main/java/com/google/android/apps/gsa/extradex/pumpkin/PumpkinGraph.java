package com.google.android.apps.gsa.extradex.pumpkin;

import android.content.Context;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.service.GraphFactory;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.shared.actions.ActionData;
import com.google.android.apps.gsa.search.shared.contact.ContactStore;
import com.google.android.apps.gsa.search.shared.stats.SearchStats;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.concurrent.NamedCallable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.common.base.Optional;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.speech.grammar.pumpkin.ActionFrame;

/**
 * The pumpkin producer graph: tags a query on the device, off the UI thread, with a tagger for
 * the spoken language that it makes and initializes on first use. An accepted parse is kept in
 * the search stats (follow-ons replay it) and answers absent, so that the worker files an answer
 * without actions; a query with no parse, or a language without the tagger, answers
 * ActionData.NONE, so that the server's actions stand.
 */
public class PumpkinGraph implements GraphFactory.PumpkinProducer {
    private final Context context;
    private final GsaConfigFlags configFlags;
    private final PumpkinTaggerFactory taggerFactory;
    private final TaskRunner taskRunner;
    private final ContactStore contactStore;
    private PumpkinTagger tagger;

    public PumpkinGraph(Context context, GsaConfigFlags configFlags,
            PumpkinTaggerFactory taggerFactory, TaskRunner taskRunner, ContactStore contactStore) {
        this.context = context;
        this.configFlags = configFlags;
        this.taggerFactory = taggerFactory;
        this.taskRunner = taskRunner;
        this.contactStore = contactStore;
    }

    @Override
    public ListenableFuture produce(SearchServiceComponent component, Query query) {
        String language = component.audioSessionConfig().getSpokenLanguage();
        SearchStats searchStats = component.searchStats();
        return taskRunner.runNonUiTask(new NamedCallable("Pumpkin producer graph", 1, 0) {
            @Override
            public Object call() {
                PumpkinTagger current = taggerFor(language);
                if (current == null) {
                    return Optional.of(ActionData.NONE);
                }
                current.loadActionFrame(0);
                TaggerOutput output = current.tag(query, (ActionFrame) current.actionFrames.get(0));
                if (output.type != 1) {
                    return Optional.of(ActionData.NONE);
                }
                searchStats.lastTaggerResult = output.result;
                return Optional.absent();
            }
        });
    }

    /** The initialized tagger of the language, or null where the device or language has none. */
    synchronized PumpkinTagger taggerFor(String language) {
        if (!PumpkinTagger.isAvailable(context, configFlags, language)) {
            return null;
        }
        if (tagger == null || !tagger.matchesAccount(language)) {
            PumpkinTagger created = taggerFactory.createTagger(language);
            created.initState.set(1);
            created.initialize(contactStore);
            tagger = created;
        }
        return tagger;
    }
}
