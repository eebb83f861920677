package com.google.android.apps.gsa.extradex.searchgraph;

/** Builds the card graph, for the other searches. */
final class CardOptions extends GraphOptions {
    CardGraphModule cardGraphModule;
}
