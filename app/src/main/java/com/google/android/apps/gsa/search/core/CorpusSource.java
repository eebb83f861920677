package com.google.android.apps.gsa.search.core;

import android.database.DataSetObserver;

/**
 * The search corpora (web, images, …) that the corpus bar offers, once they have loaded; its
 * observers are told when the set changes.
 */
public interface CorpusSource {
    /** The corpora in their configured order; empty until loaded. */
    Iterable<Corpus> getCorpora();

    /** The corpus that queries name by this tag, or null. */
    Corpus getCorpus(String tag);

    /** Whether the corpora have loaded. */
    boolean isLoaded();

    /** Whether the source has a corpus for the name that queries carry (its corpora are loaded). */
    boolean hasCorpusName();

    void registerObserver(DataSetObserver observer);

    void unregisterObserver(DataSetObserver observer);
}
