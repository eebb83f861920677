package com.google.android.apps.gsa.search.core.google;

import android.database.ContentObserver;
import android.os.Handler;

public class RlzController$1 extends ContentObserver {
    final RlzController owner;

    public RlzController$1(RlzController rlzController, Handler handler) {
        super(handler);
        this.owner = rlzController;
    }

    @Override
    public void onChange(boolean selfChange) {
        RlzGraph graph;
        // Any change on the observed content rebuilds the graph and forces a refresh; selfChange
        // is ignored.
        graph = this.owner.buildGraph(true);
        graph.refresh();
    }
}
