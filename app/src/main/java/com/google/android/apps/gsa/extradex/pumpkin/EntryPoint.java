/*
 * Builds the on-device tagging worker: a tagger factory wired to contacts, relationships, opt-in
 * strings, stats and a microphone check, plus a producer graph that is later handed the worker.
 */
package com.google.android.apps.gsa.extradex.pumpkin;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.apps.gsa.search.core.RelationshipStore;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.service.GraphFactory;
import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import com.google.android.apps.gsa.search.core.service.WorkerFactory;
import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import com.google.android.apps.gsa.speech.contacts.ContactChecker;

/**
 * The pumpkin module's entry: its worker, with a tagger factory and the producer graph that tags
 * queries on the device with the worker's tagger. Relationships come from the preferences where
 * the user taught them.
 */
public class EntryPoint implements WorkerFactory {
    @Override
    public ServiceWorker createWorker(SearchServiceComponent component) {
        Context context = component.context();
        GsaConfigFlags flags = component.gsaConfigFlags();
        // Passed to the tagger factory as its contact store.
        RelationshipStore contactStore = new RelationshipStore(component.sharedPreferences());
        // The context and the microphone check are passed as lambdas, so the package manager is
        // queried only when the factory calls the check.
        PumpkinTaggerFactory taggerFactory = new PumpkinTaggerFactory(context,
                component.getTaskRunner(), component.optInStrings(), flags,
                new ContactChecker(component.contentResolver()), contactStore,
                component.searchServiceFactory(), component::searchStats, () -> context,
                () -> context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE));
        PumpkinGraph graph = new PumpkinGraph(component.getTaskRunner());
        PumpkinWorker worker = new PumpkinWorker(context, component.pumpkinState(), taggerFactory,
                component.getTaskRunner(), () -> flags, component::audioSessionConfig,
                new GraphFactory(graph), component);
        // The graph and the worker refer to each other, so the graph is made first without a
        // worker and linked here; produce() reads worker.recognizer and would fail on a null
        // worker.
        graph.worker = worker;
        return worker;
    }
}
