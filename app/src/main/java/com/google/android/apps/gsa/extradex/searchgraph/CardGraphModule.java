package com.google.android.apps.gsa.extradex.searchgraph;

/** The module of the card graph, for the other searches: it adds no bindings to the component's. */
final class CardGraphModule {
}
