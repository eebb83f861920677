package com.google.android.apps.gsa.extradex.searchgraph;

/** Builds the web answers graph, for text searches. */
final class WebAnswersGraphBuilder extends GraphOptions {
    RootComponents2 rootComponents;
}
