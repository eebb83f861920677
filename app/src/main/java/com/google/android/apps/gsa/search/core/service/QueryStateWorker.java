/*
 * Abstract worker that subclasses complete with handlers for a Query and for a ce value.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.search.core.service.worker.ServiceWorker;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.common.e.a.ce;

/**
 * Worker that receives queries and UI stats.
 */
public abstract class QueryStateWorker extends ServiceWorker {

    /**
     * Every subclass passes the fixed value 24 to ServiceWorker.
     */
    public QueryStateWorker() {
        super(24);
    }

    public abstract void handleQuery(Query query);

    public abstract void handleUiStats(ce uiStats);
}
