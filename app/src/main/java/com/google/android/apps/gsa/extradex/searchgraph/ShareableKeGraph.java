package com.google.android.apps.gsa.extradex.searchgraph;

/** The search graph of a shareable knowledge query. */
final class ShareableKeGraph extends SearchGraphBase {
    ShareableKeGraph(ShareableKeGraphBuilder options) {
        super(options);
    }
}
