package com.google.android.apps.gsa.extradex.searchgraph;

/** The search graph of a text search. */
final class WebAnswersGraph extends SearchGraphBase {
    WebAnswersGraph(WebAnswersGraphBuilder options) {
        super(options);
    }
}
