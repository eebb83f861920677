package com.google.android.apps.gsa.extradex.searchgraph;

/** Builds the shareable knowledge graph. */
final class ShareableKeGraphBuilder extends GraphOptions {
    ShareableKeGraphModule shareableKeGraphModule;
}
