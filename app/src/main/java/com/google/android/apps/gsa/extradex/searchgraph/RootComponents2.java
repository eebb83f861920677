package com.google.android.apps.gsa.extradex.searchgraph;

/** The module of the web answers graph, for text searches: it adds no bindings to the component's. */
final class RootComponents2 {
}
