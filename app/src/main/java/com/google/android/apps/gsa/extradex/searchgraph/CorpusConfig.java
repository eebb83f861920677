package com.google.android.apps.gsa.extradex.searchgraph;

/** The card graph, for search queries that are neither text nor shareable knowledge searches. */
final class CorpusConfig extends SearchGraphBase {
    CorpusConfig(CardOptions options) {
        super(options);
    }
}
