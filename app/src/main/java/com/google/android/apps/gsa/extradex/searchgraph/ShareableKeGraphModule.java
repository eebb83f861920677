package com.google.android.apps.gsa.extradex.searchgraph;

/** The module of the shareable knowledge graph: it adds no bindings to the component's. */
final class ShareableKeGraphModule {
}
